/*
 * Media-store query for audio that supplies the external audio URI and this extension list to the
 * MediaFileList base.
 */
package cn.com.syvodor.media;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

public class PlainAudioQuery extends MediaFileList {
	/**
	 * 音频扩展名
	 */
	public static final String[] extensions = { ".mp3", ".wav", ".ape" };

	/**
	 * 匹配音频扩展名
	 * 
	 * @param text 音频文件路径
	 */
	public static boolean hasAudioExtension(String text) {
		// Case-sensitive suffix test: a.mp3 matches and a.MP3 does not. A null path throws.
		boolean matched = false;
		for (String extension : extensions) {
			if (text.endsWith(extension)) {
				matched = true;
				break;
			}
		}
		return matched;
	}

	public PlainAudioQuery(Context context) {
		super(context);
	}

	@Override
	protected Uri getContentUri() {
		return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	}

	@Override
	protected String[] getExtensions() {
		return extensions;
	}
}
