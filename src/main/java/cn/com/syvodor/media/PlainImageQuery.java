/*
 * Media-store query for images. After each path update and each scan-state change, it also passes
 * its path list to MediaFolderGroups.groupPaths.
 */
package cn.com.syvodor.media;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;

public class PlainImageQuery extends MediaFileList {
	/**
	 * 图片扩展名
	 */
	public static final String[] extensions = { ".jpg", ".jpeg", ".png" };

	/**
	 * 匹配图片扩展名
	 * 
	 * @param text 图片文件路径
	 */
	public static boolean hasImageExtension(String text) {
		// Case-sensitive suffix test, so photo.JPG does not match.
		boolean matched = false;
		for (String extension : extensions) {
			if (text.endsWith(extension)) {
				matched = true;
				break;
			}
		}
		return matched;
	}

	public PlainImageQuery(Context context) {
		super(context);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void updatePaths(Context context, HashMap hashMap) {
		super.updatePaths(context, hashMap);
		// Grouping runs after the base update so it sees the new list.
		MediaFolderGroups.groupPaths(getPathList());
	}

	@Override
	protected Uri getContentUri() {
		return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	}

	@Override
	protected void onScanStateChanged(boolean scanning) {
		// The list is grouped before the base class reacts to the state change.
		MediaFolderGroups.groupPaths(getPathList());
		super.onScanStateChanged(scanning);
	}

	@Override
	protected String[] getExtensions() {
		return extensions;
	}
}
