/*
 * Hands the adapter's context and the path tagged on the clicked send button to
 * MediaLauncher.launch.
 */
package cn.com.syvodor.sm;

import android.view.View;

import cn.com.syvodor.media.MediaLauncher;

/**
 * 发送按钮点击监听器
 */
class MediaClickListener implements View.OnClickListener
{
	final SmListAdapter adapter;

	MediaClickListener(SmListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		MediaLauncher.launch(adapter.context, (String) v.getTag());
	}
}
