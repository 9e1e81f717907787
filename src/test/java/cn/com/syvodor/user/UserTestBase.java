/*
 * Gives the user-screen tests one signed-in account on both sides. Before each test it starts the
 * account and pay server stubs and registers the account with an email, nick and balance. It then
 * saves a device user with the same values and the email marked bound, and stops both servers
 * after each test. Subclasses drive screens with the static helpers, which run pending main-looper
 * work so posted UI updates happen before assertions.
 */
package cn.com.syvodor.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import cn.com.syvodor.R;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.stub.AccountServerStub;
import cn.com.syvodor.stub.PayServerStub;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signs in "pyc1" (password "abcd", e-mail bound) on the stand-in servers and the device. */
public abstract class UserTestBase {
	static final String NAME = "pyc1", PASSWORD = "abcd";
	AccountServerStub.Account server;

	@Before
	public void signIn() throws Exception {
		AccountServerStub.start();
		PayServerStub.start();
		server = AccountServerStub.addAccount(NAME, PASSWORD, "me@example.com");
		server.nick = "小明";
		server.money = "12.5";
		// The device copy takes nick, email and money from the server record, so both sides start
		// with equal values; user() reads back whatever this save stored.
		UserInfo user = new UserInfo();
		user.setUserName(NAME);
		user.setPassword(PASSWORD);
		user.setNick(server.nick);
		user.setEmail(server.email);
		user.setEmailBinded(true);
		user.setMoney(server.money);
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(user);
	}

	@After
	public void stopServers() {
		PayServerStub.stop();
		AccountServerStub.stop();
	}

	static UserInfo user() {
		return AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
	}

	/**
	 * Polls for up to 10 seconds: each pass asserts the deadline, idles the main looper and sleeps
	 * 20 ms. The final idle runs callbacks posted by the step that made done true.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the background job is over (its connecting dialog closed). */
	static void waitForJob() throws InterruptedException {
		// It watches whichever dialog was shown last, so call it only after the action that opened
		// the connecting dialog.
		Dialog busy = ShadowDialog.getLatestDialog();
		waitFor(() -> !busy.isShowing());
	}

	static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks a row of user info, confirms the password dialog if one asks, and opens the screen the row starts. */
	static <T extends Activity> T open(int row, Class<T> screen) {
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		info.findViewById(row).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		// No started activity means the row asked for the password first; filling in PASSWORD and
		// confirming starts the screen instead.
		if (next == null) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.dui_edt_psd)).setText(PASSWORD);
			dialog.findViewById(R.id.dui_btn_go).performClick();
			next = shadowOf(info).getNextStartedActivity();
		}
		return Robolectric.buildActivity(screen, next).setup().get();
	}
}
