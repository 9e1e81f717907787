/*
 * Drives the account editing screens that UserTestBase.open reaches from the user info rows:
 * binding a phone with the code PayServerStub sent, binding an email, changing the password and
 * changing the nick. Each test first trips the screen's local checks and reads their toasts. It
 * then submits valid input, waits for the background job and checks both the value the server
 * recorded and the locally stored user.
 */
package cn.com.syvodor.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.syvodor.R;
import cn.com.syvodor.stub.PayServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindScreensTest extends UserTestBase {

	@Test
	public void bindsPhoneWithTheCodeSent() throws Exception {
		BindPhoneActivity a = open(R.id.aui_lyt_phone, BindPhoneActivity.class);
		type(a, R.id.abp_edt_phone, "13800138000");
		a.codeButton.performClick();
		// Requesting a code disables codeButton and makes resendText clickable; resendText is the
		// control that submits the typed code here.
		waitFor(() -> a.resendText.isClickable());
		assertFalse(a.codeButton.isClickable());
		String code = PayServerStub.lastCode("13800138000");
		// The wrong code differs from the sent one: 111111 if the sent code is 000000, otherwise
		// 000000.
		type(a, R.id.abp_edt_code, code.equals("000000") ? "111111" : "000000");
		a.resendText.performClick();
		waitForJob();
		assertEquals("手机验证失败", toast());
		// A failed check leaves the screen open and the phone unbound.
		assertFalse(a.isFinishing() || user().isPhoneBinded());
		type(a, R.id.abp_edt_code, code);
		a.resendText.performClick();
		waitForJob();
		assertTrue(a.isFinishing() && user().isPhoneBinded());
		assertEquals("13800138000", server.phone);
	}

	@Test
	public void bindsEmail() throws Exception {
		BindEmailActivity a = open(R.id.aui_lyt_email, BindEmailActivity.class);
		a.findViewById(R.id.abe_btn_submit).performClick();
		assertEquals("请输入邮箱", toast());
		type(a, R.id.abe_edt_email, "new@example.com");
		a.findViewById(R.id.abe_btn_submit).performClick();
		waitForJob();
		assertTrue(a.isFinishing());
		assertEquals("new@example.com", server.email);
		assertEquals("new@example.com", user().getEmail());
	}

	@Test
	public void changesPassword() throws Exception {
		ModifyPsdActivity a = open(R.id.aui_lyt_modify_psd, ModifyPsdActivity.class);
		type(a, R.id.amp_edt_psd, "ab");
		type(a, R.id.amp_edt_confirm, "ab");
		a.findViewById(R.id.amp_btn_submit).performClick();
		// "ab" has two characters, fewer than the four the message requires.
		assertEquals("请输入由4-16位字母、数字或下划线组成的密码", toast());
		type(a, R.id.amp_edt_psd, "new_pass1");
		type(a, R.id.amp_edt_confirm, "new_pass2");
		a.findViewById(R.id.amp_btn_submit).performClick();
		assertEquals("新密码不一致！", toast());
		type(a, R.id.amp_edt_confirm, "new_pass1");
		a.findViewById(R.id.amp_btn_submit).performClick();
		waitForJob();
		assertEquals("修改密码成功！", toast());
		assertEquals("new_pass1", server.password);
		assertEquals("new_pass1", user().getPassword());
	}

	@Test
	public void changesNick() throws Exception {
		ModifyNickActivity a = open(R.id.aui_lyt_nick, ModifyNickActivity.class);
		// Eleven characters, which the screen refuses as too long.
		type(a, R.id.amn_edt_nick, "一二三四五六七八九十一");
		a.findViewById(R.id.amn_btn_submit).performClick();
		assertEquals("输入昵称过长（10位以下）", toast());
		type(a, R.id.amn_edt_nick, "新名字");
		a.findViewById(R.id.amn_btn_submit).performClick();
		waitForJob();
		assertTrue(a.isFinishing());
		assertEquals("新名字", server.nick);
		assertEquals("新名字", user().getNick());
	}
}
