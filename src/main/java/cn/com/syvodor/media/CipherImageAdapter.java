/*
 * Grid adapter for encrypted images. Each thumbnail load task decrypts a file and puts the
 * resulting bitmap in the shared cache. getView binds whatever getThumbnail returns for the
 * position, plus a check box that is shown only in selection mode. Row views are recycled through
 * a holder kept in each view's tag.
 */
package cn.com.syvodor.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.com.syvodor.R;
import cn.com.syvodor.xcoder.XCoder;

import java.util.ArrayList;

public class CipherImageAdapter extends MediaThumbAdapter {
	/**
	 * 解码器
	 */
	final XCoder decoder;

	public CipherImageAdapter(Context context, ArrayList<String> dataList) {
		super(context, dataList);
		decoder = new XCoder(context);
	}

	@Override
	protected Runnable createLoadTask(String path) {
		return new CipherThumbLoader(this, path);
	}

	@Override
	protected boolean isThumbnailEnabled() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		CipherImageHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.adapter_cipher_image, parent, false);
			holder = new CipherImageHolder(this);
			holder.thumb = (ImageView) view.findViewById(R.id.aci_imv_image);
			holder.checkBox = (CheckBox) view.findViewById(R.id.aci_cbx_check);
			holder.checkBox.setOnCheckedChangeListener(checkListener);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CipherImageHolder) view.getTag();
		}
		String path = getPath(position);
		holder.thumb.setImageBitmap(getThumbnail(position));
		if (selectionMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// The tag and checked state are rewritten on every bind because a recycled cell would
			// otherwise keep the previous item's path and check mark.
			holder.checkBox.setTag(path);
			holder.checkBox.setChecked(selectedPaths.contains(path));
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		return view;
	}
}
