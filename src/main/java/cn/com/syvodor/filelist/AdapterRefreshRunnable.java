/*
 * Wraps a call to notifyDataSetChanged on the activity's adapter in a Runnable, so an adapter
 * refresh can be handed to anything that takes a Runnable.
 */
package cn.com.syvodor.filelist;

class AdapterRefreshRunnable implements Runnable {
    final FileListActivity activity;

    AdapterRefreshRunnable(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.adapter.notifyDataSetChanged();
    }
}
