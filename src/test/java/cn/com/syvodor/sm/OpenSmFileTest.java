package cn.com.syvodor.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.com.syvodor.R;
import cn.com.syvodor.account.AccountFileReader;
import cn.com.syvodor.db.DatabaseHelper;
import cn.com.syvodor.info.DeviceUtil;
import cn.com.syvodor.info.OfflineInfo;
import cn.com.syvodor.info.SmInfo;

import cn.com.syvodor.reader.image.ImageReaderActivity;
import cn.com.syvodor.stub.PayServerStub;
import cn.com.syvodor.xcoder.XCoder;

import com.artifex.mupdfdemo.MuPDFActivity;

import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenSmFileTest extends SmTestBase {

	@Test
	public void opensInItsReaderUntilTheOpensAreUsed() throws Exception {
		String path = makeFile("a.jpg", false, 1);
		Intent reader = open(path);
		assertEquals(ImageReaderActivity.class.getName(), reader.getComponent().getClassName());
		assertTrue(reader.getBooleanExtra("from_sm", false));
		assertEquals(path, reader.getStringExtra("path"));
		assertNull(open(path));
	}

	@Test
	public void pdfOpensInThePdfViewer() throws Exception {
		String path = makeFile("d.pdf", false, 1);
		Intent viewer = open(path);
		assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(path, viewer.getStringExtra("path"));
	}

	@Test
	public void stoppedByItsMakerItDoesNotOpen() throws Exception {
		String path = makeFile("b.jpg", false, 0);
		PayServerStub.files.get(XCoder.check(path).getSmInfo().getFid()).makerAllowed = 0;
		assertNull(open(path));
	}

	@Test
	public void routesToVerifyWhenTheServerAsks() throws Exception {
		String path = makeFile("c.jpg", false, 0);
		PayServerStub.files.get(XCoder.check(path).getSmInfo().getFid()).showLimit = 8;
		assertEquals(VerifyOfflineActivity.class.getName(), open(path).getComponent().getClassName());
	}

	/** A copy activated elsewhere carries its offline record; the server does not answer for it. */
	private String activatedCopy(String name, String hardNo) throws Exception {
		String path = makeFile(name, true, 0);
		SmInfo file = XCoder.check(path).getSmInfo();
		PayServerStub.files.remove(file.getFid());
		OfflineInfo record = new OfflineInfo();
		record.setApplyId(7);
		record.setActived(1);
		record.setHardNo(hardNo);
		try (RandomAccessFile out = new RandomAccessFile(path, "rw")) {
			out.seek(out.length() - 680 - 268);
			out.write(AccountFileReader.encodeRecord(record, file.getSessionKey()));
		}
		return path;
	}

	@Test
	public void offlineOnAnotherDeviceRoutesToDeviceChanged() throws Exception {
		Intent intent = open(activatedCopy("h.jpg", "another-device"));
		assertEquals(DeviceChangedActivity.class.getName(), intent.getComponent().getClassName());
		Activity changed = start(intent);
		changed.findViewById(R.id.adc_btn_yes).performClick();
		waitFor(changed::isFinishing);
		assertEquals("再次打开/阅读时进行申请", toast());
	}

	@Test
	public void offlineWithTheClockTurnedBackAsksForThePhoneCode() throws Exception {
		String path = activatedCopy("i.jpg", DeviceUtil.getUniqueDeviceId(app));
		assertEquals(ImageReaderActivity.class.getName(), open(path).getComponent().getClassName());
		// the clock is now before the last open
		DatabaseHelper.getInstance().getDatabase().execSQL("UPDATE receive SET last_open_time = ?",
				new Object[] { "2099-01-01 00:00:00" });
		assertEquals(SecurityCodeActivity.class.getName(), open(path).getComponent().getClassName());
	}
}
