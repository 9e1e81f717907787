package cn.com.syvodor.reader;

import android.view.View;

/**
 * The reader's title-bar back button.
 */
class BackClickListener implements View.OnClickListener {
	final BaseReaderActivity activity;

	BackClickListener(BaseReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackButtonClick(v);
	}
}
