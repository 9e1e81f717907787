/*
 * Handles the continue button on the key success screen. It notifies observers of a Key event and
 * writes the key file with key type 1. It then either finishes at once or first starts the main
 * activity.
 */
package cn.com.syvodor.user.key;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.com.syvodor.main.PycMainActivity;
import cn.com.syvodor.util.EventType;
import com.talralin.util.base.AppApplication;
import com.talralin.util.tool.EventNotifier;


class ContinueClickListener implements OnClickListener {
	final KeySuccessActivity activity;

	ContinueClickListener(KeySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EventNotifier.getInstance().notifyObservers(EventType.Key);
		KeyFileWriter.writeKeyFile(activity, 1);
		// 判断当前在激活项目中没
		for (Activity act : AppApplication.activities) {
			if (act instanceof PycMainActivity) {
				activity.finish();
				return;
			}
		}
		// This is reached only when no PycMainActivity is among the tracked activities, so a main
		// screen is started before this one closes.
		activity.startActivity(new Intent(activity, PycMainActivity.class));
		activity.finish();
	}
}
