package cn.com.syvodor.media;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * List of SM (.pbb) files: the ones made here (cipher side) and the ones received (plain side).
 */
public class SmHandler extends MediaFileList {

	public static final String[] extensions = { ".pbb" };

	public static boolean hasSmExtension(String text) {
		return text.endsWith(extensions[0]);
	}

	public SmHandler(Context context) {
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
