/*
 * Serves version 2.0 and a 100000-byte package from WebPortalServer, then polls up to 400 times at
 * 50 ms, about 20 seconds, for UpdateActivity to start an install intent. It checks the
 * package-archive MIME type, the size of the file the intent points at and the 100% label.
 */
package cn.com.syvodor.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.com.syvodor.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.syvodor.stub.WebPortalServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

	@Test
	public void downloadsTheNewVersionAndHandsItToTheInstaller() throws Exception {
		WebPortalServer.start();
		WebPortalServer.version = "2.0";
		WebPortalServer.apk = new byte[100000];
		UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		Intent install = null;
		for (int i = 0; i < 400 && install == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(activity).getNextStartedActivity();
		}
		// If no intent came within the polls, install is still null and this line throws.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(100000, new java.io.File(install.getData().getPath()).length());
		assertEquals("100%", ((TextView) activity.findViewById(ViewIds.au_txt_percent)).getText().toString());
	}
}
