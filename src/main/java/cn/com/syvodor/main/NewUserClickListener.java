/*
 * Click handler for the new-user button: opens PycMainActivity and finishes the welcome screen so
 * Back does not return to it.
 */
package cn.com.syvodor.main;

import android.content.Intent;
import android.view.View;

class NewUserClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	NewUserClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, PycMainActivity.class));
		activity.finish();
	}
	
}
