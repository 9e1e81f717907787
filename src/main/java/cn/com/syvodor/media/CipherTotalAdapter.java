/*
 * Lists the three encrypted categories, each with how many items it holds. titles and categories
 * are parallel arrays indexed by the row position. getView reuses rows through a holder kept in
 * the view's tag. Each count is read from the category handler every time its row is drawn, so
 * notifyDataSetChanged is enough to refresh the counts.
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

/**
 * Three cells in the order CipherItemClickListener expects: image, video, pdf, each with its
 * encrypted item count.
 */
public class CipherTotalAdapter extends BaseAdapter {
	final Context context;
	private LayoutInflater inflater;
	private static final String[] titles = { "图片", "视频", "文档" };
	/**
	 * Must match titles in length and order; getCount and getItem use this array.
	 */
	private static final MediaCategory[] categories = { MediaCategory.Image, MediaCategory.Video, MediaCategory.Pdf };

	public CipherTotalAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return categories.length;
	}

	@Override
	public Object getItem(int position) {
		return categories[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CipherTotalHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_cipher_total, parent, false);
			holder = new CipherTotalHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.act_txt_title);
			holder.countView = (TextView) convertView.findViewById(R.id.act_txt_count);
			convertView.setTag(holder);
		} else {
			holder = (CipherTotalHolder) convertView.getTag();
		}
		holder.titleView.setText(titles[position]);
		// getItems(true) is the encrypted list, the same one MediaFilesFragment shows for the
		// category.
		holder.countView.setText(String.valueOf(categories[position].getHandler(context).getItems(true).size()));
		return convertView;
	}
}
