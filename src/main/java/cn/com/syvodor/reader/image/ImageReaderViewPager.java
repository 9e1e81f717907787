package cn.com.syvodor.reader.image;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pages only when the current ZoomImageView allows it, so drags and pinches reach the image first.
 */
public class ImageReaderViewPager extends ViewPager {
    // set by the image view when its edge is reached and paging may take over
    public static boolean pagingEnabled = false;

    public ImageReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Each gesture starts with paging off. super still sees the down event so it records where
        // a later swipe began.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pagingEnabled = false;
            super.onInterceptTouchEvent(event);
        }
        return pagingEnabled ? super.onInterceptTouchEvent(event) : false;
    }
}
