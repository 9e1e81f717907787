/*
 * Caches the views of one row for ExpandableOrderAdapter so a recycled row can be refilled; only
 * the owner link is set here.
 */
package cn.com.syvodor.filelist;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class FileItemHolder {

	final ExpandableOrderAdapter owner;

	public TextView nameText;
	public ImageView icon;
	ImageView thumbnail;
	TextView descText;
	CheckBox checkBox;

	protected FileItemHolder(ExpandableOrderAdapter owner) {
		this.owner = owner;
	}
}
