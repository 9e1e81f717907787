/*
 * Click handler that opens the dialer prefilled with the service_phone2 string resource;
 * ACTION_DIAL only shows the number, so the user still places the call.
 */
package cn.com.syvodor.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.com.syvodor.R;

/**
 * Dials service phone 2.
 */
class AboutPhone2Listener implements View.OnClickListener {

	final AboutActivity activity;

	AboutPhone2Listener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.service_phone2))));
	}

}
