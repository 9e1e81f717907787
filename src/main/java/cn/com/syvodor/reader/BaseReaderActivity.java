package cn.com.syvodor.reader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.base.PsdLockActivity;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.media.MediaFileList;
import cn.com.syvodor.media.MediaLauncher;
import cn.com.syvodor.res.DrawableIds;
import cn.com.syvodor.sm.ChooseSMwayActivity;
import cn.com.syvodor.util.EventType;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.xcoder.XCoderMode;
import cn.com.syvodor.xcoder.XCoderTask;

import com.talralin.util.tool.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Base of the readers. Extras: path, cipher (a file of the encrypted list), from_sm and sm_info
 * (an sm file opened through its rights check). mPaths is the list the reader pages through.
 */
public class BaseReaderActivity extends PsdLockActivity {
	public List<String> mPaths;
	public int mCurPos;
	public String mCurPath;
	public boolean isCipher;
	public boolean isFromSm;
	public SmInfo smInfo;

	private final Handler limitHandler = new Handler();
	private final Runnable limitTask = new LimitCountdownTask(this);
	private TextView limitView;
	private int limitLeft = -1;// 单次阅读剩余秒数，-1 为未开始

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mCurPath = intent.getStringExtra("path");
		isCipher = intent.getBooleanExtra("cipher", false);
		isFromSm = intent.getBooleanExtra("from_sm", false);
		smInfo = (SmInfo) intent.getSerializableExtra("sm_info");
		mPaths = new ArrayList<String>();
		// An sm file is read alone; other files page through their category's list.
		MediaFileList list = isFromSm ? null : MediaCategory.forFile(this, mCurPath);
		if (list != null) {
			mPaths.addAll(list.getItems(isCipher));
		}
		if (!mPaths.contains(mCurPath)) {
			mPaths.clear();
			mPaths.add(mCurPath);
		}
		mCurPos = mPaths.indexOf(mCurPath);
	}

	/**
	 * Reloads mPaths after the current file was decrypted or deleted.
	 */
	protected void afterDecryptOrDelete() {
	}

	// 删除和解密完成后刷新列表
	@Override
	public void update(Observable observable, Object data) {
		if (data == EventType.Delete || data == EventType.Decrypt) {
			afterDecryptOrDelete();
		} else {
			super.update(observable, data);
		}
	}

	public void decrypt(String path) {
		new XCoderTask(this).start(XCoderMode.Decrypt, null, true, path);
	}

	public void delete(String path) {
		MediaFileList.confirmDelete(this, path);
	}

	/** 制作外发文件 */
	public void send(String path) {
		Intent intent = new Intent(this, ChooseSMwayActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("cipher", isCipher);
		startActivity(intent);
	}

	public void share(String path) {
		MediaLauncher.launch(this, path);
	}

	/** 水印：阅读者的帐号 */
	public void showWaterView(TextView view) {
		view.setText(AccountManager.getInstance(this).getUserInfo().getUserName());
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Counts down the sm file's single-open time (seconds) and closes the reader when it runs out.
	 * Later calls only move the display to the given view.
	 */
	public void showLimitView(TextView view) {
		if (smInfo == null || smInfo.getSingleOpenTime() <= 0) {
			return;
		}
		limitView = view;
		view.setVisibility(View.VISIBLE);
		if (limitLeft < 0) {
			limitLeft = smInfo.getSingleOpenTime();
			tickLimit();
		} else {
			view.setText("剩余" + limitLeft + "秒");
		}
	}

	final void tickLimit() {
		limitView.setText("剩余" + limitLeft + "秒");
		limitView.setBackgroundResource(limitLeft > 10 ? DrawableIds.countdown_gray : DrawableIds.countdown_red);
		if (limitLeft <= 0) {
			ToastUtil.showBottomShort(this, "阅读时间已到");
			finish();
		} else {
			limitLeft--;
			limitHandler.postDelayed(limitTask, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		limitHandler.removeCallbacks(limitTask);
		super.onDestroy();
	}
}
