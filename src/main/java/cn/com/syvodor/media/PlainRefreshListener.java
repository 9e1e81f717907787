package cn.com.syvodor.media;

import com.talralin.util.widget.OnRefreshListener;

class PlainRefreshListener implements OnRefreshListener {
	final MediaFilesFragment fragment;

	PlainRefreshListener(MediaFilesFragment parent) {
		fragment = parent;
	}

	@Override
	public void onRefresh() {
		// Turns scanning back on for this fragment's current category handler.
		fragment.category.getHandler(fragment.getActivity()).setScanEnabled(true);
	}
}
