package cn.com.syvodor.setting;

import android.widget.CompoundButton;

import cn.com.syvodor.util.SearchHistory;
import cn.jpush.android.api.JPushInterface;

/**
 * Saves the sound choice. Unchecking sets a silent period from 0:00 to 23:59; checking empties it
 * again (start = end).
 */
class PushVoiceListener implements CompoundButton.OnCheckedChangeListener {

	final PushSettingActivity activity;

	PushVoiceListener(PushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(!isChecked){
			// Arguments are start hour, start minute, end hour and end minute.
			JPushInterface.setSilenceTime(activity.getApplicationContext(), 0, 0, 23, 59);
		}else{
			JPushInterface.setSilenceTime(activity.getApplicationContext(), 0, 0, 0, 0);
		}
		SearchHistory.getPrefs(activity).put("push_voice", isChecked);
	}
	
}
