/*
 * Click handler that reads the activity's current path when clicked and passes it to the
 * activity's delete method.
 */
package cn.com.syvodor.reader.image;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ImageReaderActivity activity;

    DeleteClickListener(ImageReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.delete(activity.mCurPath);
    }
}
