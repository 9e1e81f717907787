package cn.com.syvodor.cipher;

import android.widget.AbsListView;

import cn.com.syvodor.R;

/**
 * Loads the thumbnails of the cells on screen, after a reload.
 */
class ImageLoadTask implements Runnable {
    final CipherImageActivity activity;

    ImageLoadTask(CipherImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cipherAdapter.loadVisibleThumbnails((AbsListView) activity.findViewById(R.id.igv_gv_pic));
    }
}
