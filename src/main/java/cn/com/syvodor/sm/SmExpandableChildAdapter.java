/*
 * Adds share and read buttons to the child rows of the ordered expandable list. It reuses the row
 * built by the parent adapter and looks up the group's key in infoMap. Each button is tagged with
 * that key so its click listener can tell which entry was tapped.
 */
package cn.com.syvodor.sm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.com.syvodor.R;
import cn.com.syvodor.filelist.ExpandableOrderAdapter;
import cn.com.syvodor.info.SmInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SmExpandableChildAdapter extends ExpandableOrderAdapter {

	public SmExpandableChildAdapter(Context context, ArrayList keys, HashMap items) {
		super(context, keys, items);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		
		// The key comes from the group position, so all children of a group share one key and one
		// SmInfo.
		String key = (String) keys.get(groupPosition);
		SmInfo item = (SmInfo) infoMap.get(key);
		// Only restricted entries make the share button visible; a missing or unrestricted entry
		// leaves it as the parent row set it.
		if(item!=null && item.isRestricted()){
			ImageButton button = (ImageButton) view.findViewById(R.id.asc_imb_send);
			button.setVisibility(View.VISIBLE);
			// SmShareClickListener reads this tag back as the file path to launch.
			button.setTag(key);
			button.setOnClickListener(new SmShareClickListener(this));
		}
		// The read button is shown on every row, and a new listener is bound on each call.
		View read = view.findViewById(R.id.asc_btn_read);
		read.setVisibility(View.VISIBLE);
		read.setTag(key);
		read.setOnClickListener(new ReadClickListener(this));
		
		return view;
	}

}
