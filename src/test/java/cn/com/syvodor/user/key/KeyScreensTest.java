/*
 * Drives the sign-in and key-recovery screens end to end under Robolectric. Each test starts the
 * account server stub with one account, empties the saved device user and the activity list, and
 * resets static QQ values. A flow begins from the welcome pager, from the main screen's exit
 * dialog, or from a KeyActivity intent built by open, then moves between fragments by clicks.
 * clickAndWait clears ShadowDialog before clicking, so waitForJob watches only the dialog that
 * click opens. continueToKeyFile ends each sign-up by checking that the key file's first line is
 * the device user's name.
 */
package cn.com.syvodor.user.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.main.PycMainActivity;
import cn.com.syvodor.main.WelcomeActivity;
import cn.com.syvodor.user.UserInfoActivity;
import cn.com.syvodor.stub.AccountServerStub;
import com.talralin.util.base.AppApplication;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The key (sign-in) screens against the stand-in account server and the QQ sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KeyScreensTest {
	private static final String NAME = "pyc7", PASSWORD = "secret", EMAIL = "old@example.com";
	private AccountServerStub.Account server;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		AppApplication.activities.clear();
		AccountServerStub.start();
		server = AccountServerStub.addAccount(NAME, PASSWORD, EMAIL);
		// Saving an empty UserInfo leaves the device without a signed-in name, so every test
		// starts as a new user.
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(new UserInfo());
		// openId on com.tencent.tauth.c starts null and nickname on com.tencent.connect.a starts
		// set; tests needing a QQ identity assign openId before the screen opens.
		com.tencent.tauth.c.openId = null;
		com.tencent.connect.a.nickname = "企鹅";
	}

	@After
	public void tearDown() {
		AccountServerStub.stop();
	}

	@Test
	public void oldUserSignsInByEmailAndPassword() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		((ViewPager) welcome.findViewById(R.id.aw_vpg_function)).setCurrentItem(3);
		idle();
		welcome.findViewById(R.id.aw_btn_old).performClick();
		KeyActivity key = Robolectric.buildActivity(KeyActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
		click(key, R.id.fko_btn_email);
		click(key, R.id.fke_cbx_show);
		// Masking with TYPE_MASK_CLASS keeps only the class bits, so the check passes whatever
		// variation flags the field has once the show box is ticked.
		assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) key.findViewById(R.id.fke_edt_psd)).getInputType() & InputType.TYPE_MASK_CLASS);
		type(key, R.id.fke_edt_email, NAME);
		// A name with a wrong password must fail and start nothing, and the form stays open for
		// the second try.
		type(key, R.id.fke_edt_psd, "wrong");
		clickAndWait(key, R.id.fke_btn_find);
		assertNull(shadowOf(key).getNextStartedActivity());

		// The retry signs in by the account's email, not its name, with the right password.
		type(key, R.id.fke_edt_email, EMAIL);
		type(key, R.id.fke_edt_psd, PASSWORD);
		clickAndWait(key, R.id.fke_btn_find);
		assertEquals("找回成功", toast());
		assertEquals(NAME, user().getUserName());
		assertTrue(user().hasKey());
		assertStarted(continueToKeyFile(key), PycMainActivity.class);
	}

	@Test
	public void findKeyMailsThePassword() throws Exception {
		// Opens the key screen directly at its old-user options, with no type extra.
		KeyActivity key = open("key_old_user", null);
		click(key, R.id.fko_btn_email);
		click(key, R.id.fke_txt_forget);
		type(key, R.id.fkfp_edt_email, EMAIL);
		clickAndWait(key, R.id.fkfp_btn_find);
		assertEquals("密码已发到邮箱：" + EMAIL + "，请及时查收", toast());
		// The server stub records each address it mails to; the first recorded one must be the
		// account email.
		assertEquals(EMAIL, AccountServerStub.mails.get(0));
		assertTrue(shown(key) instanceof EmailKeyFragment);
	}

	@Test
	public void registersByNickFromTheKeyDialog() throws Exception {
		KeyActivity key = openFromKeyDialog();
		click(key, R.id.fk_txt_register);
		click(key, R.id.fkn_txt_nick);
		type(key, R.id.fkn_edt_nick, "阿明");
		clickAndWait(key, R.id.fkn_btn_continue);
		assertEquals("创建昵称成功", toast());
		assertEquals("阿明", AccountServerStub.find(user().getUserName()).nick);
		continueToKeyFile(key);
	}

	@Test
	public void registersByQqFromTheKeyDialogAndShowsQqBound() throws Exception {
		// An openId that no account on the server holds, so the QQ button creates a new account.
		com.tencent.tauth.c.openId = "QQ-NEW";
		KeyActivity key = openFromKeyDialog();
		clickAndWait(key, R.id.fk_btn_qq);
		assertEquals("领取成功", toast());
		assertEquals("企鹅", user().getQqNick());
		assertTrue(shown(key) instanceof KeyOptionsFragment);
		// After success the QQ fragment must be gone from the manager, not just hidden, and the
		// options fragment must show again.
		assertNull(key.getFragmentManager().findFragmentByTag("key_qq"));
		continueToKeyFile(key);
		Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// Once QQ is bound, the user-info screen colours the QQ state green, and tapping the QQ
		// row only shows a toast and starts no bind screen.
		assertEquals(info.getResources().getColor(R.color.green), info.<TextView>findViewById(R.id.aui_txt_qq_state).getCurrentTextColor());
		click(info, R.id.aui_lyt_qq);
		assertEquals("QQ已绑定！", toast());
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void bindsQqToTheAccount() throws Exception {
		UserInfo me = new UserInfo();
		me.setUserName(NAME);
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(me);
		com.tencent.tauth.c.openId = "QQ-BIND";
		// The device user holds only a name, and opening at key_qq with type bind starts the job
		// with no click, so the test idles and then waits.
		KeyActivity key = open("key_qq", "bind");
		idle();
		waitForJob();
		assertEquals("绑定成功", toast());
		assertEquals("QQ-BIND", server.openId);
		assertTrue(user().isOpenIdBound() && key.isFinishing());
	}

	@Test
	public void recoversByQqOrFallsBackToEmail() throws Exception {
		// Both the server account and the QQ side carry QQ-OLD, so the QQ button recovers the
		// account, stores its name and password on the device and opens the success screen.
		server.openId = "QQ-OLD";
		com.tencent.tauth.c.openId = "QQ-OLD";
		KeyActivity key = open("key_old_user", null);
		clickAndWait(key, R.id.fko_btn_qq);
		assertStarted(key, KeySuccessActivity.class);
		assertEquals(NAME, user().getUserName());
		assertEquals(PASSWORD, user().getPassword());

		// An openId no account holds sends the flow to the QQ failure fragment, whose email button
		// leads to the email form.
		com.tencent.tauth.c.openId = "QQ-UNKNOWN";
		clickAndWait(key, R.id.fko_btn_qq);
		assertTrue(shown(key) instanceof QqFailureFragment);
		click(key, R.id.fkq_btn_email);
		assertTrue(shown(key) instanceof EmailKeyFragment);
	}

	@Test
	public void keySuccessWritesTheKeyFileAndOpensMain() throws Exception {
		UserInfo me = new UserInfo();
		me.setUserName(NAME);
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(me);
		KeySuccessActivity done = Robolectric.buildActivity(KeySuccessActivity.class).setup().get();
		click(done, R.id.aks_btn_continue);
		// The key file is checked line by line: the user name, then 1, then any line containing a
		// comma.
		List<String> lines = Files.readAllLines(Paths.get(AppUtils.getKeyFilePath()));
		assertEquals(NAME, lines.get(0));
		assertEquals("1", lines.get(1));
		assertTrue(lines.get(2).contains(","));
		assertStarted(done, PycMainActivity.class);
		assertTrue(done.isFinishing());
	}

	/** A new user from the launcher: Back on the main screen offers the key screen beside the exit. */
	private static KeyActivity openFromKeyDialog() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		((ViewPager) welcome.findViewById(R.id.aw_vpg_function)).setCurrentItem(3);
		idle();
		welcome.findViewById(R.id.aw_btn_new).performClick();
		Activity main = Robolectric.buildActivity(PycMainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
		// Back here does not exit directly: it shows a dialog whose normal button closes it and
		// starts KeyActivity.
		main.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.dtb_btn_normal).performClick();
		assertFalse(ask.isShowing());
		return Robolectric.buildActivity(KeyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/**
	 * The sign-up's success screen: continue writes the key file of the account the device now holds,
	 * and closes the key screens.
	 */
	private static KeySuccessActivity continueToKeyFile(Activity key) throws Exception {
		Intent next = shadowOf(key).getNextStartedActivity();
		// Checking the class first gives a clear failure instead of building the success screen
		// from the wrong intent.
		assertEquals(KeySuccessActivity.class.getName(), next.getComponent().getClassName());
		KeySuccessActivity done = Robolectric.buildActivity(KeySuccessActivity.class, next).setup().get();
		click(done, R.id.aks_btn_continue);
		// Continue must store the key on the device user and finish both the success screen and
		// the key screen that started it.
		assertTrue(user().hasKey() && done.isFinishing() && key.isFinishing());
		assertEquals(user().getUserName(), Files.readAllLines(Paths.get(AppUtils.getKeyFilePath())).get(0));
		return done;
	}

	private static KeyActivity open(String current, String type) {
		// key_current names the fragment tag the screen opens at; type is added only when given.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyActivity.class).putExtra("key_current", current);
		if (type != null) intent.putExtra("type", type);
		return Robolectric.buildActivity(KeyActivity.class, intent).setup().get();
	}

	private static UserInfo user() {
		return AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
	}

	private static Fragment shown(KeyActivity key) {
		return key.getFragmentManager().findFragmentById(R.id.ak_lyt_content);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static void clickAndWait(Activity a, int id) throws InterruptedException {
		// Resetting first means getLatestDialog can return only a dialog opened by this click; if
		// the click opens none, busy is null and the wait ends at once.
		ShadowDialog.reset();
		click(a, id);
		waitForJob();
	}

	/** Waits until the background job is over (its connecting dialog closed). */
	private static void waitForJob() throws InterruptedException {
		Dialog busy = ShadowDialog.getLatestDialog();
		long end = System.currentTimeMillis() + 10000;
		// Polls every 20 ms for up to 10 seconds, idling the main looper between checks; the last
		// idle delivers the toast and screen change posted when the job ended.
		while (busy != null && busy.isShowing()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			idle();
		}
		idle();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String toast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	private static void assertStarted(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// A missing intent compares as null against the expected class name, so the failure shows
		// what was expected instead of throwing.
		assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
	}
}
