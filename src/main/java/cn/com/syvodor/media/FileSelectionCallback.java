/*
 * Reacts to selection changes in the file grid. When the selection exceeds the available space, it
 * shows a toast and disables the menu and actions; when it no longer does, it re-enables them. It
 * shows the selected count with the flipper's second child, or hides the count with the first
 * child.
 */
package cn.com.syvodor.media;

import android.view.View;

import com.talralin.util.selection.OnSelectionListener;
import com.talralin.util.tool.ToastUtil;

class FileSelectionCallback implements OnSelectionListener {
	final MediaFilesFragment fragment;

	FileSelectionCallback(MediaFilesFragment parent) {
		fragment = parent;
	}

	@Override
	public void onSelectionChanged(boolean exceeded, int itemCount, boolean isSelected) {
		if (exceeded) {
			// The spaceExceeded flag makes the toast and the disabling happen once per crossing
			// rather than on every change.
			if (!fragment.spaceExceeded) {
				fragment.spaceExceeded = true;
				ToastUtil.showBottomShort(fragment.getActivity(), "所选文件超出可用空间");
				fragment.setMenuEnabled(false);
				fragment.setActionsEnabled(false);
			}
		} else {
			if (fragment.spaceExceeded) {
				fragment.spaceExceeded = false;
				fragment.setMenuEnabled(true);
				fragment.setActionsEnabled(true);
			}
		}
		if (itemCount > 0) {
			fragment.selectedCountView.setVisibility(View.VISIBLE);
			fragment.selectedCountView.setText("已选择" + itemCount + "个");
			fragment.flipper.setDisplayedChild(1);
			fragment.showActionBar();
		} else {
			fragment.selectedCountView.setVisibility(View.GONE);
			fragment.flipper.setDisplayedChild(0);
		}
		fragment.selectAllBox.setChecked(fragment.thumbAdapter.isSelectionMode());
	}
}
