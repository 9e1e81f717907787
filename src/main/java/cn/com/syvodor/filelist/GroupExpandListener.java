/*
 * Keeps at most one group open: whenever a group expands, every other index up to the view's count
 * is collapsed.
 */
package cn.com.syvodor.filelist;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final FileListActivity activity;

    GroupExpandListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        int count = this.activity.expandableListView.getCount();

        for (int i = 0; i < count; ++i) {
            if (i != groupPosition) {
                this.activity.expandableListView.collapseGroup(i);
            }
        }
    }
}
