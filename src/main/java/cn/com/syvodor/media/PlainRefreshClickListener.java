package cn.com.syvodor.media;

import android.content.Context;
import android.view.View;

import cn.com.syvodor.util.MediaCategory;

public class PlainRefreshClickListener implements View.OnClickListener {
	final Context context;

	public PlainRefreshClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Each refresh tap passes false, with the screen as context.
		MediaCategory.setEnabled(context, false);
	}
}
