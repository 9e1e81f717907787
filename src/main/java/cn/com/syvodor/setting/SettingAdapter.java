/*
 * Adapter for the settings menu. Titles and icons are parallel arrays indexed by list position,
 * and getView reuses rows through ViewHolder tags. Positions 0, 1 and 4 get a red dot when
 * UpdateManager reports new recommendations, new articles or a new app version. These positions
 * must match the switch in SettingItemClickListener.
 */
package cn.com.syvodor.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syvodor.res.DrawableIds;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;
import cn.com.syvodor.update.UpdateManager;

class SettingAdapter extends BaseAdapter 
{

	final SettingActivity activity;
	private final String[] titles = { "推荐阅读","精彩博文","微信客服","推送设置", "检查更新", "意见反馈", "关于"};
	/**
	 * Must keep the same length and order as titles, since getCount uses only titles.
	 */
	private final int[] icons = { DrawableIds.recommended,DrawableIds.article, DrawableIds.weixin, DrawableIds.setting_push, DrawableIds.update, DrawableIds.setting_idea,DrawableIds.setting_about };

	private Context context;

	public SettingAdapter(SettingActivity activity, Context context) {
		this.activity=activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.titles.length;
	}

	@Override
	public Object getItem(int position) {
		return this.titles[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row returns id 0; click handling goes by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutIds.adpter_setting, parent,
					false);
			vh = new ViewHolder(this);
			vh.icon = (ImageView) convertView.findViewById(ViewIds.as_imv_pic);
			vh.label = (TextView) convertView.findViewById(ViewIds.as_txt_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.icon.setBackgroundResource(icons[position]);
		vh.label.setText(this.titles[position]);

		// && binds tighter than ||, so each position is paired with its own check. The else clears
		// the dot so a reused row does not keep a stale one.
		if (position==0 && UpdateManager.getNewRecommendCount()>0
		|| position==1 && UpdateManager.getNewArticleCount()>0
		|| position==4 && UpdateManager.hasNewVersion(this.context))
			vh.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.circle_red, 0);
		else
			vh.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		return convertView;
	}
}
