/*
 * Background step for a path moved into mediaPaths: drops the cache record of the old path, then
 * inserts a provider row for the new path under the owner's content URI.
 */
package cn.com.syvodor.media;

import android.content.ContentResolver;
import android.content.ContentValues;

import cn.com.syvodor.cache.CacheManager;

// 插入资源
class MediaInsertTask implements Runnable {

	final MediaFileList owner;
	private final CacheManager db;
	private final String oldPath;
	private final ContentValues values;
	private final String newPath;
	private final ContentResolver resolver;

	MediaInsertTask(MediaFileList owner, CacheManager db, String oldPath,
			ContentValues values, String newPath, ContentResolver resolver) {
		this.owner = owner;
		this.db = db;
		this.oldPath = oldPath;
		this.values = values;
		this.newPath = newPath;
		this.resolver = resolver;
	}

	@Override
	public void run() {
		db.delete(oldPath);
		// updatePaths passes an empty ContentValues, so the new row carries only this column.
		values.put("_data", newPath);
		resolver.insert(owner.getContentUri(), values);
	}

}
