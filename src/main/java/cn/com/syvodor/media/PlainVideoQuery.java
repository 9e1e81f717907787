/*
 * Media-store query for videos that supplies the external video URI and this extension list to the
 * MediaFileList base.
 */
package cn.com.syvodor.media;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

public class PlainVideoQuery extends MediaFileList {
	/**
	 * 视频扩展名
	 */
	public static final String[] extensions = { ".mp4", ".3gp", ".flv", ".avi", ".wmv", ".mov", ".rmvb", "m4v" };

	/**
	 * 匹配视频扩展名
	 * 
	 * @param text 视频文件路径
	 */
	public static boolean hasVideoExtension(String text) {
		// The suffix match is case-sensitive and stops at the first hit: clip.mp4 matches and
		// clip.MP4 does not.
		boolean matched = false;
		for (String extension : extensions) {
			if (text.endsWith(extension)) {
				matched = true;
				break;
			}
		}
		return matched;
	}

	public PlainVideoQuery(Context context) {
		super(context);
	}

	@Override
	protected Uri getContentUri() {
		return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	}

	@Override
	protected String[] getExtensions() {
		return extensions;
	}
}
