/*
 * Settings menu screen: a list backed by SettingAdapter, with taps handled by
 * SettingItemClickListener. When update receives an Update event, the list is redrawn so its red
 * badges refresh. If the user asked for an update check, it then either opens the update screen or
 * reports that the app is current.
 */
package cn.com.syvodor.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;
import cn.com.syvodor.update.UpdateActivity;
import cn.com.syvodor.update.UpdateManager;
import cn.com.syvodor.util.EventType;

import com.talralin.util.tool.ToastUtil;

import java.util.Observable;

public class SettingActivity extends ProjectBaseActivity {
	private SettingAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener(this);
	/**
	 * Set by the list listener when the update row is tapped, and cleared after the next Update
	 * event, so only that event gives feedback.
	 */
	boolean updateRequested = false;

	@Override
	protected void initUI() {
		ListView lv = (ListView) this.findViewById(ViewIds.as_lsv_setting);
		this.adapter = new SettingAdapter(this, this.getApplicationContext());
		lv.setAdapter(this.adapter);
		lv.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.activity_setting);
		this.initUI();

		
	}

	@Override
	public void update(Observable observable, Object data) {
		super.update(observable, data);
		if (data.equals(EventType.Update)){
			this.adapter.notifyDataSetChanged();
			if (this.updateRequested){
				if (UpdateManager.hasNewVersion(this)){
					this.startActivity(new Intent(this, UpdateActivity.class));
				}else ToastUtil.showBottomShort(this,"已是最新版本");
				this.updateRequested = false;
			}
		}
	}
}
