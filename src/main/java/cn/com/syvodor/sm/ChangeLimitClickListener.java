/*
 * Opens FreeLimitConditionActivity for the tapped file in change mode, passing the tagged path, a
 * change_limit flag of true and that file's info from the adapter's map.
 */
package cn.com.syvodor.sm;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * 修改权限按钮点击监听器
 */
class ChangeLimitClickListener implements View.OnClickListener
{
	final SmListAdapter adapter;

	ChangeLimitClickListener(SmListAdapter smListAdapter)
	{
		this.adapter = smListAdapter;
	}

	@Override
	public void onClick(View v)
	{
		String path = (String) v.getTag();
		Intent intent = new Intent(adapter.context, FreeLimitConditionActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("change_limit", true);
		// The map entry is cast to Serializable so it can travel as an intent extra; a path with
		// no entry puts null.
		intent.putExtra("sm_info", (Serializable) adapter.infoMap.get(path));
		adapter.context.startActivity(intent);
	}
}
