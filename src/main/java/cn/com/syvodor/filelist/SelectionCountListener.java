/*
 * Shows the number of selected files in the selection counter text each time the selection
 * changes.
 */
package cn.com.syvodor.filelist;

import com.talralin.util.selection.OnSelectionListener;

class SelectionCountListener implements OnSelectionListener {
    final FileListActivity activity;

    SelectionCountListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(boolean checked, int count, boolean all) {
        // Only count is used; checked and all are ignored, and the label is a fixed prefix, the
        // count and a fixed suffix.
        this.activity.selectCountText.setText("\u5df2\u9009\u62e9" + count + "\u4e2a\u6587\u4ef6");
    }
}
