/*
 * Shows the offline verification layout and wires its sure and cancel buttons to
 * VerifyOfflineClickListener and VerifyOfflineCloseListener, each given this activity.
 */
package cn.com.syvodor.sm;

import android.os.Bundle;

import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;

public class VerifyOfflineActivity extends ProjectBaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, otherwise the buttons are not found and the
		// calls below throw.
		setContentView(LayoutIds.activity_verify_offline);
		findViewById(ViewIds.avo_btn_sure).setOnClickListener(new VerifyOfflineClickListener(this));
		findViewById(ViewIds.avo_btn_cancel).setOnClickListener(new VerifyOfflineCloseListener(this));
	}
}
