/*
 * Background job for one list row. It stamps the current account's user name on the file's info
 * and asks PaymentClient to terminate it. Only on success does it post a NotifyDataChangedTask to
 * redraw the list.
 */
package cn.com.syvodor.sm;

import cn.com.syvodor.account.PaymentClient;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.account.AccountManager;
import com.talralin.util.base.AppApplication;

/**
 * 刷新列表项的线程任务
 */
class RefreshItemTask implements Runnable
{
	final SmListAdapter adapter;

	private final String path;

	RefreshItemTask(SmListAdapter adapter, String path)
	{
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public void run()
	{
		// The path must still be in the map, otherwise the next line throws NullPointerException.
		SmInfo info = (SmInfo) adapter.infoMap.get(path);
		info.setUserName(AccountManager.getInstance(adapter.context).getUserInfo().getUserName());
		// On failure nothing is posted, so the row is not redrawn, although the user name has
		// already been set on the info.
		if (new PaymentClient(adapter.context).terminate(info, false, true).isSuccess())
			AppApplication.UIHandler.post(new NotifyDataChangedTask(this));
	}
}
