/*
 * Query for documents that uses the external files content URI rather than a media-specific one,
 * with .pdf as its only extension.
 */
package cn.com.syvodor.media;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

public class PlainPdfQuery extends MediaFileList {
	/**
	 * 文档扩展名
	 */
	public static final String[] extensions = { ".pdf" };

	/**
	 * 匹配文档扩展名
	 * 
	 * @param text 文档文件路径
	 */
	public static boolean hasPdfExtension(String text) {
		// Only a lowercase .pdf suffix matches; report.PDF does not.
		boolean matched = false;
		for (String extension : extensions) {
			if (text.endsWith(extension)) {
				matched = true;
				break;
			}
		}
		return matched;
	}

	public PlainPdfQuery(Context context) {
		super(context);
	}

	@Override
	protected Uri getContentUri() {
		return MediaStore.Files.getContentUri("external");
	}

	@Override
	protected String[] getExtensions() {
		return extensions;
	}
}
