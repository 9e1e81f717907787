/*
 * List adapter for media files without thumbnails. Each row shows name, modification time, size
 * and an icon chosen by lowercase extension, plus a checkbox in selection mode. Rows reuse
 * inflated views through a ViewHolder kept as the view's tag.
 */
package cn.com.syvodor.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syvodor.R;

import com.talralin.util.support.ConvertUtils;
import com.talralin.util.support.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MediaListAdapter extends MediaThumbAdapter {
	
	/**
	 * Maps a lowercase extension, with its dot, to a drawable id; getView falls back to the 3gp
	 * video icon for extensions not found.
	 */
	private final static HashMap iconsByExtension;
	
	static {
		iconsByExtension = new HashMap();
		iconsByExtension.put(".pdf", R.drawable.pdf);
		iconsByExtension.put("", R.drawable.video_3gp);
		iconsByExtension.put("", R.drawable.video_mp4);
		iconsByExtension.put("", R.drawable.music);
		iconsByExtension.put(".wav", R.drawable.music);
	}
	
	public MediaListAdapter(Context context, ArrayList paths) {
		super(context, paths);
	}
	
	@Override
	protected boolean isThumbnailEnabled() {
		// Tells the parent adapter thumbnails are off; rows here use extension icons instead.
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row is inflated and its views are looked up once, and only then is the check
		// listener attached; recycled rows reuse the holder kept in the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.adapter_media_list, parent, false);
			vh = new ViewHolder(this);
			vh.picture = (ImageView) convertView.findViewById(R.id.aml_imv_pic);
			vh.name = (TextView) convertView.findViewById(R.id.aml_txt_name);
			vh.time = (TextView) convertView.findViewById(R.id.aml_txt_time);
			vh.size = (TextView) convertView.findViewById(R.id.aml_txt_size);
			vh.check = (CheckBox) convertView.findViewById(R.id.aml_cbx_check);
			vh.check.setOnCheckedChangeListener(checkListener);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder)convertView.getTag();
		}
		String path = getPath(position);
		File file = new File(path);
		vh.name.setText(file.getName());
		vh.time.setText(ConvertUtils.formatTimestamp(file.lastModified()));
		vh.size.setText(ConvertUtils.formatFileSize(context, file.length()));
		// Takes everything from the last dot on, so /a/b.MP4 gives .mp4; with no dot, lastIndexOf
		// returns -1 and substring throws.
		String extension = path.substring(path.lastIndexOf("."))
				.toLowerCase(Locale.US);
		Integer iconId = (Integer)iconsByExtension.get(extension);
		int icon = iconId == null ? R.drawable.video_3gp : iconId.intValue();
		vh.picture.setBackgroundResource(icon);
		DebugLog.log("isSelectable:" + selectionMode);
		if (selectionMode) {
			vh.check.setVisibility(View.VISIBLE);
			// The tag is set before setChecked, so the row's path is current when the checked
			// state changes.
			vh.check.setTag(path);
			vh.check.setChecked(selectedPaths.contains(path));
		} else {
			vh.check.setVisibility(View.GONE);
		}
		return convertView;
	}
	
}
