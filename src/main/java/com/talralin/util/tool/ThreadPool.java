/*
 * Runs work off the calling thread: runAsync uses a cached pool that grows as needed, and
 * runSerial a single-thread executor that runs tasks one at a time in submission order. The dialog
 * variants show a dialog first, then submit the task wrapped with it in a DialogRunnable.
 */
package com.talralin.util.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

	private static final ExecutorService cachedPool = Executors
			.newCachedThreadPool();
	private static ExecutorService serialPool = Executors
			.newSingleThreadExecutor();

	public static void runAsync(Runnable r) {
		cachedPool.execute(r);
	}

	public static void runWithSpinner(Context context, Runnable r) {
		runAsyncWithDialog(r, DialogHelper.showSpinnerDialog(context));
	}

	public static void runWithDialog(Context context, Runnable r) {
		// context must be an Activity, or the cast throws.
		runAsyncWithDialog(r, DialogHelper.showConnectingDialog((Activity) context));
	}

	public static void runAsyncWithDialog(Runnable r, Dialog dialog) {
		runAsync(new DialogRunnable(r, dialog));
	}

	public static void runSerial(Runnable r) {
		serialPool.execute(r);
	}
}
