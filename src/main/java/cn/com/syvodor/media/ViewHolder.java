/*
 * Holds a list row's views, found once when the row is inflated, plus the adapter that built it.
 */
package cn.com.syvodor.media;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{
	ImageView picture;
	TextView name;
	TextView time;
	TextView size;
	CheckBox check;
	final MediaListAdapter adapter;
	ViewHolder(MediaListAdapter adapter){
		this.adapter = adapter;
	}
}
