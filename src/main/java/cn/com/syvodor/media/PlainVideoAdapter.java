/*
 * Thumbnail grid adapter for plain videos. Its load tasks create video thumbnails in the shared
 * cache, and getView binds the thumbnail plus a check box tagged with the item's path.
 */
package cn.com.syvodor.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.com.syvodor.R;

import java.util.ArrayList;

public class PlainVideoAdapter extends MediaThumbAdapter {

	public PlainVideoAdapter(Context context, ArrayList<String> dataList) {
		super(context, dataList);
	}

	@Override
	protected Runnable createLoadTask(String path) {
		return new PlainThumbLoader(this, path);
	}

	@Override
	protected boolean isThumbnailEnabled() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		PlainVideoHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.adapter_plain_video, parent, false);
			holder = new PlainVideoHolder(this);
			holder.thumb = (ImageView) view.findViewById(R.id.apv_imv_video);
			holder.checkBox = (CheckBox) view.findViewById(R.id.apv_cbx_check);
			holder.checkBox.setOnCheckedChangeListener(checkListener);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PlainVideoHolder) view.getTag();
		}
		String path = getPath(position);
		holder.thumb.setImageBitmap(getThumbnail(position));
		// The box keeps whatever visibility the layout gives it. Its tag and checked state are
		// rewritten on each bind so a recycled cell never keeps the previous path's values.
		holder.checkBox.setTag(path);
		holder.checkBox.setChecked(selectedPaths.contains(path));
		return view;
	}
}
