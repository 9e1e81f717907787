/*
 * Caches one FileListAdapter row's name and description views as its tag.
 */
package cn.com.syvodor.filelist;

import android.widget.TextView;

class ItemViewHolder {
	final FileListAdapter owner;
	TextView nameView;
	TextView descView;

	ItemViewHolder(FileListAdapter owner) {
		this.owner = owner;
	}
}
