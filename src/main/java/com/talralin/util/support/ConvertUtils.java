/*
 * Converts between date text and epoch milliseconds and between little-endian byte arrays and
 * long, int and short values. It also formats sizes, timestamps and strings for display. Date
 * parsing uses US-locale SimpleDateFormat and reports a failure by printing the stack trace and
 * returning 0, so callers cannot tell a failure from the epoch. The byte converters put the lowest
 * byte at index 0, so longToBytes reverses bytesToLong and intToBytes reverses bytesToInt.
 */
package com.talralin.util.support;

import android.content.Context;
import android.text.format.Formatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ConvertUtils
{
	public static long parseDateTime(String dateStr)
	{
		String pattern = "yyyy-MM-dd HH:mm:ss";
		// A slash anywhere selects the slash pattern; a null dateStr throws here, and text that
		// does not fit the chosen pattern makes parse throw, which returns 0.
		if(dateStr.contains("/"))
		{
			pattern = "yyyy/MM/dd HH:mm:ss";
		}
		
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		long time = 0;
		
		try
		{
			time = format.parse(dateStr).getTime();
		} 
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		return time;
	}

	public static long dateDiff(String startTime, String endTime) 
	{
		return dateDiff(startTime, endTime, null, null);
	}
	
	public static long dateDiff(String startTime, String endTime, String format,
			String type) 
	{
		if ((startTime == null) || (endTime == null) || startTime.equals("")
				|| endTime.equals("")) 
		{
			return 0;
		}
		
		if(format == null)
		{
			format = "yyyy-MM-dd";
		}
		
		if(type == null)
		{
			type = "";
		}
		
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
		try {
			long diff = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
			// Each unit is a truncated count of the same millisecond difference; for example, a
			// diff of 129600000 gives day 1 and hour 36.
			day = diff / (1000 * 60 * 60 * 24);
			hour = diff / (1000 * 60 * 60);
			min = diff / (60 * 1000);
			sec = diff / 1000;
			if (!type.equals("")) {
				if (type.equals("")) {
					return hour;
				}
				else if (type.equals("")) {
					return min;
				}
				else {
					return sec;
				}
			} else {
				// With no type, the day count includes both ends, so equal dates give 1 and
				// consecutive dates give 2.
				return day + 1;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	// little-endian: data[0] is the lowest byte
	public static long bytesToLong(byte[] data)
	{
		long result = 0;
		
		// Arrays that are not exactly 8 bytes long, null included, give 0.
		if(data != null && data.length == 8)
		{
			int shift = 0;
			
			// Masking with 0xff stops sign extension, so byte -1 adds 255 rather than all ones;
			// {0,1,0,0,0,0,0,0} gives 256.
			result = result | ((long)(data[0] & 0xff) << shift) ; shift += 8;
			result = result | ((long)(data[1] & 0xff) << shift) ; shift += 8;
			result = result | ((long)(data[2] & 0xff) << shift) ; shift += 8;
			result = result | ((long)(data[3] & 0xff) << shift) ; shift += 8;
			result = result | ((long)(data[4] & 0xff) << shift) ; shift += 8;
			result = result | ((long)(data[5] & 0xff) << shift) ; shift += 8;
			result = result | ((long)(data[6] & 0xff) << shift) ; shift += 8;
			result = result | ((long)(data[7] & 0xff) << shift) ;
		}
		
		return result;
	}
	
	public static short bytesToShort(byte[] data)
	{
		int shift = 0;
		short result = 0;
		
		// At least two bytes are required, and only the first two are read; {0x34, 0x12} gives
		// 0x1234.
		result = (short)(result | ((data[0] & 0xff) << shift)); shift += 8;
		result = (short)(result | ((data[1] & 0xff) << shift)); 
		
		return result;
	}
	
	public static int bytesToInt(byte[] data)
	{
		int shift = 0;
		int result = 0;
		
		// Only exactly four bytes are decoded; any other length, null included, returns 0.
		if(data != null && data.length == 4)
		{
			result = result | ((data[0] & 0xff) << shift); shift += 8;
			result = result | ((data[1] & 0xff) << shift); shift += 8;
			result = result | ((data[2] & 0xff) << shift); shift += 8;
			result = result | ((data[3] & 0xff) << shift); 
		}
		
		return result;
	}
	
	public static String formatFileSize(Context context, long size)
	{
		String result = "";
		
		// Negative sizes give an empty string instead of formatted text.
		if(size >= 0)
		{
			result = Formatter.formatFileSize(context, size);
		}
		
		return result;
	}
	
	public static String formatDuration(long duration)
	{
		String result = "";
		
		if(duration > 0)
		{
			// The value is split by 60, so 125 gives 2 and 5; zero or negative input returns an
			// empty string.
			int minutes = (int)(duration / 60);
			int seconds = (int)(duration % 60);
		
			if(minutes > 0)
			{
				result = result + minutes + "";
			}
			
			if(seconds > 0)
			{
				result = result + seconds + "";
			}
			else
			{
				result = result + "";
			}
		}
		
		return result;
	}

	public static String trimNullSafe(String str)
	{
		if(str == null)
		{
			str = "";
		}
		
		return str.trim();
	}
	
	public static String formatTimestamp(long time)
	{
		SimpleDateFormat sdf = null;
		
		// A time of 0 means now, so the epoch itself cannot be formatted.
		if(time == 0)
		{
			time = System.currentTimeMillis();
		}
		
		sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.US);
		
		return sdf.format(time);
	}
	
	public static String bytesToString(byte[] data)
	{
		// The platform default charset is used, and trim also drops trailing zero bytes because
		// they sort below a space.
		return data == null ? "" : new String(data).trim();
	}
	
	public static byte[] longToBytes(long value)
	{
		byte[] buffer = new byte[8];
		
		for(int i = 0; i < buffer.length; i++)
		{
			// Each pass takes the low 8 bits and then shifts, so all 64 bits are consumed and -1
			// gives eight 0xff bytes.
			buffer[i] = Long.valueOf(value & 0xffL).byteValue();
			value = value >> 8;
		}
		
		return buffer;
	}
	
	public static byte[] intToBytes(int value)
	{
		byte[] buffer = new byte[4];
		
		for(int i = 0; i < buffer.length; i++)
		{
			buffer[i] = (byte) (value & 0xff);
			value = value >> 8;
		}
		
		return buffer;
	}
	
	public static byte[] nonNullBytes(byte[] data)
	{
		// A null array becomes a one-element zero array, so the result is never null.
		return data == null ? new byte[1] : data;
	}
	
	// called where an int is written: its 4 little-endian bytes
	public static byte[] emptyBytes(int size)
	{
		return intToBytes(size);
	}
	
	
	public static byte[] subBytes(byte[] bytes, int from, int len)
	{
		byte out[] = new byte[len];
		
		// arraycopy throws when len is negative or from plus len runs past the source.
		System.arraycopy(bytes,from, out,0, len);
		
		return out;
	}
	
}
