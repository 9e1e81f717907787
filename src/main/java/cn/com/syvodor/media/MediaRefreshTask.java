/*
 * Background scan queued by startScan: rebuilds items from every directory AppUtils lists, newest
 * files first, then posts a refresh and clears the scanning flag.
 */
package cn.com.syvodor.media;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import cn.com.syvodor.crash.AppUtils;

// 刷新资源列表任务
class MediaRefreshTask implements Runnable {

	final MediaFileList owner;
	
	MediaRefreshTask(MediaFileList owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.filesByDate.clear();
		for (String dir : AppUtils.getDirs()) {
			new File(AppUtils.getDirPath(owner.context, dir))
			.listFiles(owner.scanFilter);
		}

		HashMap map = owner.filesByDate;
		ArrayList sorted = new ArrayList();
		if (map.size() > 0) {
			// Times are sorted ascending and read from the end, so a file modified at 200 comes
			// before one at 100; paths that share a time keep scan order.
			Long[] times = (Long[]) map.keySet().toArray(new Long[0]);
			Arrays.sort(times);
			for (int i = times.length - 1; i >= 0; i--) {
				sorted.addAll(
						(ArrayList) map.get(times[i]));
			}
		}

		owner.items.clear();
		owner.items.addAll(sorted);
		owner.refresh();
		owner.scanning = false;
		owner.filesByDate.clear();
	}
	
}
