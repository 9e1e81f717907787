/*
 * Checks the update portal and caches its answer in static fields. fetch downloads a properties
 * file from the app_update_url string and stores the version, the package URL and the
 * recommendation and article counts. CheckRunnable runs fetch and posts EventType.Update on
 * success. hasNewVersion and the count getters read these cached fields, so they hold whatever the
 * latest fetch stored, and the clear methods reset the counts to zero.
 */
package cn.com.syvodor.update;

import android.app.Activity;
import android.content.Context;

import cn.com.syvodor.info.DeviceUtil;
import cn.com.syvodor.res.StringIds;
import cn.com.syvodor.util.EventType;

import com.talralin.util.tool.EventNotifier;
import com.talralin.util.tool.ThreadPool;
import com.talralin.util.tool.ToastUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**
 * Asks the portal (app_update_url, lines version=, url=, recommend=, article=) for the newest
 * version and the counts of new recommendations and articles, then posts EventType.Update.
 */
public class UpdateManager {
	private static String newVersion;
	private static String apkUrl;
	private static int newRecommendCount;
	private static int newArticleCount;

	public static boolean hasNewVersion(Context context) {
		// Any difference from the installed version string counts as new, not only a higher one;
		// before any fetch it is false.
		return newVersion != null && !newVersion.equals(DeviceUtil.getAppVersion(context));
	}

	public static int getNewRecommendCount() {
		return newRecommendCount;
	}

	public static int getNewArticleCount() {
		return newArticleCount;
	}

	public static void clearNewRecommend() {
		newRecommendCount = 0;
	}

	public static void clearNewArticle() {
		newArticleCount = 0;
	}

	static String getApkUrl() {
		return apkUrl;
	}

	/**
	 * withDialog: a spinner shows while checking and a failure is told.
	 */
	public static void checkUpdate(final Activity activity, final boolean withDialog) {
		Runnable check = new CheckRunnable(activity, withDialog);
		if (withDialog)
			ThreadPool.runWithSpinner(activity, check);
		else
			ThreadPool.runAsync(check);
	}

	/**
	 * Reads the version file; false when it cannot be had. Runs off the main thread.
	 */
	static boolean fetch(Context context) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(context.getString(StringIds.app_update_url))
					.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			Properties info = new Properties();
			try (InputStream in = conn.getInputStream()) {
				// Properties.load reads key=value lines, so a line recommend=3 later sets
				// newRecommendCount to 3.
				info.load(in);
			} finally {
				conn.disconnect();
			}
			newVersion = info.getProperty("version");
			apkUrl = info.getProperty("url");
			// A missing count defaults to 0; a non-numeric value throws and makes fetch return
			// false, even though version and url were already stored.
			newRecommendCount = Integer.parseInt(info.getProperty("recommend", "0"));
			newArticleCount = Integer.parseInt(info.getProperty("article", "0"));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	static class CheckRunnable implements Runnable {
		final Activity activity;
		final boolean withDialog;

		CheckRunnable(Activity activity, boolean withDialog) {
			this.activity = activity;
			this.withDialog = withDialog;
		}

		@Override
		public void run() {
			// A failed check is reported only when withDialog is true; otherwise it is silent and
			// no event is posted.
			if (fetch(activity))
				EventNotifier.getInstance().post(EventType.Update);
			else if (withDialog)
				ToastUtil.showBottomShort(activity, "网络连接失败");
		}
	}
}
