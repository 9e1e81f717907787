/*
 * Fixed four-row adapter for the plain-media summary list. Each row shows an icon and a label with
 * the current item count for image, video, audio or PDF, read from the category handler on every
 * bind. The counts therefore change only when the list redraws, for example after the fragment
 * calls notifyDataSetChanged.
 */
package cn.com.syvodor.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.util.MediaCategory;

class PlainTotalAdapter extends BaseAdapter {
	final PlainTotalFragment owner;
	private LayoutInflater inflater;

	public PlainTotalAdapter(PlainTotalFragment parent, Context context) {
		owner = parent;
		inflater = LayoutInflater.from(context);
	}

	public Integer getItemAt(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		// The row count is fixed and must match the cases in getView and in
		// PlainItemClickListener.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		PlainTotalHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.adapter_plain_total, parent, false);
			holder = new PlainTotalHolder(this);
			// The holder keeps the label so recycled rows skip findViewById.
			holder.label = (TextView) view.findViewById(R.id.apt_txt_content);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PlainTotalHolder) view.getTag();
		}
		switch (position) {
		case 0:
			holder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.media_plain_image, 0, 0, 0);
			// getItems(false) is read fresh on each bind and the label shows its size, so 12
			// images renders as 图片（12）.
			holder.label.setText("图片（" + MediaCategory.Image.getHandler(owner.getActivity()).getItems(false).size() + "）");
			break;
		case 1:
			holder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.media_plain_video, 0, 0, 0);
			holder.label.setText("视频（" + MediaCategory.Video.getHandler(owner.getActivity()).getItems(false).size() + "）");
			break;
		case 2:
			holder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.media_plain_music, 0, 0, 0);
			holder.label.setText("音频（" + MediaCategory.Music.getHandler(owner.getActivity()).getItems(false).size() + "）");
			break;
		case 3:
			holder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.media_plain_pdf, 0, 0, 0);
			holder.label.setText("文档（" + MediaCategory.Pdf.getHandler(owner.getActivity()).getItems(false).size() + "）");
			break;
		}
		return view;
	}

}
