/*
 * Shows the crash Toast on a fresh thread, preparing and looping a Looper there because a Toast
 * needs one.
 */
package cn.com.syvodor.crash;

import android.os.Looper;
import android.widget.Toast;

class ExitToastTask implements Runnable {
	final CrashHandler handler;

	ExitToastTask(CrashHandler handler) {
		this.handler = handler;
	}

	public void run() {
		Looper.prepare();
		Toast.makeText(handler.context, "很抱歉,程序出了点问题,即将退出...", Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
