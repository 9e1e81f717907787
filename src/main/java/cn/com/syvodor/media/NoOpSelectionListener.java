/*
 * Listener that ignores every selection change; the adapter installs it when given null so that it
 * can call its listener unconditionally.
 */
package cn.com.syvodor.media;

import com.talralin.util.selection.OnSelectionListener;

class NoOpSelectionListener implements OnSelectionListener {
    NoOpSelectionListener(MediaThumbAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSelectionChanged(boolean spaceInsufficient, int selectedCount, boolean allSelected) {
    }

    final MediaThumbAdapter adapter;
}
