/*
 * Tests the encrypted-file screens. Files are written into the cipher folder and the category
 * handlers list them. Each screen's list is then clicked, long-pressed or dragged to check counts,
 * which screen opens next with which extras, selection mode and pull to refresh. waitFor from
 * ReaderTestBase is used wherever a scan result must be awaited before checking.
 */
package cn.com.syvodor.cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.media.MediaThumbAdapter;
import cn.com.syvodor.reader.ReaderTestBase;
import cn.com.syvodor.reader.image.ImageReaderActivity;
import cn.com.syvodor.reader.video.VideoPlayerActivity;
import cn.com.syvodor.util.MediaCategory;

import com.artifex.mupdfdemo.MuPDFActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CipherScreensTest extends ReaderTestBase {

	/** Files in the cipher folder, where the scan finds the encrypted lists. */
	private void cipherFiles(String... names) throws Exception {
		// The folder comes from AppUtils and the internal root, so the test and the app resolve
		// the same path. Every file gets the same four bytes, and only the names differ between
		// tests.
		File dir = new File(AppUtils.getDirPath(app, AppUtils.getInternalRoot()));
		dir.mkdirs();
		for (String name : names) Files.write(new File(dir, name).toPath(), new byte[] { 1, 2, 3, 4 });
	}

	private void scan(MediaCategory category, int count) throws Exception {
		// Categories are enabled, then the test waits until the one category's encrypted list,
		// getItems(true), holds exactly count items.
		MediaCategory.setEnabled(app, true);
		waitFor(() -> category.getHandler(app).getItems(true).size() == count);
	}

	private static <T extends Activity> T open(Class<T> screen) {
		// An empty Intent is passed so the screen's getIntent() is non-null during setup.
		return Robolectric.buildActivity(screen, new Intent()).setup().get();
	}

	private static String next(Activity activity, int position) {
		// The list id depends on the screen: the image grid, the total grid, or the file list
		// shared by the video and pdf screens.
		AbsListView list = (AbsListView) activity.findViewById(activity instanceof CipherImageActivity ? R.id.igv_gv_pic
				: activity instanceof CipherTotalActivity ? R.id.act_gv_total : R.id.ilv_lv_file);
		list.performItemClick(null, position, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Returns null when the click started no screen, as happens in selection mode.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void totalCountsEachCategoryAndOpensItsList() throws Exception {
		cipherFiles("a.jpg", "b.png", "c.mp4");
		CipherTotalActivity total = open(CipherTotalActivity.class);
		waitFor(() -> MediaCategory.Image.getHandler(app).getItems(true).size() == 2);
		AbsListView grid = (AbsListView) total.findViewById(R.id.act_gv_total);
		// Each cell joins title and count text. With a.jpg, b.png and c.mp4 written, that is two
		// images, one video and zero documents, so .png counts as an image.
		String[] cells = { "图片2", "视频1", "文档0" };
		for (int i = 0; i < 3; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(cells[i], ((TextView) cell.findViewById(R.id.act_txt_title)).getText() + ""
					+ ((TextView) cell.findViewById(R.id.act_txt_count)).getText());
		}
		// Positions 0, 1 and 2 of the total grid open the image, video and pdf lists in that
		// order.
		assertEquals(CipherImageActivity.class.getName(), next(total, 0));
		assertEquals(CipherVideoActivity.class.getName(), next(total, 1));
		assertEquals(CipherPdfActivity.class.getName(), next(total, 2));
	}

	@Test
	public void imageTapOpensReaderAndLongPressSelects() throws Exception {
		cipherFiles("a.jpg", "b.jpg");
		scan(MediaCategory.Image, 2);
		CipherImageActivity screen = open(CipherImageActivity.class);
		AbsListView grid = (AbsListView) screen.findViewById(R.id.igv_gv_pic);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 0);
		Intent reader = shadowOf(screen).getNextStartedActivity();
		assertEquals(ImageReaderActivity.class.getName(), reader.getComponent().getClassName());
		// Tapping position 1 hands that item's path and cipher=true to the reader.
		assertEquals(screen.items.get(1), reader.getStringExtra("path"));
		assertTrue(reader.getBooleanExtra("cipher", false));
		// A long press on item 0 enters selection mode. After that, a tap on item 1 opens nothing
		// and instead adds it, so two paths end up selected.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		assertNull(next(screen, 1));
		MediaThumbAdapter adapter = screen.cipherAdapter;
		assertTrue(adapter.isSelectionMode());
		assertEquals(2, adapter.getSelectedPaths().size());
	}

	@Test
	public void videoAndPdfListsOpenPlayerAndViewer() throws Exception {
		cipherFiles("a.mp4", "b.pdf");
		scan(MediaCategory.Video, 1);
		// Pdf is awaited separately because scan waits only on the category it is given.
		waitFor(() -> MediaCategory.Pdf.getHandler(app).getItems(true).size() == 1);
		assertEquals(VideoPlayerActivity.class.getName(), next(open(CipherVideoActivity.class), 0));
		assertEquals(MuPDFActivity.class.getName(), next(open(CipherPdfActivity.class), 0));
	}

	@Test
	public void pullToRefreshScansAgain() throws Exception {
		cipherFiles("a.jpg");
		scan(MediaCategory.Image, 1);
		CipherImageActivity screen = open(CipherImageActivity.class);
		cipherFiles("b.jpg");
		View grid = screen.findViewById(R.id.igv_gv_pic);
		long time = 0;
		// A vertical drag of 2000 pixels, with events 10 ms apart, is fed straight to the grid's
		// onTouchEvent. The b.jpg written after the first scan must then appear, bringing the
		// count to 2.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 2000 },
				{ MotionEvent.ACTION_MOVE, 2000 }, { MotionEvent.ACTION_UP, 2000 } }) {
			grid.onTouchEvent(event(step[0], 10, step[1], time += 10));
		}
		waitFor(() -> ((AbsListView) grid).getAdapter().getCount() == 2);
	}
}
