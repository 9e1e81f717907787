/*
 * Checks UserInfoActivity on the profile UserTestBase sets up: the bind-state labels and their
 * colours, and a refresh that pulls a new nick and qq binding from the server. It also checks that
 * the password switch is stored in SearchHistory prefs and read back by a new instance. The last
 * test covers the password prompt, which on a wrong entry replaces its dialog and starts nothing
 * until the right password is typed.
 */
package cn.com.syvodor.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.util.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest extends UserTestBase {

	/**
	 * Reads a label's current text colour, which the tests compare with the green and red colour
	 * resources.
	 */
	private static int color(UserInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void showsBindStates() {
		UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		assertEquals("小明", ((TextView) a.findViewById(R.id.aui_txt_nick_state)).getText().toString());
		// For this profile the email label is green, the phone label is red and the phone redbag
		// label is visible.
		assertEquals(a.getResources().getColor(R.color.green), color(a, R.id.aui_txt_email_state));
		assertEquals(a.getResources().getColor(R.color.red), color(a, R.id.aui_txt_phone_state));
		assertEquals(View.VISIBLE, a.findViewById(R.id.aui_txt_phone_redbag).getVisibility());
	}

	@Test
	public void refreshReadsTheServerProfile() throws Exception {
		UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		server.nick = "大明";
		// Setting bit 0x20 in the server's flags is what the qq state label shows in green after
		// the refresh.
		server.flags |= 0x20;
		server.qqNick = "qq大明";
		a.findViewById(R.id.ipt_imb_refresh).performClick();
		TextView nick = (TextView) a.findViewById(R.id.aui_txt_nick_state);
		waitFor(() -> nick.getText().toString().equals("大明"));
		assertEquals("qq大明", ((TextView) a.findViewById(R.id.aui_txt_qq_nick)).getText().toString());
		assertEquals(a.getResources().getColor(R.color.green), color(a, R.id.aui_txt_qq_state));
	}

	@Test
	public void passwordSwitchIsKept() {
		UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		CheckBox box = (CheckBox) a.findViewById(R.id.aui_cbx_input);
		assertFalse(box.isChecked());
		box.performClick();
		// The click stores true under need_password at once.
		assertEquals(true, SearchHistory.getPrefs(a).get("need_password", false));
		// A new instance reads that value back, so its box starts checked.
		assertTrue(Robolectric.buildActivity(UserInfoActivity.class).setup().get()
				.<CheckBox>findViewById(R.id.aui_cbx_input).isChecked());
	}

	@Test
	public void wrongPasswordAsksAgainInOneDialog() {
		UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		a.findViewById(R.id.aui_lyt_modify_psd).performClick();
		Dialog first = ShadowDialog.getLatestDialog();
		((EditText) first.findViewById(R.id.dui_edt_psd)).setText("wrong");
		first.findViewById(R.id.dui_btn_go).performClick();
		Dialog second = ShadowDialog.getLatestDialog();
		// A wrong password closes the first dialog and shows a new one.
		assertNotSame(first, second);
		assertFalse(first.isShowing());
		// No screen starts while the password is wrong.
		assertNull(shadowOf(a).getNextStartedActivity());
		((EditText) second.findViewById(R.id.dui_edt_psd)).setText(PASSWORD);
		second.findViewById(R.id.dui_btn_go).performClick();
		assertFalse(second.isShowing());
		// The screen started after the right password carries type from_user.
		assertEquals("from_user", shadowOf(a).getNextStartedActivity().getStringExtra("type"));
	}
}
