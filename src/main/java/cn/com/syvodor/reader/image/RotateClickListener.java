/*
 * Rotates the visible page by 90 degrees, finding it through the position tag that
 * ImagePagerAdapter puts on each page.
 */
package cn.com.syvodor.reader.image;

import android.view.View;

class RotateClickListener implements View.OnClickListener {
    final ImageReaderActivity activity;

    RotateClickListener(ImageReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ZoomImageView page = (ZoomImageView) activity.viewPager
                .findViewWithTag(activity.mCurPos);
        page.rotate(90);
    }
}
