package cn.com.syvodor.base;

import android.content.Context;

import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.util.SearchHistory;

import com.talralin.util.base.AppApplication;

public class ExtraBaseApplication extends AppApplication {

	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		AppUtils.refresh(this);
	}

	/**
	 * The password lock is on once the user switches it on in user info.
	 */
	public static boolean isPsdEnabled() {
		return (Boolean) SearchHistory.getPrefs(appContext).get("need_password", false);
	}

	/**
	 * Closes every screen.
	 */
	public void exitApplication() {
		finishAll();
	}
}
