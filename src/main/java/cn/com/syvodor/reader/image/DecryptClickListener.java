/*
 * Click handler that reads the activity's current path when clicked and asks the activity to
 * decrypt that file.
 */
package cn.com.syvodor.reader.image;

import android.view.View;

class DecryptClickListener implements View.OnClickListener {
    final ImageReaderActivity activity;

    DecryptClickListener(ImageReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.decrypt(activity.mCurPath);
    }
}
