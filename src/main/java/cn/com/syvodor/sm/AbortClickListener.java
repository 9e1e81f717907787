/*
 * Takes the file path stored as the clicked view's tag and hands it to the adapter's refreshItem.
 */
package cn.com.syvodor.sm;

import android.view.View;

/**
 * 终止或取消终止按钮点击监听器
 */
class AbortClickListener implements View.OnClickListener
{
	final SmListAdapter adapter;

	AbortClickListener(SmListAdapter smListAdapter)
	{
		this.adapter = smListAdapter;
	}

	@Override
	public void onClick(View v)
	{
		String path = (String) v.getTag();
		adapter.refreshItem(path);
	}
}
