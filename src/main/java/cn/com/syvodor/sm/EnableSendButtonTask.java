/*
 * Makes the code activity's submit text white and clickable again; SendCodeTask posts it after a
 * successful code request.
 */
package cn.com.syvodor.sm;

import cn.com.syvodor.res.Color;

class EnableSendButtonTask implements Runnable
{
	EnableSendButtonTask(SendCodeTask task)
	{
		this.task = task;
	}

	final SendCodeTask task;

	@Override
	public void run()
	{
		task.activity.submitText.setTextColor(task.activity.getResources().getColor(Color.white));
		task.activity.submitText.setClickable(true);
	}
}
