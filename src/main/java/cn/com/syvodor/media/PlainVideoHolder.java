/*
 * Caches one video cell's thumbnail and check box views for reuse by PlainVideoAdapter.
 */
package cn.com.syvodor.media;

import android.widget.CheckBox;
import android.widget.ImageView;

class PlainVideoHolder {
	final PlainVideoAdapter adapter;
	ImageView thumb;
	CheckBox checkBox;

	PlainVideoHolder(PlainVideoAdapter parent) {
		adapter = parent;
	}
}
