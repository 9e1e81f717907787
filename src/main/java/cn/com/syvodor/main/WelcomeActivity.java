package cn.com.syvodor.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.com.syvodor.R;
import cn.com.syvodor.base.ExtraBaseApplication;
import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.util.SearchHistory;
import cn.com.syvodor.xcoder.XCoder;

import com.talralin.util.tool.ToastUtil;
import com.talralin.util.support.FileUtils;
import com.talralin.util.support.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class WelcomeActivity extends ProjectBaseActivity {

	/**
	 * Reads the decoded backup as one field per line, in this order: user name, password, uid,
	 * email, phone, bind flags. On success it saves the account and returns true. The decoded file
	 * is deleted whether or not reading succeeds. An IOException, or a missing or non-numeric
	 * field, returns false.
	 */
	private boolean readBackupFile(String filepath) {
		UserInfo userInfo = AccountManager.getInstance(this).getUserInfo();
		File file = new File(filepath);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));
			userInfo.setUserName(reader.readLine());
			userInfo.setPassword(reader.readLine());
			userInfo.setUid(reader.readLine().getBytes());
			userInfo.setEmail(reader.readLine());
			userInfo.setPhone(reader.readLine());
			userInfo.applyBindFlags(Integer.valueOf(reader.readLine()));
			AccountManager.getInstance(this).saveUserInfo(userInfo);
			return true;
		} catch (IOException | NullPointerException | NumberFormatException e) {
			e.printStackTrace();
		} finally {
			file.delete();
			IoUtils.close(reader);
		}
		return false;
	}

	/**
	 * A pending backup takes priority over the first-run guide, and the guide takes priority over
	 * the password screen.
	 */
	private void routeToNextScreen() {
		// check if backup is available
		if (new File(AppUtils.getBackupFilePath()).exists()) {
			importBackup();
			return;
		}
		// show function guide if first time
		if (SearchHistory.getPrefs(this).getValue("first_function", true)) {
			showFunctionGuide();
			return;
		}
		// jump to insert password screen otherwise
		Intent intent = new Intent(this, InsertPsdActivity.class);
		intent.putExtra("type", "insert_start");
		startActivity(intent);
		finish();
	}

	/**
	 * Import backup and route to next screen.
	 */
	private void importBackup() {
		// A null path counts as a failed import, so the app exits.
		String filepath = XCoder.decodeFile(this, AppUtils.getBackupFilePath());
		boolean success = false;
		if (filepath != null) {
			success = readBackupFile(filepath);
		}
		if (success) {
			startActivity(new Intent(this, InsertPsdActivity.class));
			// Both first-run flags are cleared so that later starts skip the guide and go straight
			// to the password screen.
			SearchHistory.getPrefs(this).putValue("first_function",
					false);
			SearchHistory.getPrefs(this).putValue("first_login",
					false);
			finish();
		} else {
			ToastUtil.showBottomShort(this, "启动密盒失败，请重试");
			((ExtraBaseApplication) getApplication()).exitApplication();
		}
	}

	/**
	 * Show function guide view.
	 */
	private void showFunctionGuide() {
		// show view
		setContentView(R.layout.activity_welcome);
		final ViewPager vpgFunction = (ViewPager) findViewById(R.id.aw_vpg_function);
		vpgFunction.setAdapter(new FunctionPagerAdapter(this));
		vpgFunction.setOnPageChangeListener(new FunctionPageListener(this));
	}

	/**
	 * Show new or old choice when function guide is completed.
	 */
	protected void showNewOrOldChoice() {
		// The flag is cleared as soon as the choice screen appears, so the guide runs only once
		// even if no button is pressed.
		SearchHistory.getPrefs(this).putValue("first_function",
				false);
		setContentView(R.layout.activity_welcome2);
		findViewById(R.id.aw_btn_new).setOnClickListener(new NewUserClickListener(this));
		findViewById(R.id.aw_btn_old).setOnClickListener(new OldUserClickListener(this));
	}

	/**
	 * Lifecycle methods.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without storage the app exits. Otherwise the cache directory is emptied on every start,
		// before routing.
		if (!AppUtils.hasStorage()) {
			ToastUtil.showBottomShort(this, "没有可用存储");
			((ExtraBaseApplication) getApplication()).exitApplication();
		} else {
			FileUtils.deleteRecursively(AppUtils.getCacheDirPath());
			routeToNextScreen();
		}
	}

	@Override
	protected void onPause() {
		cn.jpush.android.b.f.e(getApplicationContext());
		super.onPause();
	}

	@Override
	protected void onResume() {
		cn.jpush.android.b.f.d(getApplicationContext());
		super.onResume();
	}
}
