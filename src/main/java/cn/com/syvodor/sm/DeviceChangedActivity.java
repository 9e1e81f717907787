/*
 * Screen shown when the file was activated on another device: the yes button goes to
 * DeviceChangedRetryListener and the no button to DeviceChangedCloseListener, and both are given
 * this activity.
 */
package cn.com.syvodor.sm;

import android.os.Bundle;

import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;

/**
 * The file was activated on another device.
 */
public class DeviceChangedActivity extends ProjectBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_device_change);
		findViewById(ViewIds.adc_btn_yes).setOnClickListener(new DeviceChangedRetryListener(this));
		findViewById(ViewIds.adc_btn_no).setOnClickListener(new DeviceChangedCloseListener(this));
	}
}
