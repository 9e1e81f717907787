/*
 * Keeps a summary row's label view for reuse across binds.
 */
package cn.com.syvodor.media;

import android.widget.TextView;

class PlainTotalHolder {
	final PlainTotalAdapter adapter;
	TextView label;

	PlainTotalHolder(PlainTotalAdapter parent) {
		adapter = parent;
	}
}
