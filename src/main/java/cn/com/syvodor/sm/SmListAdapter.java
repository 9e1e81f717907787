/*
 * Lists files in an expandable list built on ExpandableOrderAdapter, keyed by path with a
 * path-to-SmInfo map. Paid files get their own detail and status text, and selection is turned
 * off. Each child view first hides every action control, then shows only those that fit the file.
 * Restricted files get a send button. Paid restricted files also get the order number and a
 * pay-record button, while other restricted files get abort and modify. Every listener finds its
 * file through the path stored as the view's tag.
 */
package cn.com.syvodor.sm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.filelist.ExpandableOrderAdapter;
import cn.com.syvodor.filelist.FileItemHolder;
import cn.com.syvodor.filelist.PanelHolder;
import cn.com.syvodor.info.SmInfo;
import com.talralin.util.tool.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 展示控制文件列表的适配器
 */
public class SmListAdapter extends ExpandableOrderAdapter
{
	public SmListAdapter(Context context, ArrayList keys, HashMap infoMap)
	{
		super(context, keys, infoMap);
	}

	/**
	 * Runs a RefreshItemTask for the path through ThreadPool.runWithDialog; the abort button
	 * reaches this through AbortClickListener.
	 */
	final void refreshItem(String path)
	{
		ThreadPool.runWithDialog(context, new RefreshItemTask(this, path));
	}

	@Override
	protected void bindOrderDetails(PanelHolder holder, SmInfo entity, String path)
	{
		holder.headerTitle.setText("你对他说：");
		// Paid files show their open count and remaining time; any other file falls back to the
		// base binding.
		if (entity.isPayFile())
		{
			if (entity.hasOpenLeft())
				holder.nameText.setText(TextFormatter.emphasize("共 " + entity.getOpenCount() + " 次"));
			else
				holder.nameText.setText(TextFormatter.plain("不限制"));
			if (entity.hasRemainTime())
			{
				// Zero parts are skipped. For example, 1 year and 0 days gives 共 1 年 , while 0
				// years and 30 days gives 共 30 天.
				String countText = "共 ";
				if (entity.getYears() > 0)
					countText = countText + entity.getYears() + " 年 ";
				if (entity.getDays() > 0)
					countText = countText + entity.getDays() + " 天";
				holder.typeText.setText(TextFormatter.emphasize(countText));
			} else
				holder.typeText.setText(TextFormatter.plain("不限制"));
		} else
			super.bindOrderDetails(holder, entity, path);
	}

	@Override
	protected void bindStatus(FileItemHolder holder, SmInfo info)
	{
		// The base status is bound first so that paid files can then overwrite its name text and
		// icon.
		super.bindStatus(holder, info);
		if (info.isPayFile())
		{
			String text = "已激活( " + info.getActiveNum() + " )    等待激活( " + info.getBindNum() + " )";
			holder.nameText.setText(TextFormatter.emphasize(text));
			holder.icon.setBackgroundResource(R.drawable.money);
		}
		// The name text is made visible for every row, paid or not.
		holder.nameText.setVisibility(View.VISIBLE);
	}

	@Override
	protected boolean isSelectable()
	{
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent)
	{
		View contentView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		// The child at a group position belongs to the file whose path is stored at that position
		// in keys.
		String path = (String) keys.get(groupPosition);
		SmInfo info = (SmInfo) infoMap.get(path);
		// All action controls are hidden first because convertView may be a recycled view still
		// showing another file's buttons.
		contentView.findViewById(R.id.asc_imb_send).setVisibility(View.GONE);
		contentView.findViewById(R.id.asc_btn_read).setVisibility(View.GONE);
		contentView.findViewById(R.id.asc_txt_abort).setVisibility(View.GONE);
		contentView.findViewById(R.id.asc_txt_orderno_title).setVisibility(View.GONE);
		contentView.findViewById(R.id.asc_txt_orderno).setVisibility(View.GONE);
		contentView.findViewById(R.id.asc_btn_active).setVisibility(View.GONE);
		contentView.findViewById(R.id.asc_btn_abort).setVisibility(View.GONE);
		contentView.findViewById(R.id.asc_btn_modify).setVisibility(View.GONE);
		// A path with no info, or a file that is not restricted, keeps every control hidden.
		if (info != null && info.isRestricted())
		{
			ImageButton send = ((ImageButton) contentView.findViewById(R.id.asc_imb_send));
			send.setVisibility(View.VISIBLE);
			send.setTag(path);
			// A new listener is made on each bind. It holds only the adapter and reads the path
			// from the tag when clicked.
			send.setOnClickListener(new MediaClickListener(this));
			if (info.isPayFile())
			{
				contentView.findViewById(R.id.asc_txt_orderno_title).setVisibility(View.VISIBLE);
				TextView textView = (TextView) contentView.findViewById(R.id.asc_txt_orderno);
				textView.setVisibility(View.VISIBLE);
				textView.setText(info.getOrderNo());
				textView.setTag(path);
				textView.setOnClickListener(new OrderNumberClickListener(this));
				// The asc_btn_active button is used here to open the file's pay record through
				// PayRecordClickListener.
				Button button = (Button) contentView.findViewById(R.id.asc_btn_active);
				button.setTag(path);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new PayRecordClickListener(this));
			} else
			{
				Button button = (Button) contentView.findViewById(R.id.asc_btn_abort);
				// The label follows isPayLocked, showing 终止阅读 when locked and 取消终止 otherwise.
				// Either label leads to the same refreshItem path.
				button.setText(info.isPayLocked() ? "终止阅读" : "取消终止");
				button.setTag(path);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new AbortClickListener(this));
				button = (Button) contentView.findViewById(R.id.asc_btn_modify);
				button.setTag(path);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new ChangeLimitClickListener(this));
			}
		}
		return contentView;
	}
}
