/*
 * Exercises the list of files the signed-in maker has made. details opens SendActivity, checks
 * that its single series holds one file, opens it and returns the expanded first row, whose
 * buttons the tests press while following the intents they start. One test changes a free file's
 * open limit, stops and resumes reading, and checks that SmReaderActivity then refuses or opens
 * the file. Another calls setUpSm again so the main menu must rediscover made files from disk. A
 * third checks a paid file's order number and activation links.
 */
package cn.com.syvodor.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.main.PycMainActivity;
import cn.com.syvodor.reader.image.ImageReaderActivity;
import cn.com.syvodor.stub.PayServerStub;
import cn.com.syvodor.web.WebPage;
import cn.com.syvodor.xcoder.XCoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SendListTest extends SmTestBase {

	/**
	 * Both are set by details and kept so a test can rebind a row after the file's state changes,
	 * as the stop and resume steps do.
	 */
	private SendActivity list;
	private ExpandableListView files;

	/** Opens the sent list, picks the only series and opens the first file's details. */
	private View details() throws Exception {
		list = Robolectric.buildActivity(SendActivity.class).setup().get();
		ListView series = (ListView) list.findViewById(R.id.arl_lsv_series);
		waitFor(() -> series.getAdapter().getCount() == 1);
		View group = series.getAdapter().getView(0, null, series);
		assertEquals("未分组文件(1个)", ((TextView) group.findViewById(R.id.as_txt_name)).getText().toString());
		series.performItemClick(null, 0, 0);
		files = (ExpandableListView) list.findViewById(R.id.arl_lsv_files);
		assertEquals(View.VISIBLE, files.getVisibility());
		assertEquals(1, files.getExpandableListAdapter().getGroupCount());
		files.expandGroup(0);
		return files.getExpandableListAdapter().getChildView(0, 0, true, null, files);
	}

	@Test
	public void freeFileChangesLimitsStopsResumesAndShares() throws Exception {
		String path = makeFile("f.jpg", false, 2);
		// The file id is read from the made file itself and used as the key into
		// PayServerStub.files.
		int fid = XCoder.check(path).getSmInfo().getFid();
		View row = details();
		// makeFile was given an open count of 2, which the row shows inside its count text.
		assertEquals("共 2 次", ((TextView) row.findViewById(R.id.asc_txt_count_content)).getText().toString());
		row.findViewById(R.id.asc_btn_modify).performClick();
		Intent change = next(list);
		assertEquals(FreeLimitConditionActivity.class.getName(), change.getComponent().getClassName());
		assertTrue(change.getBooleanExtra("change_limit", false));
		// The limits screen opened for a change goes on to a make screen, which finishes by itself
		// once the change is sent; only after that is the server's count checked.
		Activity limits = start(change);
		type(limits, R.id.alc_edt_count, "5");
		limits.findViewById(R.id.alc_btn_confirm).performClick();
		Activity make = start(next(limits));
		waitFor(make::isFinishing);
		// The 5 typed into the count field must reach the server as openCount.
		assertEquals(5, PayServerStub.files.get(fid).openCount);

		Button abort = (Button) row.findViewById(R.id.asc_btn_abort);
		assertEquals("终止阅读", abort.getText().toString());
		abort.performClick();
		// Stopping clears makerAllowed on the server; the reader then finishes without starting a
		// screen and shows a toast.
		waitFor(() -> PayServerStub.files.get(fid).makerAllowed == 0);
		assertNull(open(path));
		assertEquals("文件已被制作者终止阅读", toast());
		// The row is rebound with the old view passed as convertView, so the button label follows
		// the new state.
		row = files.getExpandableListAdapter().getChildView(0, 0, true, row, files);
		abort = (Button) row.findViewById(R.id.asc_btn_abort);
		assertEquals("取消终止", abort.getText().toString());
		abort.performClick();
		waitFor(() -> PayServerStub.files.get(fid).makerAllowed == 1);
		// Once makerAllowed is 1 again, the same file opens in the image reader.
		assertEquals(ImageReaderActivity.class.getName(), open(path).getComponent().getClassName());

		row.findViewById(R.id.asc_imb_send).performClick();
		// The share button shows a dialog rather than starting a screen.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void madeFilesAreListedAfterARestart() throws Exception {
		makeFile("r.jpg", false, 0);
		makeFile("s.jpg", true, 0);
		// The second setUpSm clears handlers, media rows and observers, but the made files stay on
		// disk for the main screen to find.
		setUpSm(); // a new start: the lists know nothing until the main screen scans the folders
		PycMainActivity main = Robolectric.buildActivity(PycMainActivity.class).setup().get();
		ListView menu = (ListView) main.findViewById(R.id.apm_lsv_menu);
		// populateItems is repeated inside the poll because the count is updated only after the
		// folder scan; row 0 holds the made-files count, 2 here.
		waitFor(() -> {
			shadowOf(menu).populateItems();
			return "2".equals(text(menu.getChildAt(0), R.id.amm_txt_count));
		});
		shadowOf(menu).performItemClick(0);
		list = (SendActivity) start(shadowOf(main).getNextStartedActivity());
		ListView series = (ListView) list.findViewById(R.id.arl_lsv_series);
		waitFor(() -> series.getAdapter().getCount() == 1);
		View group = series.getAdapter().getView(0, null, series);
		assertEquals("未分组文件(2个)", text(group, R.id.as_txt_name));
		series.performItemClick(null, 0, 0);
		files = (ExpandableListView) list.findViewById(R.id.arl_lsv_files);
		assertEquals("[r.jpg.pbb, s.jpg.pbb]", names(files));
		// the paid file's row, reused for the unlimited file, keeps none of its controls
		int paid = View.VISIBLE == files.getExpandableListAdapter().getChildView(0, 0, true, null, files)
				.findViewById(R.id.asc_btn_active).getVisibility() ? 0 : 1;
		// paid is the group whose row shows the activation button: 0 if the first row has it, else
		// 1, so the test does not rely on list order.
		View row = files.getExpandableListAdapter().getChildView(paid, 0, true, null, files);
		assertEquals(View.VISIBLE, row.findViewById(R.id.asc_btn_active).getVisibility());
		// Rebinding the paid row for the other file, 1 - paid, checks that the activation and send
		// controls are hidden again.
		row = files.getExpandableListAdapter().getChildView(1 - paid, 0, true, row, files);
		assertEquals(View.GONE, row.findViewById(R.id.asc_btn_active).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.asc_imb_send).getVisibility());
	}

	@Test
	public void paidFileShowsOrderAndActivation() throws Exception {
		String path = makeFile("g.jpg", true, 0);
		SmInfo info = XCoder.check(path).getSmInfo();
		View row = details();
		// A paid file's row shows no stop button.
		assertEquals(View.GONE, row.findViewById(R.id.asc_btn_abort).getVisibility());
		assertEquals(PayServerStub.files.get(info.getFid()).orderNo, text(row, R.id.asc_txt_orderno));
		row.findViewById(R.id.asc_txt_orderno).performClick();
		// Tapping the order number opens the OrderNumber web page.
		assertEquals(WebPage.OrderNumber, next(list).getSerializableExtra("web_page"));
		row.findViewById(R.id.asc_btn_active).performClick();
		Intent active = next(list);
		assertEquals(WebPage.PayRecordSingle, active.getSerializableExtra("web_page"));
		// The activation page receives the file id as its extinfo extra.
		assertEquals(info.getFid(), active.getIntExtra("extinfo", 0));
	}
}
