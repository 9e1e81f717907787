/*
 * Routes a tap on a file cell: in selection mode it toggles that position's selection, otherwise
 * the fragment opens the file at that position.
 */
package cn.com.syvodor.media;

import android.view.View;
import android.widget.AdapterView;

class FileItemClickListener implements AdapterView.OnItemClickListener {
	final MediaFilesFragment fragment;

	FileItemClickListener(MediaFilesFragment parent) {
		fragment = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.thumbAdapter.isSelectionMode()) {
			fragment.thumbAdapter.toggleSelection(position);
		} else {
			fragment.openFileAt(position);
		}
	}
}
