/*
 * Backs an expandable list in which each group is one path from keys, looked up in infoMap for its
 * SmInfo, and each group has exactly one child holding the order details. getGroupView binds the
 * file row and its check box; getChildView binds the remark and make time, then calls
 * bindOrderDetails. Subclasses change the output by overriding bindStatus, bindOrderDetails and
 * isSelectable. A single selected group index, -1 for none, drives the check boxes and tells
 * callers whether selection mode is on.
 */
package cn.com.syvodor.filelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.res.DrawableIds;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One group per file (keys are paths, infoMap their SmInfo): the group row shows the file and
 * its state, its one child the order details. Subclasses fill in the details and controls.
 */
public class ExpandableOrderAdapter extends BaseExpandableListAdapter {

	/**
	 * The lists are kept as given, not copied, so a caller that changes keys or infoMap must call
	 * notifyDataSetChanged afterwards.
	 */
	public final Context context;
	public final ArrayList keys;
	public final HashMap infoMap;
	/**
	 * -1 means nothing is chosen; any other value turns selection mode on and marks that group
	 * checked.
	 */
	private int selectedPosition = -1;

	public ExpandableOrderAdapter(Context context, ArrayList keys, HashMap infoMap) {
		this.context = context;
		this.keys = keys;
		this.infoMap = infoMap;
	}

	protected boolean isSelectable() {
		return true;
	}

	public boolean isSelecting() {
		return selectedPosition != -1;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Redraws so every row's check box visibility and checked state follow the new value.
		notifyDataSetChanged();
	}

	/** The limits the maker set: open count and time. */
	protected void bindOrderDetails(PanelHolder holder, SmInfo entity, String path) {
		// When hasOpenLeft is true the total count is shown, for example 共 3 次 for a count of 3;
		// otherwise 不限制.
		holder.nameText.setText(entity.hasOpenLeft() ? "共 " + entity.getOpenCount() + " 次" : "不限制");
		// Years and days are shown together, for example 1 and 30 give 共 1 年 30 天; without a
		// remaining time it shows 不限制.
		holder.typeText.setText(entity.hasRemainTime() ? "共 " + entity.getYears() + " 年 " + entity.getDays() + " 天" : "不限制");
	}

	/** The file row: its name and free/paid icon; the state text is the subclass's. */
	protected void bindStatus(FileItemHolder holder, SmInfo info) {
		holder.descText.setText(info.getFileName());
		// Cleared and hidden so that a recycled row keeps no summary from an earlier file.
		holder.nameText.setText("");
		holder.nameText.setVisibility(View.GONE);
		holder.icon.setBackgroundResource(info.isPayFile() ? DrawableIds.icon_hand_file : DrawableIds.icon_free_file);
	}

	@Override
	public int getGroupCount() {
		return keys.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every file has exactly one detail child; getChild ignores childPosition and returns the
		// group's SmInfo.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return keys.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return infoMap.get(keys.get(groupPosition));
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift whenever keys change, so they are reported as not
		// stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		FileItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sm_group, parent, false);
			holder = new FileItemHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.asg_txt_summary);
			holder.descText = (TextView) convertView.findViewById(R.id.asg_txt_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.asg_imv_state);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.asg_cbx_check);
			convertView.setTag(holder);
		} else
			holder = (FileItemHolder) convertView.getTag();
		// The box shows only while a selection exists and the subclass allows selecting, and only
		// the selected group is checked.
		holder.checkBox.setVisibility(isSelectable() && isSelecting() ? View.VISIBLE : View.GONE);
		holder.checkBox.setChecked(groupPosition == selectedPosition);
		SmInfo info = (SmInfo) infoMap.get(keys.get(groupPosition));
		// A path with no entry in infoMap leaves the recycled row showing whatever it held before.
		if (info != null)
			bindStatus(holder, info);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		PanelHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sm_child, parent, false);
			holder = new PanelHolder(this);
			holder.headerTitle = (TextView) convertView.findViewById(R.id.asc_txt_maker);
			holder.nameText = (TextView) convertView.findViewById(R.id.asc_txt_count_content);
			holder.typeText = (TextView) convertView.findViewById(R.id.asc_txt_day_content);
			holder.hintText = (TextView) convertView.findViewById(R.id.asc_txt_remark);
			holder.dateText = (TextView) convertView.findViewById(R.id.asc_txt_maketime_content);
			convertView.setTag(holder);
		} else
			holder = (PanelHolder) convertView.getTag();
		String path = (String) keys.get(groupPosition);
		SmInfo info = (SmInfo) infoMap.get(path);
		// As with the group row, a missing SmInfo leaves the recycled detail views unchanged.
		if (info != null) {
			holder.hintText.setText(info.getRemark());
			holder.dateText.setText(info.getMakeTime());
			bindOrderDetails(holder, info, path);
		}
		return convertView;
	}
}
