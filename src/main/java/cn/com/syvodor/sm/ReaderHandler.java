/*
 * Runs the reader activity's ad sequence as two messages on the looper passed in. The obj of
 * message 0 must be a Bitmap.
 */
package cn.com.syvodor.sm;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cn.com.syvodor.res.ViewIds;

class ReaderHandler extends Handler
{
	ReaderHandler(SmReaderActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	final SmReaderActivity activity;

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		// 0：显示广告图片，3 秒后发送 1
		case 0:
			AdView adView = (AdView) activity.findViewById(ViewIds.ars_imv_ad);
			adView.setVisibility(View.VISIBLE);
			adView.setBitmap((Bitmap) msg.obj);
			// The delay is counted from when message 0 is handled, so each message 0 schedules its
			// own finish.
			sendEmptyMessageDelayed(1, 3000);
			break;
		// 1：广告展示结束
		case 1:
			// The flag is set before the callback so onAdFinished already sees the ad as finished.
			activity.adFinished = true;
			activity.onAdFinished();
			break;
		}
	}
}
