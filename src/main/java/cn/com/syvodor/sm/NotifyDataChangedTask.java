/*
 * Tells the refresh task's adapter that its data changed so the list rebinds its rows.
 */
package cn.com.syvodor.sm;

class NotifyDataChangedTask implements Runnable
{
	NotifyDataChangedTask(RefreshItemTask task)
	{
		this.task = task;
	}

	final RefreshItemTask task;

	@Override
	public void run()
	{
		task.adapter.notifyDataSetChanged();
	}
}
