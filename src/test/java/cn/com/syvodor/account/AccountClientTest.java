/*
 * Checks two things. The first is that the account client's status check copies the balance from
 * AccountServerStub into the locally saved user and is skipped once email is verified. The second
 * is how ApiResponse turns result codes into file-rights states.
 */
package cn.com.syvodor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.stub.AccountServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountClientTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AccountServerStub.start();
		// The server account named pyc9 gets balance "8", the value the status check must copy
		// into the saved user of the same name.
		AccountServerStub.addAccount("pyc9", "pw", "").money = "8";
		UserInfo me = new UserInfo();
		me.setUserName("pyc9");
		AccountManager.getInstance(context).saveUserInfo(me);
	}

	@After
	public void tearDown() {
		AccountServerStub.stop();
	}

	@Test
	public void statusCheckRunsOnlyWhileEmailUnverified() {
		assertTrue(new AccountClient(context).checkStatus().isSuccess());
		assertEquals("8", AccountManager.getInstance(context).getUserInfo().getMoney());
		AccountManager.getInstance(context).getUserInfo().setEmailVerified(true);
		// Once email is verified, checkStatus returns null instead of a response.
		assertNull(new AccountClient(context).checkStatus());
	}

	@Test
	public void fileRightsStatesFromCodes() {
		ApiResponse response = new ApiResponse(302);
		response.setCode(4194304); // device changed, found offline
		assertTrue(response.isSuccess() && !response.canOpenDirectly());
		assertEquals(AuthState.DeviceChanged, response.getAuthState());
		// Flags are OR-ed onto a base code of 1. The pending flag must give WaitForActive and must
		// not count as granted, while PAY_FILE keeps the file readable.
		response.setCode(1 | ApiResponse.PENDING | ApiResponse.AUTO_READ);
		assertEquals(AuthState.WaitForActive, response.getAuthState());
		assertTrue(response.isPending() && response.isAutoRead() && !response.isGranted());
		response.setCode(1 | ApiResponse.PAY_FILE);
		assertTrue(response.isReadable() && response.isPayFile());
	}
}
