/*
 * Click handler for the existing-user button: opens KeyActivity with "key_current" set to
 * "key_old_user", then finishes the welcome screen so it leaves the back stack.
 */
package cn.com.syvodor.main;

import android.content.Intent;
import android.view.View;

import cn.com.syvodor.user.key.KeyActivity;

class OldUserClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	OldUserClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, KeyActivity.class);
		intent.putExtra("key_current", "key_old_user");
		activity.startActivity(intent);
		activity.finish();
	}
	
}
