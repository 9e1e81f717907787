/*
 * Reports whether a byte array holds no non-zero byte; null and empty arrays count as all zero.
 */
package com.talralin.util.support;

public final class ByteChecks
{
	public static boolean isAllZero(byte[] source)
	{
		boolean result = true;
		
		if(source != null && source.length != 0)
		{
			for(byte b : source)
			{
				if(b != 0)
				{
					result = false;
					break;
				}
			}
		}
		
		return result;
	}
	
}
