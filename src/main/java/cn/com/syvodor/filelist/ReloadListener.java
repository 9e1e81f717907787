/*
 * Handles a pull-to-refresh by flagging the request and reloading the activity's data.
 */
package cn.com.syvodor.filelist;

import com.talralin.util.widget.OnRefreshListener;

class ReloadListener implements OnRefreshListener {
    final FileListActivity activity;

    ReloadListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Set before reload() so the flag is already true when the loading code reads it.
        this.activity.reloadRequested = true;
        this.activity.reload();
    }
}
