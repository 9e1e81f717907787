/*
 * Installs itself as the process-wide default handler for uncaught exceptions when constructed. On
 * a crash it starts a Toast thread, deletes two files under the storage root, logs the throwable,
 * writes a timestamped report holding the app version string and stack trace into the log
 * directory, then kills its own process.
 */
package cn.com.syvodor.crash;

import android.content.Context;
import android.util.Log;

import cn.com.syvodor.res.StringIds;

import com.talralin.util.support.ConvertUtils;
import com.talralin.util.support.FileUtils;

import java.io.FileOutputStream;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	Context context;

	public CrashHandler(Context ctx) {
		context = ctx;
		// Registration happens in the constructor, so creating an instance replaces any earlier
		// default handler.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Runs on the crashing thread; the ExitToastTask reads context, and every path ends in
	 * killProcess.
	 */
	public void uncaughtException(Thread thread, Throwable ex) {
		// 弹出Toast
		new Thread(new ExitToastTask(this)).start();
		// 记录错误信息
		if (ex != null) {
			FileUtils.deleteRecursively(AppUtils.resolvePath(AppUtils.getStorageRoot()) + "/pyc.db");
			FileUtils.deleteRecursively(AppUtils.resolvePath(AppUtils.getStorageRoot()) + "/pyc.db-journal");
			Log.e(context.getPackageName(), "错误信息", ex);
			try {
				String errorInfoFileName = "ERROR_" + ConvertUtils.formatTimestamp(System.currentTimeMillis())
						+ ".txt";
				FileOutputStream out = new FileOutputStream(AppUtils.getLogDir() + "/" + errorInfoFileName);
				StringBuilder sb = new StringBuilder(context.getResources().getString(StringIds.app_version))
						.append("\n").append(Log.getStackTraceString(ex));
				out.write(sb.toString().getBytes());
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// 杀死进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
