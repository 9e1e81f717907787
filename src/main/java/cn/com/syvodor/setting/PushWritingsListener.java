/*
 * Stops or resumes push delivery as the check box changes, through JPushInterface, then saves the
 * choice under push_writings so the settings screen can restore it.
 */
package cn.com.syvodor.setting;

import android.widget.CompoundButton;

import cn.com.syvodor.util.SearchHistory;
import cn.jpush.android.api.JPushInterface;

class PushWritingsListener implements CompoundButton.OnCheckedChangeListener {

	final PushSettingActivity activity;

	PushWritingsListener(PushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(!isChecked){
			JPushInterface.stopPush(activity.getApplicationContext());
			System.out.println("Push---stop");
		}else{
			JPushInterface.resumePush(activity.getApplicationContext());
			System.out.println("Push---resume");
		}
		// The flag is stored on every change, whether checked or unchecked.
		SearchHistory.getPrefs(activity).put("push_writings", isChecked);
	}
	
}
