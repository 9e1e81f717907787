package cn.com.syvodor.sm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.DrawableIds;

import com.talralin.util.tool.ToastUtil;

/**
 * Opens an sm file: shows the ad while OpenSmFileTask checks the file and syncs its rights, then
 * goes on to the screen the task chose (a reader, apply, wait, device changed, verify, phone code).
 */
public class SmReaderActivity extends ProjectBaseActivity {

	/**
	 * Auto-read rounds in one open: 1 means the reader was reopened once after an apply.
	 */
	static int openStage;

	boolean failed;
	Intent resultIntent;
	String errorMessage;
	boolean adFinished;
	SmInfo smInfo;
	private boolean taskDone;
	private ReaderHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_reader_sm);
		handler = new ReaderHandler(this, getMainLooper());
		handler.obtainMessage(0, BitmapFactory.decodeResource(getResources(), DrawableIds.imv_ad_default)).sendToTarget();
		new OpenSmFileTask(this).execute(getIntent().getStringExtra("path"));
	}

	/**
	 * Runs when the task is done and again when the ad is over; goes on once both are.
	 */
	void showResult() {
		taskDone = true;
		if (!adFinished || isFinishing())
			return;
		// Only a reopen of this screen keeps the round count.
		if (resultIntent == null || resultIntent.getComponent() == null
				|| !getClass().getName().equals(resultIntent.getComponent().getClassName()))
			openStage = 0;
		if (resultIntent != null && resultIntent.getComponent() != null) {
			startActivity(resultIntent);
		} else {
			if (!TextUtils.isEmpty(errorMessage))
				ToastUtil.showBottomShort(this, errorMessage);
			setResult(Activity.RESULT_CANCELED);
		}
		finish();
	}

	void onAdFinished() {
		if (taskDone)
			showResult();
	}
}
