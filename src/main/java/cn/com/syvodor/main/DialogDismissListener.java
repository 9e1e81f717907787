/*
 * Click handler that closes the dialog it was built with, then stores true under "guide_code" in
 * the SearchHistory preferences for the main activity.
 */
package cn.com.syvodor.main;

import android.app.Dialog;
import android.view.View;

import cn.com.syvodor.util.SearchHistory;

class DialogDismissListener implements View.OnClickListener {
	final PycMainActivity activity;
	private final Dialog dialog;

	DialogDismissListener(PycMainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		SearchHistory.getPrefs(activity).putValue("guide_code", true);
	}
}
