/*
 * Two ways to show a toast with the same green text on the toast background. showToast builds a
 * new Toast on the caller's thread each time, while postToast and the show shortcuts hand the text
 * to ToastHandler on the main looper, which reuses one Toast. appContext, toast and offsetY are
 * package state shared with ToastHandler.
 */
package com.talralin.util.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.talralin.util.ColorRes;
import com.talralin.util.DrawableRes;

public class ToastUtil {

	static Context appContext;
	static Toast toast;
	static int offsetY;

	public static void showToast(Context ctx, String msg) {
		// Sets no duration or gravity, unlike the posted path.
		Toast toast = new Toast(ctx);
		TextView view = new TextView(ctx);
		view.setBackgroundResource(DrawableRes.toast);
		view.setTextSize(15);
		view.setTextColor(ctx.getResources().getColor(ColorRes.green));
		view.setText(msg);
		toast.setView(view);
		toast.show();
	}

	private static final Handler handler = new ToastHandler(
			Looper.getMainLooper());

	public static void postToast(Context ctx, String msg, int gravity,
			int duration) {
		// Holds the application context, not the caller's, for the long-lived cached Toast; it is
		// overwritten on every call.
		ToastUtil.appContext = ctx.getApplicationContext();
		Message message = Message.obtain();
		message.obj = msg;
		message.arg1 = duration;
		message.arg2 = gravity;
		// Each call queues one message, so repeated calls show in order on the same Toast.
		handler.sendMessage(message);
	}

	public static void showCenterShort(Context ctx, String msg) {
		postToast(ctx, msg, Gravity.CENTER, Toast.LENGTH_SHORT);
	}

	public static void showBottomShort(Context ctx, String msg) {
		postToast(ctx, msg, Gravity.BOTTOM, Toast.LENGTH_SHORT);
	}

	public static void showBottomLong(Context ctx, String msg) {
		postToast(ctx, msg, Gravity.BOTTOM, Toast.LENGTH_LONG);
	}
}
