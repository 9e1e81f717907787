/*
 * Shows toasts on the main thread through one Toast shared in ToastUtil. The first message builds
 * that Toast and its styled TextView from ToastUtil.appContext and caches the vertical offset;
 * later messages reuse both.
 */
package com.talralin.util.tool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.talralin.util.ColorRes;
import com.talralin.util.DrawableRes;
import com.talralin.util.support.ScreenUtil;

class ToastHandler extends Handler {

	ToastHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// postToast sets appContext before sending any message, so it is non-null here.
		if (ToastUtil.toast == null) {
			ToastUtil.toast = new Toast(ToastUtil.appContext);

			TextView view = new TextView(ToastUtil.appContext);
			view.setBackgroundResource(DrawableRes.toast);
			view.setTextSize(15);
			view.setTextColor(ToastUtil.appContext.getResources().getColor(
					ColorRes.green));
			ToastUtil.toast.setView(view);

			ToastUtil.offsetY = ScreenUtil.getScreenHeight(ToastUtil.appContext) / 7;
		}

		((TextView) ToastUtil.toast.getView()).setText((CharSequence) msg.obj);
		// arg1 carries the duration and arg2 the gravity, as postToast packs them.
		ToastUtil.toast.setDuration(msg.arg1);
		// CENTER gets no offset; other gravities are shifted by offsetY, a seventh of the screen
		// height, e.g. 1820 / 7 = 260.
		ToastUtil.toast.setGravity(msg.arg2, 0,
				msg.arg2 == Gravity.CENTER ? 0 : ToastUtil.offsetY);
		ToastUtil.toast.show();
	}

}
