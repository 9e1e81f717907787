/*
 * Routes GestureDetector callbacks to the owning HorizontalListView. Down, scroll and fling go to
 * its handle methods. Single taps are matched here against child bounds and reported to the
 * owner's click and selection listeners.
 */
package com.talralin.util.widget;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends
        GestureDetector.SimpleOnGestureListener {
    final HorizontalListView owner;

    HorizontalListGestureListener(HorizontalListView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return this.owner.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return this.owner.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return this.owner.handleScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        RectF r = new RectF();
        for (int i = 0; i < owner.getChildCount(); i++) {
            View child = owner.getChildAt(i);
            // Children sit in scrolled content coordinates, so the offset is subtracted to compare
            // them with the tap. Example: a child at 300..400 with offset 100 is hit by a tap at
            // x=250.
            r.left = child.getLeft() - owner.scrollOffset;
            r.right = child.getRight() - owner.scrollOffset;
            r.top = child.getTop();
            r.bottom = child.getBottom();
            if (r.contains(e.getX(), e.getY())) {
                if (owner.onItemClickListener != null) {
                    // The child index is passed as the adapter position; this holds because
                    // layoutChildren adds exactly one child per adapter item, in order.
                    owner.onItemClickListener.onItemClick(this.owner, child, i,
                            this.owner.adapter.getItemId(i));
                }
                if (owner.onItemSelectedListener != null) {
                    owner.onItemSelectedListener.onItemSelected(this.owner,
                            child, i, this.owner.adapter.getItemId(i));
                }
                break;
            }
        }
        // Returns true even when no child was hit, so the tap always counts as consumed.
        return true;
    }
}
