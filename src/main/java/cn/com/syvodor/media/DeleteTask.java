/*
 * Deletes a batch of media paths when run, letting the first path pick the category handler that
 * then receives all of them.
 */
package cn.com.syvodor.media;

import android.app.Activity;

import cn.com.syvodor.util.MediaCategory;

// 删除资源
class DeleteTask implements Runnable {

	private final Activity activity;
	private final String[] paths;
	
	DeleteTask(Activity activity, String[] path) {
		this.activity = activity;
		this.paths = path;
	}
	
	@Override
	public void run() {
		// paths must hold at least one entry, or reading the first one throws.
		MediaCategory.forFile(activity, paths[0]).delete(paths);
	}

}
