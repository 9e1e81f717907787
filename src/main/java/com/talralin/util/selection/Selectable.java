package com.talralin.util.selection;

import java.util.Collection;

/**
 * A list whose items can be selected.
 */
public interface Selectable {
	void setSelectionMode(boolean selectionMode);

	boolean isSelectionMode();

	void toggleSelection(int position);

	void clearSelection();

	Collection getSelectedPaths();
}
