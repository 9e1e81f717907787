package com.talralin.util.selection;

/**
 * Told whenever a selection changes: whether the selected files need more space than is free, how
 * many are selected and whether all are.
 */
public interface OnSelectionListener {
	void onSelectionChanged(boolean spaceShort, int count, boolean all);
}
