/*
 * Reloads the file data and rebuilds three lists in order: the flat dataList, the series
 * groupList, and the displayList for the current series. The mode on top of modeStack is read once
 * at the start. Each stage ends by clearing refreshLocked and posting a UI refresh only when that
 * mode needs the list just built. This lets the visible list update as soon as its data is ready.
 * The loading flag stays true for the whole pass.
 */
package cn.com.syvodor.filelist;

import java.util.ArrayList;
import java.util.Iterator;

import cn.com.syvodor.info.SmInfo;

class DataLoadRunnable implements Runnable {
    final FileListActivity activity;

    DataLoadRunnable(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loading = true;
        this.activity.refreshLocked = true;
        this.activity.postRefreshUI();
        // Only peeked, not popped, so the mode stays on the stack; a mode pushed later in the pass
        // does not change which stage unlocks the refresh.
        RefreshMode mode = (RefreshMode)this.activity.modeStack.peek();
        ArrayList loaded = this.activity.loadData();
        this.activity.dataList.clear();
        this.activity.dataList.addAll(loaded);
        this.activity.updateGroups();
        if(mode == RefreshMode.Normal && this.activity.groupBy == 0) {
            this.activity.refreshLocked = false;
            this.activity.postRefreshUI();
        }

        ArrayList groups = this.activity.repository.getItems();
        ArrayList emptyGroups = new ArrayList();
        Iterator iterator = groups.iterator();
        // Each group gets its file count as its flag, and groups with no files are dropped. For
        // example, A with 3 files, B with 0, and 2 ungrouped files give groupList = [A with flag
        // 3, ungrouped entry with flag 2].
        while(iterator.hasNext()) {
            Object group = iterator.next();
            int fileCount = this.activity.getSeriesFiles(((SmInfo)group).getSid()).size();
            ((SmInfo)group).setFileFlag(fileCount);
            if(fileCount == 0) {
                this.activity.repository.removeItem((SmInfo)group);
                emptyGroups.add(group);
            }
        }

        // Empty groups are removed after the loop rather than inside it, so the list being
        // iterated is not changed mid-iteration.
        groups.removeAll(emptyGroups);
        int ungroupedCount = this.activity.getSeriesFiles(0).size();
        if(ungroupedCount > 0) {
            // 未分组文件使用系列ID 0
            SmInfo ungrouped = new SmInfo();
            ungrouped.setSid(0);
            ungrouped.setSeriseName("\u672a\u5206\u7ec4\u6587\u4ef6");
            ungrouped.setFileFlag(ungroupedCount);
            groups.add(ungrouped);
        }

        this.activity.groupList.clear();
        this.activity.groupList.addAll(groups);
        if(mode == RefreshMode.Normal && this.activity.groupBy == 1) {
            this.activity.refreshLocked = false;
            this.activity.postRefreshUI();
        }

        ArrayList seriesFiles = this.activity.getSeriesFiles(this.activity.currentSeriesId);
        this.activity.displayList.clear();
        this.activity.displayList.addAll(seriesFiles);
        if(mode == RefreshMode.SeriesID) {
            this.activity.refreshLocked = false;
            this.activity.postRefreshUI();
        }

        // Set by the pull-to-refresh listener; after reloading, the list scrolls to pendingId and
        // the flag is cleared so later loads do not scroll again.
        if(this.activity.reloadRequested) {
            this.activity.scrollToItem(this.activity.pendingId);
            this.activity.reloadRequested = false;
        }

        this.activity.loading = false;
    }
}
