/*
 * Returns the get-code button to its idle state, with a green background, the 获取验证码 label and
 * clicks enabled again.
 */
package cn.com.syvodor.sm;

import cn.com.syvodor.res.DrawableIds;

class ResetCodeButtonTask implements Runnable
{
	ResetCodeButtonTask(SecurityCodeActivity activity)
	{
		this.activity = activity;
	}

	final SecurityCodeActivity activity;

	@Override
	public void run()
	{
		activity.getCodeButton.setBackgroundResource(DrawableIds.xml_imb_green);
		activity.getCodeButton.setText("获取验证码");
		activity.getCodeButton.setClickable(true);
		// The countdown is a static field, so the reset is shared by every instance of the
		// activity.
		SecurityCodeActivity.countdownSeconds = 60;
	}
}
