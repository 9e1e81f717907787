/*
 * Drives the get-code button's countdown by reposting the activity's countdownTask every 1000 ms
 * while the static countdownSeconds is positive.
 */
package cn.com.syvodor.sm;

import android.graphics.Color;

import cn.com.syvodor.res.DrawableIds;

class SecurityCodeCountdownTask implements Runnable{

	final SecurityCodeActivity activity;

	SecurityCodeCountdownTask(SecurityCodeActivity activity){this.activity = activity;}
	@Override
	public void run() {
		if(SecurityCodeActivity.countdownSeconds >0){
			activity.getCodeButton.setBackgroundColor(Color.GRAY);
			activity.getCodeButton.setText(SecurityCodeActivity.countdownSeconds + "秒");
			activity.getCodeButton.setClickable(false);
			// The value is shown before it is decremented, so starting from 60 the button reads
			// 60秒 down to 1秒, and the next run restores the button.
			SecurityCodeActivity.countdownSeconds--;
			activity.handler.postDelayed(activity.countdownTask, 1000);
		}else {
			activity.getCodeButton.setBackgroundResource(DrawableIds.xml_imb_green);
			activity.getCodeButton.setText("获取验证码");
			activity.getCodeButton.setClickable(true);
			// Reset to 60 so the next countdown starts full. Being static, the count is shared by
			// all SecurityCodeActivity instances.
			SecurityCodeActivity.countdownSeconds = 60;
		}
	}
}
