/*
 * Click handler that reads the activity's current path when clicked and passes it to the
 * activity's share method.
 */
package cn.com.syvodor.reader.image;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ImageReaderActivity activity;

    ShareClickListener(ImageReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share(activity.mCurPath);
    }
}
