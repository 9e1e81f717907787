package com.talralin.util.tool;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache extends LruCache<String, Bitmap> {

	private static BitmapCache instance = null;

	/**
	 * @param maxSize
	 *            for caches that do not override {@link #sizeOf}, this is the
	 *            maximum number of entries in the cache. For all other caches,
	 *            this is the maximum sum of the sizes of the entries in this
	 *            cache.
	 */
	private BitmapCache(int maxSize) {
		super(maxSize);
	}

	/**
	 * Lazy singleton; the first call fixes the budget for the life of the process.
	 */
	public static BitmapCache getInstance() {
		if (instance == null) {
			// The budget is one eighth of the heap limit in bytes, e.g. a 64 MB limit gives 8 MB.
			// sizeOf also counts bytes, so the units match.
			int availableMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
			instance = new BitmapCache(availableMemory);
		}
		return instance;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}

	/**
	 * Subclasses may override this; the result must use the same byte units as the budget and must
	 * not change while the entry is cached.
	 */
	protected int bitmapSize(String key, Bitmap value) {
		return value.getByteCount();
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		onEntryEvicted(evicted, key, oldValue, newValue);
	}

	/**
	 * Hook for subclasses; by default it defers to LruCache, which does nothing here.
	 */
	protected void onEntryEvicted(boolean evicted, String key,
			Bitmap oldValue, Bitmap newValue) {
		super.entryRemoved(evicted, key, oldValue, newValue);
	}
}
