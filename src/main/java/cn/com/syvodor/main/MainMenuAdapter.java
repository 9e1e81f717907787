/*
 * Adapter for the four-row main menu list in PycMainActivity. Each row takes its title, icon and
 * divider visibilities from MainMenuItem.get(position). bindItemCount then fills the count area
 * from MediaCategory handlers, so counts reflect handler state at the moment the row is drawn.
 */
package cn.com.syvodor.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.util.MediaCategory;

class MainMenuAdapter extends BaseAdapter {
	final PycMainActivity activity;
	private LayoutInflater inflater;
	
	MainMenuAdapter(PycMainActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Positions 0 and 1 show the Sm item count for true and false. Position 3 shows the total,
	 * plus a badge if image, PDF or video has new items. Any other position hides the count
	 * layout.
	 */
	private void bindItemCount(View view, int position) {
		TextView countText = (TextView) view.findViewById(R.id.amm_txt_count);
		View newBadge = view.findViewById(R.id.amm_imv_new);
		switch (position) {
		case 0:
			countText.setText(String.valueOf(MediaCategory.Sm.getHandler(activity).getItems(true).size()));
			break;
		case 1:
			countText.setText(String.valueOf(MediaCategory.Sm.getHandler(activity).getItems(false).size()));
			break;
		case 3:
			countText.setText(String.valueOf(MediaCategory.countItems(activity, true)));
			// adjustCount(0) is read only for its result here. The badge appears if any of the
			// three handlers reports a positive value.
			if (MediaCategory.Image.getHandler(activity).adjustCount(0) > 0 || MediaCategory.Pdf.getHandler(activity).adjustCount(0) > 0 ||
					MediaCategory.Video.getHandler(activity).adjustCount(0) > 0) {
				// Nothing here resets the badge to hidden. That relies on getView inflating a
				// fresh row on every call, so no earlier row's badge carries over.
				newBadge.setVisibility(View.VISIBLE);
			}
			break;
		default:
			view.findViewById(R.id.amm_lyt_1).setVisibility(View.GONE);
			view.findViewById(R.id.amm_lyt_2).setVisibility(View.VISIBLE);
			break;
		}
	}

	public Integer getItemValue(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		// The row count is fixed at four. Positions 0, 1 and 3 get counts, and position 2 falls to
		// the default branch of bindItemCount.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return getItemValue(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call instead of reusing convertView, hence the lint
		// suppression above.
		View view = inflater.inflate(R.layout.adapter_media_main, parent, false);
		TextView titleView = (TextView) view.findViewById(R.id.amm_txt_content);
		MainMenuItem item = MainMenuItem.get(position);
		titleView.setText(item.title);
		titleView.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
		view.findViewById(R.id.amm_imv_divider1).setVisibility(item.divider1Visibility);
		view.findViewById(R.id.amm_imv_divider2).setVisibility(item.divider2Visibility);
		view.findViewById(R.id.amm_imv_divider3).setVisibility(item.divider3Visibility);
		bindItemCount(view, position);
		return view;
	}
}
