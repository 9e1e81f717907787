/*
 * Checks how opening an sm file is routed, using open() from the base class, which returns the
 * started intent or null with a toast. The tests cover the used-up open count, PDF files, expiry
 * on the server clock, offline opens of paid files, and the verify step that follows an offline
 * open. They also cover a changed device id, a re-application from another phone, and a local
 * clock that is behind the last open time. paidFor() makes a pay file, applies through
 * PaymentClient and has PayServerStub pay it, so each paid test starts from a file ready to open.
 */
package cn.com.syvodor.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.com.syvodor.R;
import cn.com.syvodor.account.PaymentClient;
import cn.com.syvodor.db.DatabaseHelper;
import cn.com.syvodor.info.SmInfo;

import cn.com.syvodor.reader.image.ImageReaderActivity;
import cn.com.syvodor.stub.PayServerStub;
import cn.com.syvodor.xcoder.XCoder;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.talralin.util.support.DesCipher;

import java.time.Clock;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenSmFileTest extends SmTestBase {

	@Test
	public void opensInItsReaderUntilTheOpensAreUsed() throws Exception {
		String path = makeFile("a.jpg", false, 1);
		// The first open routes to the image reader with the from_sm flag and the same path.
		Intent reader = open(path);
		assertEquals(ImageReaderActivity.class.getName(), reader.getComponent().getClassName());
		assertTrue(reader.getBooleanExtra("from_sm", false));
		assertEquals(path, reader.getStringExtra("path"));
		// A second open is refused with the used-up toast.
		assertNull(open(path));
		assertEquals("阅读次数已用完", toast());
	}

	@Test
	public void pdfOpensInThePdfViewer() throws Exception {
		String path = makeFile("d.pdf", false, 1);
		Intent viewer = open(path);
		assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(path, viewer.getStringExtra("path"));
	}

	@Test
	public void refusedOnceItsDaysHaveRunOut() throws Exception {
		Activity done = make(new Intent(app, ChooseSMwayActivity.class).putExtra("path", plainFile("e.jpg")),
				R.id.acsw_btn_free, c -> type(c, R.id.alc_edt_days, "2"));
		String path = text(done, R.id.asmd_txt_path);
		assertEquals(ImageReaderActivity.class.getName(), open(path).getComponent().getClassName());
		// Moving the stub's clock two days ahead takes the 2-day file past its limit on the
		// server.
		PayServerStub.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(2));
		assertNull(open(path));
		assertEquals("文件时效已过，无法阅读", toast());
	}

	/** A paid file, applied for through the client as the apply screen does, and paid. */
	private String paidFor(String name, int days) throws Exception {
		// The record update must come back pending, because the apply is not yet paid; paying it
		// through the stub makes the next open go through.
		String path = makeFile(name, true, 0, days);
		SmInfo info = XCoder.check(path).getSmInfo();
		info.setUserName("reader1");
		assertTrue(new PaymentClient(app).updateRecord(info, false).isPending());
		PayServerStub.pay(info.getApplyId());
		return path;
	}

	@Test
	public void paidForOpensOfflineOnItsPhoneAndIsVerifiedBackOnline() throws Exception {
		String path = paidFor("h.jpg", 0);
		assertEquals(ImageReaderActivity.class.getName(), open(path).getComponent().getClassName());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// The current network is saved so it can be restored after the offline open.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(ImageReaderActivity.class.getName(), open(path).getComponent().getClassName());
		shadowOf(cm).setActiveNetworkInfo(network);
		// opened offline: the server checks the count first, then it reads again
		Activity verify = start(open(path));
		assertEquals(VerifyOfflineActivity.class, verify.getClass());
		verify.findViewById(R.id.avo_btn_sure).performClick();
		assertEquals(SmReaderActivity.class.getName(), next(verify).getComponent().getClassName());
		assertEquals(ImageReaderActivity.class.getName(), open(path).getComponent().getClassName());
	}

	@Test
	public void paidForAndRefusedAsExpiredNoLongerOpensOffline() throws Exception {
		String path = paidFor("k.jpg", 2);
		assertEquals(ImageReaderActivity.class.getName(), open(path).getComponent().getClassName());
		// two days on: the server's clock, and the phone's expiry date of the file is past
		PayServerStub.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(2));
		// Every row's out_date is overwritten with a DesCipher-encrypted time already past, so the
		// phone's own expiry check fails as well.
		DatabaseHelper.getInstance().getDatabase().execSQL("UPDATE receive SET out_date = ?",
				new Object[] { DesCipher.encrypt("2000-01-01 00:00:00".getBytes()) });
		assertNull(open(path));
		assertEquals("文件时效已过，无法阅读", toast());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Once refused as expired, the file stays refused offline on repeated tries.
		for (int i = 0; i < 2; i++)
			assertNull(open(path));
	}

	@Test
	public void afterACancelledVerifyAnOfflineOpenGetsTheContentKey() throws Exception {
		String path = paidFor("l.jpg", 0);
		open(path);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		open(path);
		shadowOf(cm).setActiveNetworkInfo(network);
		Activity verify = start(open(path));
		assertEquals(VerifyOfflineActivity.class, verify.getClass());
		// Cancelling the verify step still lets a following offline open reach the reader, with
		// the content key in the SmInfo it passes.
		verify.findViewById(R.id.avo_btn_cancel).performClick();
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent offline = open(path);
		assertEquals(ImageReaderActivity.class.getName(), offline.getComponent().getClassName());
		assertEquals("0123456789abcdef", new String(((SmInfo) offline.getSerializableExtra("sm_info")).getEncodeKey()));
	}

	@Test
	public void paidForOnAnotherPhoneRoutesToDeviceChanged() throws Exception {
		String path = paidFor("g.jpg", 0);
		open(path);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// A different device id with no network routes the open to DeviceChangedActivity;
		// answering yes finishes that screen with a toast.
		shadowOf(phone).setDeviceId("another-phone");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent intent = open(path);
		assertEquals(DeviceChangedActivity.class.getName(), intent.getComponent().getClassName());
		Activity changed = start(intent);
		changed.findViewById(R.id.adc_btn_yes).performClick();
		waitFor(changed::isFinishing);
		assertEquals("再次打开/阅读时进行申请", toast());
	}

	@Test
	public void aReApplicationFromAnotherPhoneStaysUnpaid() throws Exception {
		String path = paidFor("m.jpg", 0);
		open(path);
		SmInfo info = XCoder.check(path).getSmInfo();
		int paid = info.getApplyId();
		// A re-application from a third phone with needReApply set comes back pending. The earlier
		// paid apply stays active, and the file now opens at the waiting screen.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("third-phone");
		info.setUserName("reader2");
		info.setNeedReApply(1);
		assertTrue(new PaymentClient(app).updateRecord(info, false).isPending());
		assertTrue(PayServerStub.applies.get(paid).active);
		assertEquals(ApplySuccessActivity.class.getName(), open(path).getComponent().getClassName());
	}

	@Test
	public void offlineWithTheClockTurnedBackAsksForThePhoneCode() throws Exception {
		String path = paidFor("i.jpg", 0);
		open(path);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// the clock is now before the last open
		DatabaseHelper.getInstance().getDatabase().execSQL("UPDATE receive SET last_open_time = ?",
				new Object[] { "2099-01-01 00:00:00" });
		assertEquals(SecurityCodeActivity.class.getName(), open(path).getComponent().getClassName());
	}
}
