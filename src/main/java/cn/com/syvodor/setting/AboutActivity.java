/*
 * Shows the about screen and wires its two phone buttons and its privacy link to their click
 * listeners.
 */
package cn.com.syvodor.setting;

import android.os.Bundle;

import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;

public class AboutActivity extends ProjectBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or those lookups find
		// nothing.
		setContentView(LayoutIds.activity_setting_about);
		
		findViewById(ViewIds.asa_imb_phone1).setOnClickListener(new AboutPhone1Listener(this));
		findViewById(ViewIds.asa_imb_phone2).setOnClickListener(new AboutPhone2Listener(this));
		findViewById(ViewIds.asa_txt_privacy).setOnClickListener(new AboutPrivacyListener(this));
		
	}

	

}
