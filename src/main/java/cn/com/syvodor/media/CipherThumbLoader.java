/*
 * Background task that fills the shared bitmap cache with a decrypted thumbnail for one path; it
 * returns nothing and touches no views.
 */
package cn.com.syvodor.media;

import android.graphics.Bitmap;

import com.talralin.util.tool.BitmapCache;

class CipherThumbLoader implements Runnable {
	final CipherImageAdapter owner;
	private final String path;

	CipherThumbLoader(CipherImageAdapter parent, String imagePath) {
		owner = parent;
		path = imagePath;
	}

	@Override
	public void run() {
		BitmapCache cache = BitmapCache.getInstance();
		Bitmap bitmap = cache.get(path);
		// A recycled cached bitmap counts as missing and is rebuilt.
		if (bitmap == null || bitmap.isRecycled()) {
			byte[] bytes = owner.decoder.decryptToBytes(path);
			if (bytes != null) {
				bitmap = BitmapDecoder.decodeBytesThumbnail(bytes, owner.thumbSize);
				if (bitmap != null) {
					cache.put(path, bitmap);
				}
			}
		}
	}
}
