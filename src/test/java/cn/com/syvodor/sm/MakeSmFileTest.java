/*
 * Covers making sm files through ChooseSMwayActivity, with checks against PayServerStub and
 * SendTable. A free file is made from a plain photo, with open count and day limits. A file is
 * made from a photo taken through the main screen's preview, where the camera's answer is
 * simulated. A pay file is made from a file sent from the encrypted image reader. Each case reads
 * the output back with XCoder.check to find the server record by file id, and checks the web
 * button's record page.
 */
package cn.com.syvodor.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;

import cn.com.syvodor.R;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.main.PycMainActivity;
import cn.com.syvodor.reader.image.ImageReaderActivity;
import cn.com.syvodor.storage.SendTable;
import cn.com.syvodor.stub.PayServerStub;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.web.WebPage;
import cn.com.syvodor.xcoder.XCoder;
import cn.com.syvodor.xcoder.XCoderMode;
import cn.com.syvodor.xcoder.XCoderTask;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MakeSmFileTest extends SmTestBase {

	@Test
	public void makesFreeFileWithLimits() throws Exception {
		Activity done = make(new Intent(app, ChooseSMwayActivity.class).putExtra("path", plainFile("photo.jpg"))
				.putExtra("cipher", false), R.id.acsw_btn_free, c -> {
			// Here the count field takes 12345678901.
			type(c, R.id.alc_edt_count, "12345678901"); // kept to the 9 digits the count is read in
			type(c, R.id.alc_edt_days, "7");
		});
		String path = text(done, R.id.asmd_txt_path);
		assertTrue(path.endsWith(".pbb") && new File(path).exists());
		SmInfo info = XCoder.check(path).getSmInfo();
		PayServerStub.FileRights rights = PayServerStub.files.get(info.getFid());
		// Only the first nine digits of the typed count survive: 12345678901 becomes 123456789.
		assertEquals(123456789, rights.openCount);
		assertEquals(7, rights.days);
		assertFalse(rights.pay);
		assertTrue(rights.produced);
		// The made file is recorded in the sent table, and the SmInfo read from the file matches
		// that record.
		assertTrue(SendTable.getInstance().load(info));
		assertFalse(info.isPayFile());
		done.findViewById(R.id.asmd_btn_web).performClick();
		assertEquals(WebPage.FreeRecord, next(done).getSerializableExtra("web_page"));
	}

	@Test
	public void aPhotoMadeFromItsPreviewLeavesNoPreviewBehind() throws Exception {
		PycMainActivity main = Robolectric.buildActivity(PycMainActivity.class).setup().get();
		main.findViewById(R.id.fpc_imb_takephoto).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.da_btn_photo).performClick();
		Activity preview = start(shadowOf(main).getNextStartedActivity());
		// the camera app writes the photo where it was asked to and answers OK
		Intent camera = shadowOf(preview).getNextStartedActivity();
		// The photo is written, as an 8x8 JPEG, to the Uri path that the preview passed in
		// MediaStore.EXTRA_OUTPUT.
		FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// This hands RESULT_OK for the camera intent back to the preview's result handling.
		shadowOf(preview).receiveResult(camera, Activity.RESULT_OK, null);
		preview.findViewById(R.id.acp_imb_send).performClick();
		// An empty setup lambda makes a free file with the screen's default limits.
		make(shadowOf(preview).getNextStartedActivity(), R.id.acsw_btn_free, c -> {
		});
		// The test ends once the preview activity has finished after the file is made.
		waitFor(preview::isFinishing);
	}

	@Test
	public void makesPaidFileFromAReadersSend() throws Exception {
		// The photo is encrypted first with no SmInfo, and the test waits until the encrypted
		// image list holds that single item.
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
		// Checking the email box and filling key1 set both the contact and the custom field as
		// required (1) on the server.
		assertEquals(1, rights.contactMust);
		assertEquals(1, rights.selfMust);
		assertEquals("学号", rights.key1);
		assertTrue(SendTable.getInstance().load(info));
		assertTrue(info.isPayFile());
		// The order number the server issued is written into the file's SmInfo.
		assertEquals(rights.orderNo, info.getOrderNo());
		done.findViewById(R.id.asmd_btn_web).performClick();
		assertEquals(WebPage.PayRecord, next(done).getSerializableExtra("web_page"));
	}
}
