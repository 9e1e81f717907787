package cn.com.syvodor.sm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.syvodor.R;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.account.ApiResponse;
import cn.com.syvodor.account.PaymentClient;
import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.xcoder.XCoderMode;
import cn.com.syvodor.xcoder.XCoderTask;

import com.talralin.util.tool.ThreadPool;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Makes an sm (.pbb) file from path with the limits in sm_info: registers it with the server
 * (MakeSmFileCheckTask), codes it (pageView, MakeSmFileCallback), then has the server produce it
 * (MakeSmFileSaveTask). With change_limit it only sends the new limits (MakeSmFileUpdateTask).
 */
public class MakeSmFileActivity extends ProjectBaseActivity {

	SmInfo smInfo;
	ApiResponse response;
	MakeSmFileHandler handler;
	MakePage pageView = new MakePage();
	View loadingView;
	String outputPath;
	private String path;
	private boolean pay;

	static String getDefaultName() {
		return "SM" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sm_make);
		loadingView = findViewById(R.id.asm_lyt_loading);
		handler = new MakeSmFileHandler(this, getMainLooper());
		smInfo = (SmInfo) getIntent().getSerializableExtra("sm_info");
		path = getIntent().getStringExtra("path");
		if (getIntent().getBooleanExtra("change_limit", false)) {
			// a row as loaded has no maker name; the maker is the signed-in user
			smInfo.setUserName(AccountManager.getInstance(this).getUserInfo().getUserName());
			ThreadPool.runWithDialog(this, new MakeSmFileUpdateTask(this, path));
			return;
		}
		pay = smInfo.isPayFile();
		handler.sendEmptyMessage(0);
		ThreadPool.runAsync(new Runnable() {
			@Override
			public void run() {
				register();
			}
		});
	}

	/**
	 * Registers the new file (its id comes back) and goes on to the check.
	 */
	void register() {
		UserInfo user = AccountManager.getInstance(this).getUserInfo();
		smInfo.setUserName(user.getUserName());
		smInfo.setNick(user.getNick());
		smInfo.setEncodeKey(randomKey());
		smInfo.setSessionKey(randomKey());
		response = new PaymentClient(this).upload(smInfo, false);
		if (response.getSmInfo() == null) {
			response.showMessage(this);
			finish();
			return;
		}
		new MakeSmFileCheckTask(this).run();
	}

	private static byte[] randomKey() {
		byte[] key = new byte[16];
		new SecureRandom().nextBytes(key);
		return key;
	}

	void showStatus() {
		loadingView.setVisibility(View.VISIBLE);
	}

	void hideStatus() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * The file is coded: the server produces it.
	 */
	void showResult() {
		ThreadPool.runWithDialog(this, new MakeSmFileSaveTask(this));
	}

	/**
	 * Hands the made file back to the app that asked for it.
	 */
	void openOutput(String output) {
		setResult(Activity.RESULT_OK, new Intent().putExtra("path", output));
	}

	/**
	 * The coding page: starts the coder and shows its progress.
	 */
	class MakePage {
		View createView() {
			smInfo.setPayFile(pay ? 1 : 0);
			XCoderTask task = new XCoderTask(MakeSmFileActivity.this);
			task.setListener(new MakeSmFileCallback(MakeSmFileActivity.this));
			task.start(pay ? XCoderMode.MakePay : XCoderMode.MakeFree, smInfo, true, path);
			return task.getView();
		}
	}
}
