/*
 * Caches the thumbnail and check box views of one recycled grid cell for CipherImageAdapter.
 */
package cn.com.syvodor.media;

import android.widget.CheckBox;
import android.widget.ImageView;

class CipherImageHolder {
	final CipherImageAdapter owner;
	ImageView thumb;
	CheckBox checkBox;

	CipherImageHolder(CipherImageAdapter parent) {
		owner = parent;
	}
}
