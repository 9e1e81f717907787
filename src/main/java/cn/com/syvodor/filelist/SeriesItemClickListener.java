/*
 * A tap on a series row enters SeriesID mode, makes that series current, shows its name and
 * refreshes the UI.
 */
package cn.com.syvodor.filelist;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class SeriesItemClickListener implements AdapterView.OnItemClickListener {
    final FileListActivity activity;

    SeriesItemClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.activity.pushMode(RefreshMode.SeriesID);
        int previousSeriesId = this.activity.currentSeriesId;
        // The old id is kept so the file list is rebuilt only on a real change.
        this.activity.currentSeriesId = this.activity.seriesAdapter.getSeriesId(position);
        this.activity.seriesNameText.setText(this.activity.seriesAdapter.getSeriesName(position));
        // Tapping the already open series, say id 3 again, skips the rebuild and keeps displayList
        // as it is.
        if(previousSeriesId != this.activity.currentSeriesId) {
            ArrayList seriesFiles = this.activity.getSeriesFiles(this.activity.currentSeriesId);
            this.activity.displayList.clear();
            this.activity.displayList.addAll(seriesFiles);
        }

        this.activity.refreshUI();
    }
}
