/*
 * Background download of the update package into target. It fetches the version file first when no
 * package URL is known yet, streams the response in 8 KB chunks, and posts progress, install or
 * failure back to UpdateActivity on the UI thread. The activity's volatile cancelled flag is
 * checked before each read and before each final callback.
 */
package cn.com.syvodor.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the version file when no check ran yet, then the new version's package, reporting the
 * progress to the screen.
 */
class DownloadTask implements Runnable {
	final UpdateActivity activity;
	final File target;

	DownloadTask(UpdateActivity activity, File target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void run() {
		try {
			if (UpdateManager.getApkUrl() == null && !UpdateManager.fetch(activity))
				throw new java.io.IOException("no version file");
			HttpURLConnection conn = (HttpURLConnection) new URL(UpdateManager.getApkUrl()).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// This is -1 when the server sends no length; showProgress then keeps the percentage
			// at 0.
			final long total = conn.getContentLengthLong();
			long done = 0;
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
				byte[] buffer = new byte[8192];
				// The loop ends on cancel or at end of stream, when read returns -1.
				for (int n; !activity.cancelled && (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					// now is a final copy of the running total, so each posted lambda shows the
					// count at its own chunk.
					final long now = done += n;
					activity.runOnUiThread(() -> activity.showProgress(now, total));
				}
			} finally {
				conn.disconnect();
			}
			if (!activity.cancelled)
				activity.runOnUiThread(() -> activity.install(target));
		} catch (Exception e) {
			if (!activity.cancelled)
				activity.runOnUiThread(activity::fail);
		}
	}
}
