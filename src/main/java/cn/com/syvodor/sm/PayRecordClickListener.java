package cn.com.syvodor.sm;

import android.content.Intent;
import android.view.View;

import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.web.WebActivity;
import cn.com.syvodor.web.WebPage;

/**
 * 缴费记录点击监听器
 */
class PayRecordClickListener implements View.OnClickListener
{
	final SmListAdapter adapter;

	PayRecordClickListener(SmListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		String path = (String) v.getTag();
		// The info for the tagged path must still be in the map, otherwise getFid throws
		// NullPointerException.
		adapter.context.startActivity(new Intent(adapter.context, WebActivity.class)
				.putExtra("web_page", WebPage.PayRecordSingle)
				.putExtra("extinfo", ((SmInfo) adapter.infoMap.get(path)).getFid()));
	}
}
