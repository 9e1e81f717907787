/*
 * Keeps the adapter's selected-path set in step with a checkbox, whose tag holds the row's path,
 * then reports the new selection state to the adapter's listener.
 */
package cn.com.syvodor.media;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MediaThumbAdapter adapter;

    CheckedChangeListener(MediaThumbAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        String path = (String)button.getTag();
        if (isChecked) {
            adapter.selectedPaths.add(path);
        } else {
            adapter.selectedPaths.remove(path);
        }

        // Reports the space check, the count and whether every path is selected; for example, 3
        // checked out of 3 paths gives allSelected true.
        adapter.selectionListener.onSelectionChanged(adapter.isSpaceInsufficient(adapter.selectedPaths), adapter.selectedPaths.size(), adapter.selectedPaths.size() == adapter.paths.size());
    }
}
