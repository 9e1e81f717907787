package com.talralin.util.tool;

import android.app.Dialog;

import com.talralin.util.base.AppApplication;

/**
 * Runs the job on a pool thread, then dismisses its dialog on the main thread, even when the job
 * throws.
 */
class DialogRunnable implements Runnable {
	final Runnable job;
	final Dialog dialog;

	DialogRunnable(Runnable job, Dialog dialog) {
		this.job = job;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			job.run();
		} finally {
			AppApplication.UIHandler.post(new Runnable() {
				@Override
				public void run() {
					if (dialog != null && dialog.isShowing()) dialog.dismiss();
				}
			});
		}
	}
}
