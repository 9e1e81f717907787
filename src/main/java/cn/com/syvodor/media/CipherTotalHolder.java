/*
 * Holds one summary cell's title and count views for reuse.
 */
package cn.com.syvodor.media;

import android.widget.TextView;

class CipherTotalHolder {
	final CipherTotalAdapter owner;
	TextView titleView, countView;

	CipherTotalHolder(CipherTotalAdapter parent) {
		owner = parent;
	}
}
