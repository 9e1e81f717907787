/*
 * Works with path strings and files: splitting a path at its last separator, checking access,
 * deleting a tree depth-first, and finding a free numbered file name. getParentPath and
 * getFileName both cut at the last separator, and the parent helpers combine them.
 */
package com.talralin.util.support;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils
{
	public static boolean isAccessible(String filePathname)
	{
		File file = new File(filePathname);
		// All four checks must pass; on a directory, execute permission means it can be entered.
		return file.exists() && file.canExecute() && file.canRead() && file.canWrite();
	}
	
	public static boolean isParentAccessible(String filePathname)
	{
		return isAccessible(getParentPath(filePathname));
	}
	
	public static String getFileName(String pathname)
	{
		// A path ending in a separator yields an empty name, and a path with no separator is
		// returned whole.
		return TextUtils.isEmpty(pathname) ? "" : pathname.substring(pathname
				.lastIndexOf(File.separator) + 1);
	}
	
	public static String getParentPath(String pathname)
	{
		// Throws on null; "a/b/c.txt" gives "a/b", and "c.txt" gives an empty string.
		int i = pathname.lastIndexOf(File.separator);
		return i < 0 ? "" : pathname.substring(0, i);
	}
	
	public static String getParentName(String pathname)
	{
		return getFileName(getParentPath(pathname));
	}
	
	public static boolean deleteRecursively(String pathname)
	{
		File file = new File(pathname);
		
		if(file.isDirectory())
		{
			File[] files = file.listFiles();
			if(files != null)
			{
				for(int i = 0; i < files.length; i++)
				{
					// Children are deleted first because File.delete fails on a non-empty
					// directory; the result reports only whether the top path was removed.
					deleteRecursively(files[i].getPath());
				}
			}
		}
		
		return file.delete();
	}
	
	// appends "(n)" to the base name until no file with that path exists
	public static String uniqueFileName(String absPath)
	{
		File file = new File(absPath);
		
		String parentPath = file.getParent();
		StringBuilder buffer = null; 
		String fileName = null;
		
		// A path that does not exist is returned unchanged.
		if(file.exists())
		{
			fileName = file.getName();
			
			// The first dot splits name from extension, so "a.tar.gz" is tried as a(1).tar.gz,
			// then a(2).tar.gz, and so on, until a path is free.
			int i = fileName.indexOf(".");
			if (i < 0) // no extension: the count goes at the end
				i = fileName.length();
			String name = fileName.substring(0, i);
			String ext = fileName.substring(i);
			
			if(name.matches(""))
			{
				name = name.substring(0, name.length() - 3);
			}
			
			for (int k = 1;;k++)
			{
				buffer = new StringBuilder(String.valueOf(parentPath));
				buffer.append(File.separator)
					.append(name)
					.append("(")
					.append(k)
					.append(")")
					.append(ext);
				
				absPath = buffer.toString();
				file = new File(absPath);
				if(!file.exists())
				{
					break;
				}
			}
		}
		
		return absPath;
	}
}
