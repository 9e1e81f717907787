/*
 * Tests the start-up password gate. setUp saves a user with password abc123, turns need_password
 * on, and follows the welcome screen to InsertPsdActivity with type insert_start. Each test then
 * types into the field and presses go, checking the screen that opens, the toast text and whether
 * the gate finishes. enter idles the main looper so work posted by the click runs before the next
 * started activity is read.
 */
package cn.com.syvodor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.util.SearchHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InsertPsdActivityTest {

	private InsertPsdActivity gate;

	@Before
	public void laterStart() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The stored user object is changed in place and saved again, so the gate compares input
		// against abc123.
		UserInfo user = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
		user.setUserName("alice");
		user.setPassword("abc123");
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(user);
		SearchHistory.getPrefs(RuntimeEnvironment.getApplication()).putValue("first_function", false);
		SearchHistory.getPrefs(RuntimeEnvironment.getApplication()).put("need_password", true);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent toGate = shadowOf(welcome).getNextStartedActivity();
		assertEquals(InsertPsdActivity.class.getName(), toGate.getComponent().getClassName());
		// With need_password on, welcome must route to the gate with type insert_start rather than
		// to the main screen.
		assertEquals("insert_start", toGate.getStringExtra("type"));
		gate = Robolectric.buildActivity(InsertPsdActivity.class, toGate).setup().get();
	}

	private Intent enter(String password) {
		((EditText) gate.findViewById(R.id.aip_edt_psd)).setText(password);
		gate.findViewById(R.id.aip_btn_go).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returns null when the press started no screen, which the refusal tests rely on.
		return shadowOf(gate).getNextStartedActivity();
	}

	private static String toast() {
		// Reads the latest toast's view as a TextView, and fails if no toast has been shown yet.
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	@Test
	public void switchOffStartGoesToMainScreen() {
		SearchHistory.getPrefs(gate).put("need_password", false);
		// A fresh gate is built with the same intent after the switch is turned off. It must
		// forward to the main screen and finish without asking for a password.
		InsertPsdActivity start = Robolectric.buildActivity(InsertPsdActivity.class, gate.getIntent()).setup().get();
		assertEquals(PycMainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void rightPasswordOpensMainScreen() {
		Intent next = enter("abc123");
		assertEquals(PycMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(gate.isFinishing());
	}

	@Test
	public void wrongOrEmptyPasswordIsRefused() {
		assertNull(enter("abc124"));
		assertEquals("密码错误，请重新输入", toast());
		// A wrong password also clears the field. Input of only spaces counts as empty and gets
		// the other toast.
		assertEquals("", ((EditText) gate.findViewById(R.id.aip_edt_psd)).getText().toString());
		assertNull(enter("  "));
		assertEquals("请输入密码", toast());
		assertFalse(gate.isFinishing());
	}

	@Test
	public void accountWithoutPasswordGoesOn() {
		// With an empty stored password, even empty input passes the gate.
		AccountManager.getInstance(gate).getUserInfo().setPassword("");
		assertEquals(PycMainActivity.class.getName(), enter("").getComponent().getClassName());
	}

	@Test
	public void cipherGateReopensTheCipherList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsertPsdActivity.class).putExtra("type", "insert_cipher");
		gate = Robolectric.buildActivity(InsertPsdActivity.class, intent).setup().get();
		Intent next = enter("abc123");
		// Type insert_cipher sends a correct password on to MediaActivity with cipher set, instead
		// of to the main screen.
		assertEquals("cn.com.syvodor.media.MediaActivity", next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("cipher", false));
	}
}
