package cn.com.syvodor.media;

import android.view.View;

import cn.com.syvodor.util.MediaCategory;

class PlainRefreshClickListener implements View.OnClickListener {
	final PlainTotalFragment owner;

	PlainRefreshClickListener(PlainTotalFragment parent) {
		owner = parent;
	}

	@Override
	public void onClick(View v) {
		// Each refresh tap passes false, with the owner's activity as context.
		MediaCategory.setEnabled(owner.getActivity(), false);
	}
}
