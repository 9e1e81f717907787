/*
 * Runnable that calls AccountClient.checkStatus for the given WebActivity, which hands it to
 * ThreadPool.runAsync when it is destroyed.
 */
package cn.com.syvodor.web;

import cn.com.syvodor.account.AccountClient;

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
		new AccountClient(activity).checkStatus();
	}
}
