package cn.com.syvodor.sm;

import android.content.Intent;
import android.view.View;

import cn.com.syvodor.filelist.ExpandableOrderAdapter;

/**
 * The read button of a received file: opens it on SmReaderActivity.
 */
class ReadClickListener implements View.OnClickListener
{
	final ExpandableOrderAdapter adapter;

	ReadClickListener(ExpandableOrderAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		// The tag holds the item path set when the view was bound.
		adapter.context.startActivity(new Intent(adapter.context, SmReaderActivity.class).putExtra("path", (String) v.getTag()));
	}
}
