/*
 * Robolectric tests of CameraTakerActivity, which asks a camera app for a photo through
 * ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT path. The tests play the camera themselves: they write
 * a small JPEG to that path and deliver RESULT_OK through the shadow. The first test presses
 * encrypt and checks that the photo moves into the cipher folder for its path, the original is
 * deleted, and the activity finishes. The second recreates the activity while the camera is out,
 * then checks that the camera is not asked again and that the photo still reaches the same
 * filePath.
 */
package cn.com.syvodor.plain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.com.syvodor.R;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.util.MediaCategory;

import com.talralin.util.tool.EventNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraTakerActivityTest {

	@Test
	public void photoIsTakenAndEncrypted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EventNotifier.getInstance().deleteObservers();
		// A uid is set because encrypting needs the current user's key.
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().setUid(new byte[] { 1, 2, 3, 4 });
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CameraTakerActivity.class);
		start.putExtra("media_type", MediaCategory.Image);
		start.putExtra("from_sm", false);
		CameraTakerActivity activity = Robolectric.buildActivity(CameraTakerActivity.class, start).setup().get();

		// The camera app: writes the photo where it was asked to and answers OK
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		String photo = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		FileOutputStream out = new FileOutputStream(photo);
		// An 8x8 image compressed as a real JPEG, so the screen can decode and show it.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The result carries no data intent, so the activity must rely on the output path it chose
		// itself.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

		activity.findViewById(R.id.acp_imb_encrypt).performClick();
		// The expected result keeps the photo's file name under AppUtils.getRootDir for the
		// photo's path.
		File cipher = new File(AppUtils.getRootDir(activity, photo), new File(photo).getName());
		// Encryption runs in the background. The loop idles the looper with 10 ms sleeps up to
		// 3000 times until all three conditions hold, and the asserts below name whichever one
		// failed.
		for (int i = 0; i < 3000 && !(cipher.exists() && !new File(photo).exists() && activity.isFinishing()); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(cipher.exists());
		assertFalse(new File(photo).exists());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aTurnWhileTheCameraIsOpenKeepsItsPhoto() throws Exception {
		// No user or observers are set up here because this test never encrypts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CameraTakerActivity.class);
		start.putExtra("media_type", MediaCategory.Image);
		ActivityController<CameraTakerActivity> controller = Robolectric.buildActivity(CameraTakerActivity.class, start).setup();
		ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
		String photo = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();

		// recreate destroys and rebuilds the activity with its saved state, as a screen turn
		// would.
		CameraTakerActivity activity = controller.recreate().get();
		// The new instance must not launch the camera a second time.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The old request intent is answered to the new instance.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The path chosen by the first instance survived recreation.
		assertEquals(photo, activity.filePath);
		assertTrue(activity.findViewById(R.id.acp_imv_bm) != null);
	}
}
