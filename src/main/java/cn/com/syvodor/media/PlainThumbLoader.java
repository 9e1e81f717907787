/*
 * Background task that generates a video thumbnail at the adapter's thumbSize and caches it by
 * path, skipping the work when a live bitmap is already cached.
 */
package cn.com.syvodor.media;

import android.graphics.Bitmap;

import com.talralin.util.tool.BitmapCache;

class PlainThumbLoader implements Runnable {
	final PlainVideoAdapter adapter;
	private final String path;

	PlainThumbLoader(PlainVideoAdapter parent, String videoPath) {
		adapter = parent;
		path = videoPath;
	}

	@Override
	public void run() {
		BitmapCache cache = BitmapCache.getInstance();
		Bitmap bitmap = cache.get(path);
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = BitmapDecoder.createVideoThumbnail(path, adapter.thumbSize);
			// A failed decode leaves the cache unchanged.
			if (bitmap != null) {
				cache.put(path, bitmap);
			}
		}
	}
}
