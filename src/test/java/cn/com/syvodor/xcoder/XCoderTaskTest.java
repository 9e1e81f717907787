/*
 * Runs the file coder's encrypt, decrypt and MakePay jobs through XCoderTask inside a bare
 * Activity and checks the files they leave. Each test marks storage mounted, clears the external
 * root by reflection and sets uid 10001. run starts a task, attaches a Recorder and polls the main
 * looper until a result or a failure type arrives. Sources are removed later than the result, so
 * tests wait for them to vanish. Changing the uid between steps makes earlier output fail as
 * another user's.
 */
package cn.com.syvodor.xcoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.info.SmInfo;
import com.talralin.util.support.ConvertUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;

/** The file coder's jobs, run through XCoderTask as the app starts them (they need no app class). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XCoderTaskTest {

	/**
	 * Keeps only the last finished result and the last failure type; a failure type of 0 counts as
	 * none, which the wait in run relies on.
	 */
	static class Recorder implements XCoderListener {
		volatile TranscodeResult done;
		volatile int failed;

		public void onFileDone(TranscodeResult result) {
			done = result;
		}

		public void onFileFailed(int type) {
			failed = type;
		}
	}

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		setExternalRoot(null);
		signIn("10001");
	}

	private void signIn(String uid) {
		AccountManager.getInstance(activity).getUserInfo().setUid(uid.getBytes());
	}

	private static void setExternalRoot(String root) throws Exception {
		// externalRoot is a private static on AppUtils; null leaves only the internal root, while
		// a path makes that folder act as a memory card.
		Field field = AppUtils.class.getDeclaredField("externalRoot");
		field.setAccessible(true);
		field.set(null, root);
	}

	private static File plainFile(String root, String name, int length) throws Exception {
		byte[] data = new byte[length];
		// Seeding Random with the length makes each file's content repeatable for its size.
		new Random(length).nextBytes(data);
		File file = new File(root, name);
		Files.write(file.toPath(), data);
		return file;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Allows two minutes, enough for the 21 MiB files; each pass idles the main looper, checks
		// the deadline and sleeps 5 ms.
		long end = System.currentTimeMillis() + 120000;
		while (!done.call()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(5);
		}
	}

	private Recorder run(XCoderMode mode, SmInfo sm, String... paths) throws Exception {
		final Recorder recorder = new Recorder();
		XCoderTask task = new XCoderTask(activity);
		task.start(mode, sm, true, paths);
		task.setListener(recorder);
		await(() -> recorder.done != null || recorder.failed != 0);
		return recorder;
	}

	/** Encrypt: the output lands in the cipher folder with a footer bound to the user, the source goes. */
	@Test
	public void encryptWritesFooterAndDeletesSource() throws Exception {
		final File plain = plainFile(AppUtils.getInternalRoot(), "a.jpg", 3000005);
		Recorder r = run(XCoderMode.Encrypt, null, plain.getPath());
		assertEquals(plain.getPath(), r.done.path);
		File cipher = new File(r.done.outputPath);
		assertEquals(AppUtils.getRootDir(activity, plain.getPath()), cipher.getParent());
		// The cipher is the source length aligned by XCoder.alignLength plus a 48-byte footer.
		assertEquals(XCoder.alignLength(3000005) + 48, cipher.length());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		await(() -> !plain.exists());

		VerifyTail tail = new VerifyTail();
		assertTrue(tail.isPycFile(cipher.getPath()));
		// Checking against uid bytes 1 to 5 returns state 32, the same failure type the decrypt
		// job reports for another user's file.
		assertEquals(32, tail.check(cipher.getPath(), new byte[] {1, 2, 3, 4, 5}).getState());
		assertNotNull(new XCoder(activity).decryptFile(cipher.getPath()));
	}

	/** Decrypt gives back the plain file byte for byte at the place it was encrypted from. */
	@Test
	public void decryptRestoresTheFile() throws Exception {
		File plain = plainFile(AppUtils.getInternalRoot(), "b.jpg", 100003);
		byte[] data = Files.readAllBytes(plain.toPath());
		final File cipher = new File(run(XCoderMode.Encrypt, null, plain.getPath()).done.outputPath);
		// Waits for the source to go, so the decrypt writes its output where no file exists.
		await(() -> !new File(AppUtils.getInternalRoot(), "b.jpg").exists());

		Recorder r = run(XCoderMode.Decrypt, null, cipher.getPath());
		// Decrypt writes back to the path the file was encrypted from, then removes the cipher.
		assertEquals(plain.getPath(), r.done.outputPath);
		assertArrayEquals(data, Files.readAllBytes(plain.toPath()));
		await(() -> !cipher.exists());
	}

	/** A file encrypted by another user is refused and kept; nothing is written. */
	@Test
	public void otherUsersFileIsRefused() throws Exception {
		File plain = plainFile(AppUtils.getInternalRoot(), "c.jpg", 5000);
		File cipher = new File(run(XCoderMode.Encrypt, null, plain.getPath()).done.outputPath);
		signIn("20002");
		assertEquals(null, new XCoder(activity).decryptFile(cipher.getPath()));
		await(() -> !new File(AppUtils.getInternalRoot(), "c.jpg").exists());

		Recorder r = run(XCoderMode.Decrypt, null, cipher.getPath());
		// The job reports type 32 and no result; the short sleep gives any late deletion time to
		// happen before the cipher is checked to still exist.
		assertEquals(32, r.failed);
		assertEquals(null, r.done);
		Thread.sleep(200);
		assertTrue(cipher.exists());
		assertFalse(new File(AppUtils.getInternalRoot(), "c.jpg").exists());
	}

	/** Files over 20 MiB: the normal runner on the phone's root, the fast one on a card, both ways. */
	@Test
	public void largeFilesRoundTripThroughBothRunners() throws Exception {
		// A folder under the internal root becomes the external root, so one file is on the phone
		// and one on the card; each is 21 MiB plus a few bytes, over the 20 MiB mark.
		File card = new File(AppUtils.getInternalRoot(), "card");
		card.mkdirs();
		setExternalRoot(card.getPath());
		File a = plainFile(AppUtils.getInternalRoot(), "d.mp4", 21 * 1048576 + 7);
		File b = plainFile(card.getPath(), "e.mp4", 21 * 1048576 + 9);
		byte[] dataA = Files.readAllBytes(a.toPath());
		byte[] dataB = Files.readAllBytes(b.toPath());

		XCoderTask task = new XCoderTask(activity);
		final Recorder r = new Recorder();
		task.start(XCoderMode.Encrypt, null, true, a.getPath(), b.getPath());
		task.setListener(r);
		// Both sources run in one task, so the wait covers the first result and both deletions;
		// outputPaths maps each source path to its cipher path.
		await(() -> r.done != null && !new File(a.getPath()).exists() && !new File(b.getPath()).exists());
		String cipherA = (String) task.outputPaths.get(a.getPath());
		String cipherB = (String) task.outputPaths.get(b.getPath());
		// The card file's cipher stays on the card.
		assertTrue(cipherB.startsWith(card.getPath()));

		run(XCoderMode.Decrypt, null, cipherA, cipherB);
		assertArrayEquals(dataA, Files.readAllBytes(a.toPath()));
		assertArrayEquals(dataB, Files.readAllBytes(b.toPath()));
	}

	/** A failed file does not stop the batch: the next one runs and the dialog closes. */
	@Test
	public void failedFileLetsTheBatchGoOn() throws Exception {
		File plain = plainFile(AppUtils.getInternalRoot(), "f.jpg", 4000);
		File cipher = new File(run(XCoderMode.Encrypt, null, plain.getPath()).done.outputPath);
		signIn("20002");
		File other = plainFile(AppUtils.getInternalRoot(), "g.jpg", 4000);
		// pending is a stack: the last path runs first
		Recorder r = run(XCoderMode.Encrypt, null, other.getPath(), cipher.getPath());
		// The cipher, run first under the wrong uid, fails, yet the other file still encrypts and
		// is the result reported.
		assertNotNull(r.done);
		assertEquals(other.getPath(), r.done.path);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** MakePay from a cipher file gives a .pbb that check reads back and the content key opens. */
	@Test
	public void madePbbPassesCheck() throws Exception {
		File plain = plainFile(AppUtils.getInternalRoot(), "h.jpg", 70001);
		byte[] data = Files.readAllBytes(plain.toPath());
		String cipher = run(XCoderMode.Encrypt, null, plain.getPath()).done.outputPath;
		SmInfo sm = new SmInfo();
		// Both keys are 16 bytes long; the fid 77 is checked again after it is read back from the
		// .pbb.
		byte[] encodeKey = "content-key-0001".getBytes();
		byte[] sessionKey = "session-key-0001".getBytes();
		sm.setEncodeKey(encodeKey);
		sm.setSessionKey(sessionKey);
		sm.setFid(77);

		Recorder r = run(XCoderMode.MakePay, sm, cipher);
		String pbb = r.done.outputPath;
		// The .pbb goes to the alternate folder for the cipher's path and keeps the .jpg name
		// before the .pbb ending.
		assertEquals(AppUtils.getAltDir(activity, cipher), new File(pbb).getParent());
		assertTrue(pbb.endsWith(".jpg.pbb"));
		CheckResult result = XCoder.check(pbb);
		assertTrue(result.isValid());
		SmInfo info = result.getSmInfo();
		assertArrayEquals(sessionKey, info.getSessionKey());
		assertEquals(77, info.getFid());
		// codeLen reads back as the plain length, 70001, and the stored hash equals sm.getHash().
		assertEquals(70001, info.getCodeLen());
		assertArrayEquals(sm.getHash(), info.getHash());
		assertArrayEquals(data, XCoder.decryptSmFile(pbb, encodeKey));
		// The content key opens the .pbb but not the original cipher file, for which null comes
		// back.
		assertEquals(null, XCoder.decryptSmFile(cipher, encodeKey));

		// the record's ints are written: its struct flag reads back under the session key
		byte[] record = new byte[680];
		// Reads 680 bytes starting 948 bytes before the end, decodes them in place after setting
		// the session key with setEncryptKey, and compares the first four bytes as an int.
		RandomAccessFile raf = new RandomAccessFile(pbb, "r");
		raf.seek(raf.length() - 948);
		raf.readFully(record);
		raf.close();
		XCoder.setEncryptKey(sessionKey, 1);
		XCoder.decodeBuffer(record, record, 680);
		assertEquals(4413776, ConvertUtils.bytesToInt(Arrays.copyOf(record, 4)));
	}

	/** check refuses a file that is not a .pbb. */
	@Test
	public void checkRefusesPlainFile() throws Exception {
		File plain = plainFile(AppUtils.getInternalRoot(), "i.jpg", 2000);
		// For a plain file, check returns an invalid result with a message rather than throwing.
		CheckResult result = XCoder.check(plain.getPath());
		assertFalse(result.isValid());
		assertEquals("文件格式不正确", result.getMessage());
	}
}
