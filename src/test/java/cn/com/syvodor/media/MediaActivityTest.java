/*
 * Robolectric tests of MediaActivity in its encrypted ("cipher") and plain modes, driven through
 * its fragments by tag and through adapter cells. setUp resets the state that tests share: event
 * observers, the cached handler of each MediaCategory, a signed-in user "tester" with a fixed uid,
 * and the FakeMediaStore rows registered under MediaStore's authority. Background work is awaited
 * with waitFor, which keeps pumping the main looper. The tests cover counts, opening lists,
 * encrypting picked files, launching the reader, deleting, refusing another user's file, sharing
 * by Wi-Fi, and asking again for a password that changed on a stubbed account server.
 */
package cn.com.syvodor.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.main.InsertPsdActivity;
import cn.com.syvodor.stub.AccountServerStub;
import cn.com.syvodor.util.SearchHistory;
import cn.com.syvodor.reader.image.ImageReaderActivity;
import cn.com.syvodor.transmission.wifi.tool.ServerControlActivity;
import cn.com.syvodor.util.MediaCategory;

import com.talralin.util.support.ConvertUtils;
import com.talralin.util.tool.EventNotifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {
	/**
	 * Set by open; each test that inspects the screen calls open first.
	 */
	private MediaActivity activity;

	/** Fresh lists, a signed-in user and the test's MediaStore. */
	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Drops observers left by earlier tests so activities from those tests get no events.
		EventNotifier.getInstance().deleteObservers();
		Field handler = MediaCategory.class.getDeclaredField("handler");
		handler.setAccessible(true);
		// The private field "handler" is reached by reflection and nulled for every category, so
		// item lists from an earlier test are not reused.
		for (MediaCategory c : MediaCategory.values()) handler.set(c, null);
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().setUserName("tester");
		// The uid 1,2,3,4 is the current user's key. anotherUsersFileIsRefusedAndKept writes a
		// different key to test refusal.
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().setUid(new byte[] { 1, 2, 3, 4 });
		FakeMediaStore.rows.clear();
		// Registering under MediaStore.AUTHORITY makes MediaStore content URIs resolve to the
		// fake.
		Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
	}

	/**
	 * Polls up to 3000 times with 10 ms sleeps (about 30 s), idling the main looper on each pass
	 * so that posted results get delivered. The final idle and assert fail the test if the
	 * condition never held.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 3000 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.call());
	}

	/**
	 * Each file holds exactly 8 bytes. anotherUsersFileIsRefusedAndKept relies on that size: 8 +
	 * 48 = 56.
	 */
	static String file(String dir, String name) throws Exception {
		new File(dir).mkdirs();
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
		out.close();
		return file.getAbsolutePath();
	}

	/** Encrypted files in the cipher folder, scanned as the start does. */
	private void cipherFiles(String... names) throws Exception {
		String dir = AppUtils.getDirPath(RuntimeEnvironment.getApplication(), AppUtils.getInternalRoot());
		for (String name : names) file(dir, name);
		// The wait counts only the Image and Video lists, so every name passed in must be an image
		// or a video, or the wait times out.
		MediaCategory.setEnabled(RuntimeEnvironment.getApplication(), true);
		waitFor(() -> MediaCategory.Image.getHandler(null).getItems(true).size()
				+ MediaCategory.Video.getHandler(null).getItems(true).size() == names.length);
	}

	/** The intent the main screen rows send. */
	private void open(boolean cipher) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaActivity.class);
		intent.putExtra("cipher", cipher);
		activity = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
		// Idling lets posted fragment transactions commit before tab looks fragments up by tag.
		ShadowLooper.idleMainLooper();
	}

	private View tab(String tag) {
		// Throws a NullPointerException if no fragment carries the tag.
		return activity.getFragmentManager().findFragmentByTag(tag).getView();
	}

	private String cell(AbsListView list, int position, int textId) {
		// Builds a fresh cell from the adapter instead of reading an on-screen child, so it works
		// without any layout pass.
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(textId)).getText().toString();
	}

	/**
	 * A depth-first search that returns the first AbsListView found, or null if there is none.
	 */
	private static AbsListView listIn(View root) {
		if (root instanceof AbsListView) return (AbsListView) root;
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				AbsListView found = listIn(((android.view.ViewGroup) root).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	private static void click(AdapterView<?> list, int position) {
		// Clicks with a null view and id 0, then idles so any fragment switch the click posts
		// takes effect.
		list.performItemClick(null, position, 0);
		ShadowLooper.idleMainLooper();
	}

	private AbsListView openImageList() throws Exception {
		open(true);
		// Cell 0 of the total grid is the image category. In cipherTotalCountsAndOpensList it
		// counts the .jpg and the .png.
		click((AdapterView<?>) tab("tag_cipher_total").findViewById(R.id.fct_grv_total), 0);
		return listIn(tab("tag_cipher_image"));
	}

	@Test
	public void cipherTotalCountsAndOpensList() throws Exception {
		cipherFiles("a.jpg", "b.png", "c.mp4");
		open(true);
		AbsListView grid = (AbsListView) tab("tag_cipher_total").findViewById(R.id.fct_grv_total);
		// a.jpg and b.png give 2 images at cell 0, c.mp4 gives 1 video at cell 1, and cell 2
		// counts none.
		assertEquals("2", cell(grid, 0, R.id.act_txt_count));
		assertEquals("1", cell(grid, 1, R.id.act_txt_count));
		assertEquals("0", cell(grid, 2, R.id.act_txt_count));
		click(grid, 0);
		assertEquals(2, listIn(tab("tag_cipher_image")).getAdapter().getCount());
	}

	@Test
	public void plainTotalCountsAndRefreshes() throws Exception {
		// Plain mode counts FakeMediaStore rows, not files on disk, so these paths need not exist.
		FakeMediaStore.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/Camera/1.jpg");
		FakeMediaStore.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/Camera/2.mp4");
		open(false);
		AbsListView list = (AbsListView) tab("tag_plain_total").findViewById(R.id.fpt_lsv_total);
		assertEquals("图片（1）", cell(list, 0, R.id.apt_txt_content));
		assertEquals("视频（1）", cell(list, 1, R.id.apt_txt_content));
		// This row is added after opening, so it shows only once refresh rescans: 1 becomes 2.
		FakeMediaStore.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/Pictures/3.png");
		tab("tag_plain_total").findViewById(R.id.ipt_imb_refresh).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("图片（2）", cell(list, 0, R.id.apt_txt_content));
	}

	@Test
	public void pickedPlainFilesAreEncrypted() throws Exception {
		// Real files are needed here because encrypting reads the source and the wait checks that
		// it is deleted.
		String dir = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
		String one = file(dir, "1.jpg"), two = file(dir, "2.jpg");
		FakeMediaStore.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, one);
		FakeMediaStore.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, two);
		open(false);
		click((AdapterView<?>) tab("tag_plain_total").findViewById(R.id.fpt_lsv_total), 0);
		// Both photos sit in the same Camera folder, so the first folder holds both.
		click((AdapterView<?>) tab("tag_plain_image_sort").findViewById(R.id.fif_lsv_folder), 0);
		AdapterView<?> images = listIn(tab("tag_plain_image"));
		// Clicks on rows 0 and 1 pick both images before encrypt is pressed.
		click(images, 0);
		click(images, 1);
		tab("tag_plain_image").findViewById(R.id.fpl_btn_encrypt).performClick();
		// Waits for three things: both images in the cipher list, the source file gone, and the
		// cipher total fragment present.
		waitFor(() -> MediaCategory.Image.getHandler(null).getItems(true).size() == 2 && !new File(one).exists()
				&& activity.getFragmentManager().findFragmentByTag("tag_cipher_total") != null);
		// Nothing remains in the plain image list once both are encrypted.
		assertEquals(0, MediaCategory.Image.getHandler(null).getItems(false).size());
		android.app.Fragment total = activity.getFragmentManager().findFragmentByTag("tag_cipher_total");
		assertTrue(total.isAdded() && !total.isHidden());
	}

	@Test
	public void encryptedItemOpensInReader() throws Exception {
		cipherFiles("a.jpg");
		click(openImageList(), 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageReaderActivity.class.getName(), next.getComponent().getClassName());
		// The reader is told the file is encrypted and gets its path.
		assertTrue(next.getBooleanExtra("cipher", false));
		assertTrue(next.getStringExtra("path").endsWith("a.jpg"));
	}

	@Test
	public void selectedItemsAreDeletedAfterConfirm() throws Exception {
		cipherFiles("a.jpg", "b.jpg", "c.jpg");
		AbsListView list = openImageList();
		// A long click on row 0 starts selection with that row. The click on row 1 then adds a
		// second, giving "2 selected".
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		click(list, 1);
		assertEquals("已选择2个", ((TextView) tab("tag_cipher_image").findViewById(R.id.fmf_txt_count)).getText());
		tab("tag_cipher_image").findViewById(R.id.fmf_btn_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The positive button id comes from the library's dialog layout.
		confirm.findViewById(com.talralin.util.IdRes.dtb_btn_positive).performClick();
		ShadowLooper.idleMainLooper();
		// One of the three files is left, both in the handler's list and in the adapter on screen.
		assertEquals(1, MediaCategory.Image.getHandler(null).getItems(true).size());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void anotherUsersFileIsRefusedAndKept() throws Exception {
		cipherFiles("a.jpg");
		String path = (String) MediaCategory.Image.getHandler(null).getItems(true).get(0);
		// the footer an encrypt by another user leaves: "PYC" 2, the length, no limit, that user's key
		byte[] tail = new byte[48];
		tail[0] = 'P'; tail[1] = 'Y'; tail[2] = 'C'; tail[3] = 2;
		System.arraycopy(ConvertUtils.longToBytes(8), 0, tail, 8, 8);
		System.arraycopy(ConvertUtils.longToBytes(-1), 0, tail, 16, 8);
		// Key bytes of 9 differ from the uid 1,2,3,4 set in setUp, so the file belongs to someone
		// else.
		Arrays.fill(tail, 40, 45, (byte) 9);
		FileOutputStream out = new FileOutputStream(path, true);
		out.write(tail);
		out.close();
		AbsListView list = openImageList();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		tab("tag_cipher_image").findViewById(R.id.fmf_btn_decrypt).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("此文件不属于当前用户", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		// 8 content bytes plus the 48-byte footer make 56, so the refused file is left unchanged.
		assertEquals(56, new File(path).length());
		assertEquals(1, MediaCategory.Image.getHandler(null).getItems(true).size());
	}

	@Test
	public void oneItemIsSharedByWifi() throws Exception {
		cipherFiles("a.jpg");
		AbsListView list = openImageList();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		tab("tag_cipher_image").findViewById(R.id.fmf_btn_share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		((RadioGroup) share.findViewById(R.id.dst_rdg_type)).check(R.id.dst_rdb_wifi);
		// With the Wi-Fi option checked, OK starts the transfer screen with the chosen paths.
		share.findViewById(R.id.dst_btn_ok).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ServerControlActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringArrayListExtra("paths").get(0).endsWith("a.jpg"));
		assertFalse(share.isShowing());
	}

	@Test
	public void passwordChangedOnServerIsAskedAgain() throws Exception {
		// The stop in finally keeps the stub from outliving a failed assert.
		AccountServerStub.start();
		try {
			// The server holds "new" for tester while the device holds "old", together with the
			// need_password flag set below.
			AccountServerStub.addAccount("tester", "new", "");
			AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().setPassword("old");
			SearchHistory.getPrefs(RuntimeEnvironment.getApplication()).put("need_password", true);
			open(true);
			// The check runs in the background against the stub, so the test waits for the started
			// activity.
			waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(InsertPsdActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("insert_cipher", next.getStringExtra("type"));
			// The stored password has been replaced with the server's value.
			assertEquals("new", AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().getPassword());
		} finally {
			AccountServerStub.stop();
		}
	}
}
