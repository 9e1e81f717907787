/*
 * Walks SecurityCodeActivity through its phone and code checks as a toast-driven form. An empty
 * phone and a short one are each refused with a toast. A valid phone makes the screen fetch a
 * code, which the test reads back from PayServerStub. Then an empty code and a wrong one are
 * refused, and the right code starts SmReaderActivity carrying the code, the from_security flag
 * and the original path.
 */
package cn.com.syvodor.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.syvodor.R;
import cn.com.syvodor.stub.PayServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityCodeTest extends SmTestBase {

	@Test
	public void refusesEmptyAndWrongCodesAndOpensWithTheRightOne() throws Exception {
		// as OpenSmFileTask leaves it for a file that needs the reader's phone
		SecurityCodeActivity screen = Robolectric.buildActivity(SecurityCodeActivity.class, new Intent(app, SecurityCodeActivity.class)
				.putExtra("from_sm", true).putExtra("path", "/sdcard/e.jpg.pbb")).setup().get();
		screen.findViewById(R.id.asc_btn_get_security).performClick();
		assertEquals("请输入手机号", toast());
		type(screen, R.id.asc_edt_phone, "12345");
		screen.findViewById(R.id.asc_btn_get_security).performClick();
		assertEquals("手机号不合法", toast());

		type(screen, R.id.asc_edt_phone, "13800138000");
		screen.findViewById(R.id.asc_btn_get_security).performClick();
		// The code request completes off the click, so waitFor polls until the screen has stored
		// the code it received.
		waitFor(() -> screen.securityCode != null);
		String code = PayServerStub.lastCode("13800138000");
		assertEquals(code, screen.securityCode);
		screen.findViewById(R.id.asc_txt_submit).performClick();
		assertEquals("请输入验证码", toast());
		// The wrong code is picked to differ from the sent one: 111111 if the sent code happens to
		// be 000000, otherwise 000000.
		type(screen, R.id.asc_edt_security, code.equals("000000") ? "111111" : "000000");
		screen.findViewById(R.id.asc_txt_submit).performClick();
		assertEquals("验证码不正确", toast());

		type(screen, R.id.asc_edt_security, code);
		screen.findViewById(R.id.asc_txt_submit).performClick();
		Intent reader = next(screen);
		assertEquals(SmReaderActivity.class.getName(), reader.getComponent().getClassName());
		assertTrue(reader.getBooleanExtra("from_security", false));
		assertEquals(code, reader.getStringExtra("security_code"));
		assertEquals("/sdcard/e.jpg.pbb", reader.getStringExtra("path"));
	}
}
