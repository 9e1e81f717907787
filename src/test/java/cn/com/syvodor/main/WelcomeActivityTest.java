/*
 * Robolectric tests of how the welcome screen starts. On a first run it shows a four-page guide
 * whose last page offers a new-account button. When the backup file holds only a user name and a
 * password, the start fails: the activity finishes and shows a toast.
 */
package cn.com.syvodor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.xcoder.XCoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Before
	public void mountStorage() {
		// Runs before each test so any code that checks external storage sees a mounted card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void firstRunShowsGuideThenChoice() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.aw_vpg_function);
		assertEquals(4, pager.getAdapter().getCount());
		// Index 3 is the last of the four guide pages counted above.
		pager.setCurrentItem(3);
		assertNotNull(activity.findViewById(R.id.aw_btn_new));
	}

	@Test
	public void aTruncatedBackupFailsTheStartWithAMessage() throws Exception {
		// user name and password only: no uid, e-mail, phone or flags
		FileOutputStream out = new FileOutputStream(AppUtils.getBackupFilePath());
		// The backup is encrypted with XCoder just as a real one would be, so the only fault is
		// its short content of two lines.
		out.write(XCoder.encrypt("user\npsd\n".getBytes()));
		out.close();
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The short backup ends the start during setup, before the test ever touches the activity.
		assertTrue(activity.isFinishing());
		assertEquals("启动密盒失败，请重试", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
	}
}
