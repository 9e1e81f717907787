/*
 * Drives the received-files screen end to end. received copies made files into the Download folder
 * under the internal root and registers each copy with FakeMediaStore. It then loads the Sm
 * handler, waits until the handler lists every file, checks the count on menu row 1, taps that row
 * and opens the single series to reach the expandable file list. read taps the first file's read
 * button, checks that SmReaderActivity is asked for, and replays that file's path through
 * SmTestBase.open to learn which screen the reader goes on to. The tests cover two files listed
 * together, a free file that opens in the image reader and then shows its make time, and an unpaid
 * paid file sent to ApplyRightsActivity.
 */
package cn.com.syvodor.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.main.PycMainActivity;
import cn.com.syvodor.media.FakeMediaStore;
import cn.com.syvodor.reader.image.ImageReaderActivity;
import cn.com.syvodor.stub.PayServerStub;
import cn.com.syvodor.util.MediaCategory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiveListTest extends SmTestBase {

	/**
	 * The received list opened by received; read takes the reader intent from it, so received must
	 * run first.
	 */
	private ReceiveActivity list;

	/** The files come in (the media store lists the copies); row 已接收 of the main screen opens their list. */
	private ExpandableListView received(String... made) throws Exception {
		// Copies keep only the base name of the made file, and Files.copy without options throws
		// if a file of that name is already in Download.
		File dir = new File(AppUtils.getInternalRoot(), "Download");
		dir.mkdirs();
		for (String path : made) {
			File copy = new File(dir, new File(path).getName());
			Files.copy(Paths.get(path), copy.toPath());
			FakeMediaStore.put(MediaStore.Files.getContentUri("external"), copy.getPath());
		}
		// The handler's item count is compared with made.length, so the load must find exactly the
		// copies just registered; for example, two made files must give a size of 2 before the
		// main screen is built.
		MediaCategory.Sm.getHandler(app).load();
		waitFor(() -> MediaCategory.Sm.getHandler(app).getItems(false).size() == made.length);
		PycMainActivity main = Robolectric.buildActivity(PycMainActivity.class).setup().get();
		ListView menu = (ListView) main.findViewById(R.id.apm_lsv_menu);
		shadowOf(menu).populateItems();
		// Menu row 1 shows the received count as a plain number, for example "1" for one file.
		assertEquals(String.valueOf(made.length),
				((TextView) menu.getChildAt(1).findViewById(R.id.amm_txt_count)).getText().toString());
		shadowOf(menu).performItemClick(1);
		list = (ReceiveActivity) start(shadowOf(main).getNextStartedActivity());
		ListView series = (ListView) list.findViewById(R.id.arl_lsv_series);
		// All the copies land in one series, whose label embeds the file count, as the next
		// assertion checks.
		waitFor(() -> series.getAdapter().getCount() == 1);
		View group = series.getAdapter().getView(0, null, series);
		assertEquals("未分组文件(" + made.length + "个)", ((TextView) group.findViewById(R.id.as_txt_name)).getText().toString());
		series.performItemClick(null, 0, 0);
		return (ExpandableListView) list.findViewById(R.id.arl_lsv_files);
	}

	/** Reads the first file from its row, and returns the screen the reader goes on to. */
	private Intent read(ExpandableListView files) throws Exception {
		// Child 0 of group 0 is the first file's detail row, built fresh with no recycled view.
		View row = files.getExpandableListAdapter().getChildView(0, 0, true, null, files);
		row.findViewById(R.id.asc_btn_read).performClick();
		Intent reader = shadowOf(list).getNextStartedActivity();
		assertEquals(SmReaderActivity.class.getName(), reader.getComponent().getClassName());
		// The reader intent is not started as is; only its path extra is replayed through open,
		// which returns where SmReaderActivity goes after it finishes.
		return open(reader.getStringExtra("path"));
	}

	@Test
	public void twoReceivedFilesAreListed() throws Exception {
		// A free file allowing 1 open and a paid file with an open count of 0.
		ExpandableListView files = received(makeFile("a.jpg", false, 1), makeFile("b.jpg", true, 0));
		assertEquals(View.VISIBLE, files.getVisibility());
		assertEquals(2, files.getExpandableListAdapter().getGroupCount());
		for (int i = 0; i < 2; i++)
			assertTrue(((String) files.getExpandableListAdapter().getGroup(i)).contains("/Download/"));
		// names sorts the row labels, so the adapter's order does not matter; each label is the
		// made file's output name.
		assertEquals("[a.jpg.pbb, b.jpg.pbb]", names(files));
	}

	@Test
	public void aFreeFileOpensInItsReaderAndShowsItsMakeTime() throws Exception {
		ExpandableListView files = received(makeFile("c.jpg", false, 1));
		// Before the file is read the make time field is empty; it is filled only after the reader
		// has run.
		assertEquals("", text(files.getExpandableListAdapter().getChildView(0, 0, true, null, files), R.id.asc_txt_maketime_content));
		Intent next = read(files);
		assertEquals(ImageReaderActivity.class.getName(), next.getComponent().getClassName());
		// Only one file was made, so the server's file map has a single entry and its first value
		// belongs to this file.
		String made = PayServerStub.files.values().iterator().next().makeTime;
		waitFor(() -> made.equals(text(files.getExpandableListAdapter().getChildView(0, 0, true, null, files),
				R.id.asc_txt_maketime_content)));
	}

	@Test
	public void aPaidFileUnpaidGoesToApply() throws Exception {
		// A paid file that the reader has not applied for goes to ApplyRightsActivity.
		Intent next = read(received(makeFile("d.jpg", true, 0)));
		assertEquals(ApplyRightsActivity.class.getName(), next.getComponent().getClassName());
	}
}
