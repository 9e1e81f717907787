/*
 * Handles the confirm button of a password dialog by comparing the trimmed input with the
 * account's stored password. On a match the activity carries on with the view that was originally
 * clicked. Otherwise a toast is shown and the activity is asked to verify again for that same
 * view.
 */
package cn.com.syvodor.user;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import cn.com.syvodor.widget.PycPsdEditText;
import com.talralin.util.tool.ToastUtil;

class PasswordConfirmListener implements OnClickListener {

	private final Dialog dialog;
	final UserInfoActivity activity;
	private final View confirmView;
	private final PycPsdEditText passwordText;

	PasswordConfirmListener(UserInfoActivity activity, PycPsdEditText passwordText, View confirmView, Dialog dialog) {
		this.activity = activity;
		this.passwordText = passwordText;
		this.confirmView = confirmView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String password = passwordText.getText().toString().trim();
		// An empty entry never passes, even when the stored password is empty, because the
		// emptiness check comes first.
		if (!TextUtils.isEmpty(password) && password.equals(activity.account.getPassword())) {
			activity.handleItemClick(confirmView);
			dialog.cancel();
		} else {
			ToastUtil.showBottomShort(activity, "");
			// The dialog is cancelled before verifyThenRun is called with the same view, so the
			// retry begins with this dialog already closed.
			dialog.cancel();
			activity.verifyThenRun(confirmView);
		}
	}
}
