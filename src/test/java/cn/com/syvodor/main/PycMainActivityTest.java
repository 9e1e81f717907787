/*
 * Tests the main screen and the screens it leads to: the four menu rows and their counts, the
 * one-time guide dialog, the exit dialog and the transfer switch. It also covers the scan button
 * and the photo and recording flows that end at the way screen. Each test runs signed out against
 * FakeMediaStore, registered as the MediaStore provider, so lists hold only what the test inserts.
 * openMain stores guide_code first so no guide dialog covers the screen.
 */
package cn.com.syvodor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.media.FakeMediaStore;
import cn.com.syvodor.media.MediaActivity;
import cn.com.syvodor.plain.CameraTakerActivity;
import cn.com.syvodor.plain.record.MusicRecordActivity;
import cn.com.syvodor.sm.ChooseSMwayActivity;
import cn.com.syvodor.sm.ReceiveActivity;
import cn.com.syvodor.sm.SendActivity;
import cn.com.syvodor.transfer.TransferGate;
import cn.com.syvodor.transfer.TransferService;
import cn.com.syvodor.transmission.wifi.tool.ServerControlActivity;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.util.SearchHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PycMainActivityTest {

	private Application app;

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		// signed out: the lists keep what the test puts in, no folder scan
		AccountManager.getInstance(app).getUserInfo().setUserName("");
		// Rows are cleared before the provider is created, so inserts from an earlier test don't
		// carry over. Registering under MediaStore.AUTHORITY sends the app's MediaStore queries
		// and inserts to FakeMediaStore.
		FakeMediaStore.rows.clear();
		Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
	}

	private PycMainActivity openMain() {
		// guide_code true marks the guide as already dismissed, as guideShowsOnceUntilDismissed
		// checks.
		SearchHistory.getPrefs(app).putValue("guide_code", true);
		return Robolectric.buildActivity(PycMainActivity.class).setup().get();
	}

	/** Take photo on the main screen, then one button of the capture-type dialog: the screen it opens. */
	private <T extends Activity> T capture(int button, Class<T> type) {
		PycMainActivity activity = openMain();
		activity.findViewById(R.id.fpc_imb_takephoto).performClick();
		// The capture-type dialog is the latest dialog, and button picks its photo or music entry.
		// The started intent must name the expected screen before that screen is built from it.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** The file a screen hands to the way screen (free or paid). */
	private static String sentToWayScreen(Activity from) {
		Intent way = shadowOf(from).getNextStartedActivity();
		assertEquals(ChooseSMwayActivity.class.getName(), way.getComponent().getClassName());
		// The default of true makes a missing cipher extra fail, so the extra must be present and
		// false.
		assertFalse(way.getBooleanExtra("cipher", true));
		return way.getStringExtra("path");
	}

	private static String count(ListView list, int row) {
		// Reads the count from the list's laid-out children, so populateItems must have run first;
		// row indexes follow the menu order.
		return ((TextView) list.getChildAt(row).findViewById(R.id.amm_txt_count)).getText().toString();
	}

	@Test
	public void showsFourRowsWithCountsAndOpensEachList() {
		// Sm gets one item in its encrypted list and one in its plain list, and Image gets one
		// encrypted item, each inserted at index 0. The boolean picks the list, matching
		// getItems(true) and getItems(false).
		MediaCategory.Sm.getHandler(app).insertItem(0, "/sdcard/made.pbb", true);
		MediaCategory.Sm.getHandler(app).insertItem(0, "/sdcard/Download/got.pbb", false);
		MediaCategory.Image.getHandler(app).insertItem(0, "/sdcard/syvodor/cipher/a.jpg", true);
		// guide_code is not stored here, so the guide dialog shows, but it does not block the list
		// checks.
		PycMainActivity activity = Robolectric.buildActivity(PycMainActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.apm_lsv_menu);
		shadowOf(list).populateItems();
		assertEquals(4, list.getChildCount());
		assertEquals(String.valueOf(MediaCategory.Sm.getHandler(app).getItems(true).size()), count(list, 0));
		assertEquals(String.valueOf(MediaCategory.Sm.getHandler(app).getItems(false).size()), count(list, 1));
		// Row 3 shows the total of encrypted items across all categories, which must be non-zero
		// because of the Sm and Image items inserted above. Row 2 is not checked.
		assertEquals(String.valueOf(MediaCategory.countItems(app, true)), count(list, 3));
		assertFalse("0".equals(count(list, 3)));

		// Rows 0 and 1 open send and receive. Rows 2 and 3 both open MediaActivity, with cipher
		// false for row 2 and true for row 3.
		Class<?>[] targets = {SendActivity.class, ReceiveActivity.class, MediaActivity.class, MediaActivity.class};
		for (int row = 0; row < 4; row++) {
			shadowOf(list).performItemClick(row);
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(targets[row].getName(), next.getComponent().getClassName());
			if (row >= 2) assertEquals(row == 3, next.getBooleanExtra("cipher", false));
		}
	}

	@Test
	public void guideShowsOnceUntilDismissed() {
		// A fresh test has no guide_code stored, so the guide shows, and pressing ok must store
		// guide_code as true.
		Robolectric.buildActivity(PycMainActivity.class).setup();
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide.isShowing());
		guide.findViewById(R.id.dmg_btn_ok).performClick();
		assertFalse(guide.isShowing());
		assertTrue(SearchHistory.getPrefs(app).getValue("guide_code", false));
		// reset drops the recorded latest dialog, so a null afterwards proves the second main
		// screen showed none.
		ShadowDialog.reset();
		Robolectric.buildActivity(PycMainActivity.class).setup();
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void backAsksBeforeLeavingTheApp() {
		SearchHistory.getPrefs(app).putValue("guide_code", true);
		PycMainActivity activity = Robolectric.buildActivity(PycMainActivity.class).setup().get();
		activity.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		// Negative closes the dialog and keeps the screen open. On a second back press, positive
		// finishes it.
		ask.findViewById(R.id.dtb_btn_negative).performClick();
		assertFalse(ask.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dtb_btn_positive).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void transferToggleStartsAndStopsTheService() {
		Robolectric.buildActivity(PycMainActivity.class).setup();
		// Services started while the main screen was built are cleared, so the next started
		// service must come from the switch.
		shadowOf(app).clearStartedServices();
		ServerControlActivity control = Robolectric.buildActivity(ServerControlActivity.class).setup().get();
		((EditText) control.findViewById(R.id.scl_edt_peer)).setText("127.0.0.1");
		// The peer typed before switching on must be stored as TransferGate's client address. A
		// second press of the same button stops the service.
		control.findViewById(R.id.scl_btn_switch).performClick();
		// Idling lets any start work the click posted to the main thread run before the started
		// services are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TransferService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("127.0.0.1", TransferGate.getClientAddress(app));
		control.findViewById(R.id.scl_btn_switch).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TransferService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void scanOpensThePlainTotal() {
		PycMainActivity activity = openMain();
		activity.findViewById(R.id.fpc_imb_scancode).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaActivity.class.getName(), next.getComponent().getClassName());
		MediaActivity media = Robolectric.buildActivity(MediaActivity.class, next).setup().get();
		// The plain total fragment, found by its tag, must be both added and not hidden.
		android.app.Fragment total = media.getFragmentManager().findFragmentByTag("tag_plain_total");
		assertTrue(total.isAdded() && !total.isHidden());
	}

	@Test
	public void takenPhotoIsPreviewedAndSent() throws Exception {
		// The camera screen's outgoing ACTION_IMAGE_CAPTURE request carries the output Uri, whose
		// path is where the photo file must be written.
		CameraTakerActivity camera = capture(R.id.da_btn_photo, CameraTakerActivity.class);
		// The camera app: writes the photo where it was asked to and answers OK
		ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		String photo = ((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		FileOutputStream out = new FileOutputStream(photo);
		// An 8 by 8 JPEG gives a real image file at that path.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The result is RESULT_OK with null data, so the screen must use the output path it chose
		// itself.
		shadowOf(camera).receiveResult(request.intent, Activity.RESULT_OK, null);
		camera.findViewById(R.id.acp_imb_send).performClick();
		// The path sent on must equal the path the camera request named.
		assertEquals(photo, sentToWayScreen(camera));
	}

	@Test
	public void recordingIsSent() throws Exception {
		MusicRecordActivity recorder = capture(R.id.da_btn_music, MusicRecordActivity.class);
		ShadowActivity.IntentForResult request = shadowOf(recorder).getNextStartedActivityForResult();
		assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, request.intent.getAction());
		// The sound recorder: keeps its recording in MediaStore and answers with its uri
		File sound = new File(app.getFilesDir(), "recording.amr");
		FileOutputStream out = new FileOutputStream(sound);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		ContentValues values = new ContentValues();
		values.put("_data", sound.getPath());
		Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		// The result carries only that uri, which the recorder screen must resolve back to a file.
		shadowOf(recorder).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
		// Only the length is compared, so the file handed on must hold the same 3 bytes even if
		// its path differs. The recorder must finish after sending.
		assertEquals(3, new File(sentToWayScreen(recorder)).length());
		assertTrue(recorder.isFinishing());
	}
}
