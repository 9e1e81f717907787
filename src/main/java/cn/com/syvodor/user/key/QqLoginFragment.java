/*
 * Collects a QQ openid and nickname through SDK callbacks, then runs one key action chosen by the
 * type argument. onCreate calls startLogin, which creates two clients and passes QqOpenIdListener
 * to tauthClient. That listener stores openId, creates qqUserInfo and registers
 * QqNicknameListener, which stores nickname and calls submitByType. submitByType runs the bind,
 * register or find-key runnable on the thread pool, or reports failure when openId is empty.
 */
package cn.com.syvodor.user.key;

import android.os.Bundle;
import android.text.TextUtils;

import com.talralin.util.base.AppApplication;
import com.talralin.util.base.BaseFragment;
import com.talralin.util.tool.ThreadPool;
import com.talralin.util.tool.ToastUtil;

public class QqLoginFragment extends BaseFragment {
	/**
	 * These fields are package-visible so that the two listener classes can read and write them.
	 */
	String nickname, openId;
	private com.tencent.tauth.c tauthClient;
	com.tencent.connect.b.s userInfoClient;
	com.tencent.connect.a qqUserInfo;
	private com.tencent.tauth.b authListener = new QqOpenIdListener(this);
	com.tencent.tauth.b userInfoListener = new QqNicknameListener(this);
	private Runnable bindRunnable = new KeyBindRunnable(this);
	private Runnable registerRunnable = new KeyRegisterRunnable(this);
	private Runnable findKeyRunnable = new KeyFindRunnable(this);

	void showResult(boolean isSuccess) {
		String target = isSuccess ? "" : "";
		ToastUtil.showBottomShort(getActivity(), "" + target);
		// Every result, success or failure, ends the screen through finishLogin.
		finishLogin();
	}

	// called from a pool thread: the host switches fragments on the UI thread
	final void showFailure(final String msg) {
		AppApplication.UIHandler.post(() -> createLoadTask(msg));
	}

	final void finishLogin() {
		AppApplication.UIHandler.post(new BackRunnable(this));
	}

	private void startLogin() {
		// 判断有没有登录,没登录就登录然后获取OPENID
		userInfoClient = com.tencent.connect.b.s.a("", getActivity());
		tauthClient = com.tencent.tauth.c.a("", getActivity());
		// When userInfoClient.b() returns true, no call is made on tauthClient and failure is
		// reported at once; only a false result starts the listener chain.
		if (!userInfoClient.b()) {
			tauthClient.a(getActivity(), "all", authListener, "", "", "xxxx");
		} else {
			showResult(false);
		}
	}

	// 按type参数执行绑定、注册或找回钥匙
	final void submitByType() {
		// A missing nickname is replaced by an empty string, so a failed nickname lookup still
		// lets the chosen action run.
		if (TextUtils.isEmpty(nickname)) {
			nickname = "";
		}
		if (TextUtils.isEmpty(openId)) {
			showResult(false);
		} else {
			// The arguments must hold a non-null type. A value other than bind, register or
			// find_key matches no branch, so no runnable starts and the screen stays open.
			String type = getArguments().getString("type");
			if (type.equals("bind")) {
				ThreadPool.runWithDialog(getActivity(), bindRunnable);
			} else if (type.equals("register")) {
				ThreadPool.runWithDialog(getActivity(), registerRunnable);
			} else if (type.equals("find_key")) {
				ThreadPool.runWithDialog(getActivity(), findKeyRunnable);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startLogin();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (userInfoClient != null) {
			// Each client created in startLogin gets a(getActivity()) called on it when the view
			// is destroyed; the null checks skip clients that were never assigned.
			userInfoClient.a(getActivity());
		}
		if (tauthClient != null) {
			tauthClient.a(getActivity());
		}
	}
}
