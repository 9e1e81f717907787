/*
 * Update download screen. onCreate starts DownloadTask on a pool thread with update.apk in the
 * app's external files folder as its target, and the task calls showProgress, install or fail back
 * on the UI thread. Cancel sets the volatile cancelled flag and closes the screen, and after that
 * the task stops reading and skips its callbacks.
 */
package cn.com.syvodor.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;

import com.talralin.util.tool.ThreadPool;
import com.talralin.util.tool.ToastUtil;

import java.io.File;
import java.util.Locale;

/**
 * Downloads the new version with its progress and hands it to the installer; cancel stops it.
 */
public class UpdateActivity extends ProjectBaseActivity implements View.OnClickListener {
	private ProgressBar progressBar;
	private TextView percentText;
	private TextView sizeText;
	volatile boolean cancelled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_update);

		progressBar = (ProgressBar) findViewById(ViewIds.au_pb_progress);
		percentText = (TextView) findViewById(ViewIds.au_txt_percent);
		sizeText = (TextView) findViewById(ViewIds.au_txt_size);
		findViewById(ViewIds.au_btn_cancel).setOnClickListener(this);

		ThreadPool.runAsync(new DownloadTask(this, new File(getExternalFilesDir(null), "update.apk")));
	}

	@Override
	public void onClick(View v) {
		cancelled = true;
		finish();
	}

	void showProgress(long done, long total) {
		// Example: 3 MB of 12 MB gives 25, and an unknown total of -1 keeps the bar at 0; done *
		// 100 is computed in long, so large files do not overflow.
		int percent = total > 0 ? (int) (done * 100 / total) : 0;
		progressBar.setProgress(percent);
		percentText.setText(percent + "%");
		// Sizes are in units of 1048576 bytes with two decimals, so 3145728 bytes shows as 3.00M.
		sizeText.setText(String.format(Locale.US, "%.2fM/%.2fM", done / 1048576f, total / 1048576f));
	}

	void install(File apk) {
		startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive"));
		finish();
	}

	void fail() {
		ToastUtil.showBottomShort(this, "网络连接失败");
		finish();
	}
}
