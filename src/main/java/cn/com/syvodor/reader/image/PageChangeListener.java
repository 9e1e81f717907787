/*
 * Forwards only page selections to the activity, which reads the new position from the pager
 * itself; scroll progress and scroll state changes are ignored.
 */
package cn.com.syvodor.reader.image;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageReaderActivity activity;

    PageChangeListener(ImageReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updatePageInfo();
    }
}
