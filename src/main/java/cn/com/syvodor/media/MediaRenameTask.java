/*
 * Background step for a path moved into items: points the cache record at the new path and removes
 * the provider row whose _data equals the old path.
 */
package cn.com.syvodor.media;

import android.content.ContentResolver;

import cn.com.syvodor.cache.CacheManager;

// 重命名资源
class MediaRenameTask implements Runnable {
	
	final MediaFileList owner;
	private final CacheManager db;
	private final String oldPath;
	private final String newPath;
	private final ContentResolver resolver;
	
	MediaRenameTask(MediaFileList owner, CacheManager db, String oldPath, String newPath, ContentResolver resolver) {
		this.owner = owner;
		this.db = db;
		this.oldPath = oldPath;
		this.newPath  = newPath;
		this.resolver = resolver;
	}

	@Override
	public void run() {
		db.updatePath(oldPath, newPath);
		// The path is bound to the ? placeholder, so it is matched literally rather than parsed as
		// SQL.
		resolver.delete(owner.getContentUri(), "_data=?",
				new String[]{oldPath});
	}

}
