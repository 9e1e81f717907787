/*
 * Holds a settings row's icon and label views so reused rows skip findViewById.
 */
package cn.com.syvodor.setting;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	final SettingAdapter adapter;

	ViewHolder(SettingAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon;
	TextView label;
}
