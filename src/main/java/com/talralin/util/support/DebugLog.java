/*
 * Prints debug messages to standard output, prefixing an optional class name and marker with fixed
 * separators; logBytes prints a tag line, then one line per byte with its index.
 */
package com.talralin.util.support;

public class DebugLog
{
	public static void log(Class context, Object message)
	{
		String c = context == null ? "" : context.getName() + " :::::: ";
		String msg = c + message;
		
		System.out.println(msg);
	}
	
	public static void log(Class context, String marker, Object message)
	{
		String c = context == null ? "" : context.getName() + " :::::: ";
		String m = marker == null ? "" : marker + " ------ ";
		String msg = c + m + message;
		
		System.out.println(msg);
	}
	
	public static void log(Object message)
	{
		log(null, null, message);
	}
	
	public static void logBytes(byte[] bytes, String tag)
	{
		log(tag);
		
		int i = 0;
		// bytes must not be null, and each byte prints signed, so 0xff shows as -1.
		for(byte b : bytes)
		{
			log(i + "---" + Byte.toString(b));
			++i;
		}
	}
}
