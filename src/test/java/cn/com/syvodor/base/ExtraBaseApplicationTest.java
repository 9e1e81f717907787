/*
 * Exercises behavior the application sets up at start: the default crash handler writing an error
 * log, and the push service setting its alias with one retry. It also covers the exit dialog a
 * signed-in account without binds sees on the main screen, and the Psd event closing locked
 * screens.
 */
package cn.com.syvodor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import cn.com.syvodor.R;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.crash.CrashHandler;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.main.InsertPsdActivity;
import cn.com.syvodor.main.PycMainActivity;
import cn.com.syvodor.main.WelcomeActivity;
import cn.com.syvodor.user.UserInfoActivity;
import cn.com.syvodor.util.EventType;
import cn.com.syvodor.util.SearchHistory;
import cn.jpush.android.api.JPushInterface;

import com.talralin.util.tool.EventNotifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExtraBaseApplicationTest {

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void crashWritesTheErrorLog() throws Exception {
		// The handler must already be installed by application start, before any test code runs.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		Thread worker = new Thread(new Runnable() {
			public void run() {
				throw new IllegalStateException("disk gone");
			}
		});
		worker.start();
		// join returns only after the thread has died, which is after its uncaught handler
		// finished, so the log is written before the directory is listed.
		worker.join();
		File[] logs = new File(AppUtils.getLogDir()).listFiles();
		// Exactly one file is expected, so the log directory must be empty when this test starts.
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().startsWith("ERROR_"));
		String text = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
		// A first line precedes the exception text, which may appear anywhere after it.
		assertTrue(text.startsWith("1.0\n"));
		assertTrue(text.contains("IllegalStateException: disk gone"));
	}

	@Test
	public void pushServiceRetriesAliasOnTimeoutAndSetsItOnce() {
		// The application must have started PushService2 by itself at launch; the test only reads
		// that start.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PushService2.class.getName(), started.getComponent().getClassName());
		JPushInterface.aliasRequests = 0;
		// JPushInterface here exposes a request counter and the result to hand back. The first
		// request gets a non-zero result, so set_alias_success stays false.
		JPushInterface.nextAliasResult = 6002;
		ServiceController<PushService2> service = Robolectric.buildService(PushService2.class).create();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, JPushInterface.aliasRequests);
		assertFalse(SearchHistory.getPrefs(service.get()).getValue("set_alias_success", false));
		JPushInterface.nextAliasResult = 0;
		// Advancing the main looper's clock by ten seconds runs the delayed retry. Exactly one
		// more request must happen, and it succeeds and stores the flag.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(2, JPushInterface.aliasRequests);
		assertTrue(SearchHistory.getPrefs(service.get()).getValue("set_alias_success", false));
		service.destroy();
		// A second service instance finds set_alias_success stored and makes no request, so the
		// count stays at 2.
		Robolectric.buildService(PushService2.class).create().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, JPushInterface.aliasRequests);
	}

	@Test
	public void backOffersUserInfoToAnAccountWithoutBinds() {
		UserInfo user = new UserInfo();
		user.setUserName("pyc2");
		// The saved user has only a name and a uid, with no binds set, which is the account this
		// back-press flow needs.
		user.setUid(new byte[] {7});
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(user);
		SearchHistory.getPrefs(RuntimeEnvironment.getApplication()).putValue("first_function", false);
		// guide_code true keeps the guide dialog off the main screen, so the latest dialog after
		// back is the one under test.
		SearchHistory.getPrefs(RuntimeEnvironment.getApplication()).putValue("guide_code", true);
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Each screen is built from the intent its predecessor started: welcome, then the password
		// gate, then the main screen.
		Activity gate = Robolectric.buildActivity(InsertPsdActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
		Activity main = Robolectric.buildActivity(PycMainActivity.class, shadowOf(gate).getNextStartedActivity()).setup().get();
		main.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		// The normal button must open UserInfoActivity and close the dialog.
		ask.findViewById(R.id.dtb_btn_normal).performClick();
		assertEquals(UserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(ask.isShowing());
		// A second back press shows the dialog again, and its positive button finishes the main
		// screen.
		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dtb_btn_positive).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void psdEventClosesLockedScreensButMainAndGate() {
		Activity main = Robolectric.buildActivity(PycMainActivity.class).setup().get();
		Activity gate = Robolectric.buildActivity(InsertPsdActivity.class).setup().get();
		Activity locked = Robolectric.buildActivity(PsdLockActivity.class).setup().get();
		// The looper is idled so work posted in response to the event runs before checking which
		// screens finished.
		EventNotifier.getInstance().post(EventType.Psd);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(locked.isFinishing());
		assertFalse(main.isFinishing());
		assertFalse(gate.isFinishing());
	}
}
