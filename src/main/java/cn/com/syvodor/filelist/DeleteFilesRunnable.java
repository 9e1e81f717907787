/*
 * Starts deleting the given file paths as an asynchronous job shown with a progress dialog. The
 * job's Runnable receives this object so it can reach the activity and the path array.
 */
package cn.com.syvodor.filelist;

import com.talralin.util.tool.DialogHelper;
import com.talralin.util.tool.ThreadPool;

class DeleteFilesRunnable implements Runnable {
    final FileListActivity activity;
    private final String[] files;

    DeleteFilesRunnable(FileListActivity activity, String[] files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void run() {
        // The progress dialog is created as an argument, so it is already showing before the job
        // is handed to the thread pool.
        ThreadPool.runAsyncWithDialog(new RemoveFilesRunnable(this, this.files), DialogHelper.showProgressDialog(this.activity, "\u6b63\u5728\u5220\u9664\u6240\u9009\u6587\u4ef6..."));
    }
}
