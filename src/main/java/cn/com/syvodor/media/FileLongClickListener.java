/*
 * A long press gives a 100 ms vibration and flips the adapter's selection mode. If the mode is on,
 * it is turned off; if it is off, it is turned on with the pressed item selected.
 */
package cn.com.syvodor.media;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

class FileLongClickListener implements AdapterView.OnItemLongClickListener {
	final MediaFilesFragment fragment;

	FileLongClickListener(MediaFilesFragment parent) {
		fragment = parent;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		/* 振动提醒 */
		Vibrator vibrator = (Vibrator) fragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100);
		/* 处理长按事件 */
		if (fragment.thumbAdapter.isSelectionMode()) {
			fragment.thumbAdapter.setSelectionMode(false);
		} else {
			fragment.thumbAdapter.setSelectionMode(true);
			fragment.thumbAdapter.toggleSelection(position);
		}
		// Returning true consumes the press, so no ordinary item click follows it.
		return true;
	}
}
