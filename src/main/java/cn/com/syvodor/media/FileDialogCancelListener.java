/*
 * Button handler that cancels the dialog it was given, which runs the dialog's cancel handling
 * rather than a plain dismiss.
 */
package cn.com.syvodor.media;

import android.app.Dialog;
import android.view.View;

class FileDialogCancelListener implements View.OnClickListener {
	final MediaFilesFragment fragment;
	private final Dialog dialog;

	FileDialogCancelListener(MediaFilesFragment parent, Dialog fileDialog) {
		fragment = parent;
		dialog = fileDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
