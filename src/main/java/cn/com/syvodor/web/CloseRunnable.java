package cn.com.syvodor.web;

import cn.com.syvodor.connect.UserConnection;

class CloseRunnable implements Runnable
{
	final WebActivity activity;

	CloseRunnable(WebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		new UserConnection(activity).checkStatus();
	}
}
