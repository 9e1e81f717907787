/*
 * Forwards every click on the view it is attached to straight to the activity's onActionClick and
 * keeps no state of its own besides that activity reference.
 */
package cn.com.syvodor.filelist;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final FileListActivity activity;

    ActionClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onActionClick();
    }
}
