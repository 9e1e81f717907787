/*
 * A long press vibrates for 100 ms and toggles edit mode. Outside selection it pushes Delete mode
 * and selects the pressed row. Inside selection it leaves edit mode.
 */
package cn.com.syvodor.filelist;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FileListActivity activity;

    ItemLongClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        ((Vibrator)this.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100L);
        if(!this.activity.adapter.isSelecting()) {
            this.activity.pushMode(RefreshMode.Delete);
            int selected = this.activity.adapter.getSelectedPosition();
            // An existing selection above the pressed row shifts the index down by one. For
            // example, selected 2 and pressed 5 gives 4.
            if(selected != -1 && selected < position) {
                --position;
            }

            this.activity.adapter.setSelectedPosition(position);
        }
        else {
            this.activity.exitEditMode();
        }

        this.activity.refreshUI();
        // Returning true marks the long press as consumed.
        return true;
    }
}
