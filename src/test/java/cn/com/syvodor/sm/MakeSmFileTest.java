package cn.com.syvodor.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import cn.com.syvodor.R;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.reader.image.ImageReaderActivity;
import cn.com.syvodor.storage.SendTable;
import cn.com.syvodor.stub.PayServerStub;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.web.WebPage;
import cn.com.syvodor.xcoder.XCoder;
import cn.com.syvodor.xcoder.XCoderMode;
import cn.com.syvodor.xcoder.XCoderTask;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MakeSmFileTest extends SmTestBase {

	@Test
	public void makesFreeFileWithLimits() throws Exception {
		Activity done = make(new Intent(app, ChooseSMwayActivity.class).putExtra("path", plainFile("photo.jpg"))
				.putExtra("cipher", false), R.id.acsw_btn_free, c -> {
			type(c, R.id.alc_edt_count, "12345678901"); // kept to the 9 digits the count is read in
			type(c, R.id.alc_edt_days, "7");
		});
		String path = text(done, R.id.asmd_txt_path);
		assertTrue(path.endsWith(".pbb") && new File(path).exists());
		SmInfo info = XCoder.check(path).getSmInfo();
		PayServerStub.FileRights rights = PayServerStub.files.get(info.getFid());
		assertEquals(123456789, rights.openCount);
		assertEquals(7, rights.days);
		assertFalse(rights.pay);
		assertTrue(rights.produced);
		assertTrue(SendTable.getInstance().load(info));
		assertFalse(info.isPayFile());
		done.findViewById(R.id.asmd_btn_web).performClick();
		assertEquals(WebPage.FreeRecord, next(done).getSerializableExtra("web_page"));
	}

	@Test
	public void makesPaidFileFromAReadersSend() throws Exception {
		new XCoderTask(app).start(XCoderMode.Encrypt, null, false, plainFile("photo.jpg"));
		waitFor(() -> MediaCategory.Image.getHandler(app).getItems(true).size() == 1);
		Activity reader = Robolectric.buildActivity(ImageReaderActivity.class, new Intent(app, ImageReaderActivity.class)
				.putExtra("path", (String) MediaCategory.Image.getHandler(app).getItems(true).get(0))
				.putExtra("cipher", true)).setup().get();
		reader.findViewById(R.id.ari_imb_send).performClick();
		Activity done = make(shadowOf(reader).getNextStartedActivity(), R.id.acsw_btn_pay, c -> {
			((CheckBox) c.findViewById(R.id.alc_cbx_email)).setChecked(true);
			type(c, R.id.alc_edt_key1, "学号");
		});
		SmInfo info = XCoder.check(text(done, R.id.asmd_txt_path)).getSmInfo();
		PayServerStub.FileRights rights = PayServerStub.files.get(info.getFid());
		assertTrue(rights.pay);
		assertEquals(1, rights.contactMust);
		assertEquals(1, rights.selfMust);
		assertEquals("学号", rights.key1);
		assertTrue(SendTable.getInstance().load(info));
		assertTrue(info.isPayFile());
		assertEquals(rights.orderNo, info.getOrderNo());
		done.findViewById(R.id.asmd_btn_web).performClick();
		assertEquals(WebPage.PayRecord, next(done).getSerializableExtra("web_page"));
	}
}
