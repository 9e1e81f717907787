/*
 * Checks that WelcomeActivity imports a backup found at start. The test writes six
 * newline-separated lines, encrypted with XCoder.encrypt, to the backup path and then builds the
 * screen. The screen is expected to save the account, start InsertPsdActivity and finish. The
 * cache directory must be empty afterwards.
 */
package cn.com.syvodor.xcoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.main.InsertPsdActivity;
import cn.com.syvodor.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The start's backup import: WelcomeActivity decodes the backup, saves the account, opens the password screen. */
@RunWith(RobolectricTestRunner.class)
public class BackupImportTest {

	@Test
	public void backupIsImportedAtStart() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Line order matters: the first, third and fourth lines are read back below as the name,
		// the uid bytes and the email.
		byte[] lines = "alice\nsecret\n10001\nalice@mail.example\n13800000000\n8\n".getBytes("UTF-8");
		Files.write(new File(AppUtils.getBackupFilePath()).toPath(), XCoder.encrypt(lines));

		// Setup runs the whole import, so the started intent and the saved user can be checked at
		// once with no waiting.
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(InsertPsdActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		UserInfo user = AccountManager.getInstance(activity).getUserInfo();
		assertEquals("alice", user.getUserName());
		assertEquals("alice@mail.example", user.getEmail());
		assertArrayEquals("10001".getBytes(), user.getUid());
		assertEquals(0, new File(AppUtils.getCacheDirPath()).list().length);
	}
}
