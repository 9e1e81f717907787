/*
 * Binds a list of SmInfo series records to rows inflated from adapter_series, reusing recycled
 * rows through an ItemViewHolder stored as the view tag. A row with a positive series id shows the
 * name plus a description line with author, file count, received count and a paid or free icon.
 * Any other id hides the description and appends the received count to the name. The list is
 * raw-typed, so every element must be an SmInfo or the casts throw ClassCastException.
 */
package cn.com.syvodor.filelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.res.DrawableIds;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;

import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private final ArrayList items;
	/**
	 * Shared by every buildDescription call and cleared first; toString returns a new String, so
	 * text already set on a view is not changed by later reuse.
	 */
	private final StringBuilder textBuilder = new StringBuilder();

	public FileListAdapter(Context context, ArrayList items) {
		inflater = LayoutInflater.from(context);// 得到Layout渲染器
		this.items = items;
	}

	private CharSequence buildDescription(int position) {
		final SmInfo item = (SmInfo) items.get(position);
		StringBuilder sb = textBuilder;
		sb.setLength(0);
		sb.append("作者：").append(item.getNick());

		// Example: 5 files with 3 received gives two tabs, then 包含5个文件，已接收3个.
		sb.append("\t").append("\t包含").append(item.getSeriseFilesNum()).append("个文件，已接收").append(item.getFileFlag()).append("个");

		return sb.toString();
	}

	public int getSeriesId(int position) {
		return ((SmInfo) items.get(position)).getSid();
	}

	public String getSeriesName(int position) {
		return ((SmInfo) items.get(position)).getSeriseName();
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns null, and getItemId returns 0, for every position; callers read rows through
	 * getSeriesId and getSeriesName instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		View view;
		if (convertView == null) {

			view = inflater.inflate(LayoutIds.adapter_series, parent, false);
			holder = new ItemViewHolder(this);

			holder.nameView = (TextView) view.findViewById(ViewIds.as_txt_name);
			holder.descView = (TextView) view.findViewById(ViewIds.as_txt_describe);
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (ItemViewHolder) view.getTag();
		}

		int seriesId = getSeriesId(position);
		if (seriesId > 0) {
			holder.nameView.setText(getSeriesName(position));
			holder.descView.setVisibility(View.VISIBLE);
			holder.descView.setText(buildDescription(position));
			int iconId = ((SmInfo) items.get(position)).isPayFile() ? DrawableIds.icon_hand_file : DrawableIds.icon_free_file;
			holder.descView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
		} else {
			holder.descView.setVisibility(View.GONE);
			// Example: name 其他 with file flag 4 shows 其他(4个).
			holder.nameView.setText(getSeriesName(position) + "(" + ((SmInfo) items.get(position)).getFileFlag() + "个)");
		}
		return view;
	}

}
