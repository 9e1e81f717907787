/*
 * Forwards adapter notifications to the owning HorizontalListView. A change sets its dataChanged
 * flag under the owner's lock, and invalidation drops its children at once; both then request a
 * redraw and a relayout.
 */
package com.talralin.util.widget;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView owner;

    HorizontalListDataObserver(HorizontalListView owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        synchronized (owner) {
            owner.dataChanged = true;
        }
        owner.invalidate();
        owner.requestLayout();
    }

    @Override
    public void onInvalidated() {
        owner.resetViews();
        owner.invalidate();
        owner.requestLayout();
    }
}
