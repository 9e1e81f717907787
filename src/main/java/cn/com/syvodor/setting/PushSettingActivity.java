/*
 * Push settings screen with two check boxes that show the saved push_writings and push_voice
 * flags, each defaulting to true. Later changes go to listeners that update the push service and
 * save the flag.
 */
package cn.com.syvodor.setting;

import android.os.Bundle;
import android.widget.CheckBox;

import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;
import cn.com.syvodor.util.SearchHistory;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

/**
 * 推送设置
 *
 */
public class PushSettingActivity extends ProjectBaseActivity {

	
	private CheckBox writingsBox; 	//推送文章
	private CheckBox voiceBox;		//推送时声音提醒

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_push_setting);
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);

		writingsBox = (CheckBox) findViewById(ViewIds.aps_cbx_push_writings);
		voiceBox = (CheckBox) findViewById(ViewIds.aps_cbx_push_voice);
		
		// The saved state is applied before the listener is attached, so restoring it does not
		// trigger a push change.
		writingsBox.setChecked((Boolean)SearchHistory.getPrefs(this).get("push_writings",true));
		writingsBox.setOnCheckedChangeListener(new PushWritingsListener(this));
		voiceBox.setChecked((Boolean)SearchHistory.getPrefs(this).get("push_voice",true));
		voiceBox.setOnCheckedChangeListener(new PushVoiceListener(this));
		
    	// Registers this basic notification builder under id 1 with the push library.
    	JPushInterface.setPushNotificationBuilder(1, builder);
	}
	

}
