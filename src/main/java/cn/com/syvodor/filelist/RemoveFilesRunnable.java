package cn.com.syvodor.filelist;

import cn.com.syvodor.util.MediaCategory;

class RemoveFilesRunnable implements Runnable {
    final DeleteFilesRunnable parent;
    private final String[] files;

    RemoveFilesRunnable(DeleteFilesRunnable parent, String[] files) {
        this.parent = parent;
        this.files = files;
    }

    @Override
    public void run() {
        // Only the entries returned by delete leave allItems. Edit mode ends before the
        // selection count is refreshed.
        this.parent.activity.allItems.removeAll(MediaCategory.Sm.getHandler(this.parent.activity).delete(this.files));
        this.parent.activity.exitEditMode();
        this.parent.activity.refreshSelectionCount();
    }
}
