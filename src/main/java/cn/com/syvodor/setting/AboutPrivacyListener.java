/*
 * When the privacy text on the about screen is tapped, opens WebActivity with the web_page extra
 * set to WebPage.Privacy.
 */
package cn.com.syvodor.setting;

import android.content.Intent;
import android.view.View;

import cn.com.syvodor.web.WebActivity;
import cn.com.syvodor.web.WebPage;

class AboutPrivacyListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutPrivacyListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, WebActivity.class).putExtra("web_page", WebPage.Privacy));
	}

}
