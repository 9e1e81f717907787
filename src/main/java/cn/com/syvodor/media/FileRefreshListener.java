/*
 * When the refresh widget fires, this enables scanning on the handler for the fragment's current
 * category.
 */
package cn.com.syvodor.media;

import com.talralin.util.widget.OnRefreshListener;

class FileRefreshListener implements OnRefreshListener {
	final MediaFilesFragment fragment;

	FileRefreshListener(MediaFilesFragment parent) {
		fragment = parent;
	}

	@Override
	public void onRefresh() {
		fragment.category.getHandler(fragment.getActivity()).setScanEnabled(true);
	}
}
