/*
 * Robolectric tests of PlainActivity that reuse ReaderTestBase's setup, including the fake
 * MediaStore. They check that the total list shows counts of FakeMediaStore rows and that refresh
 * rescans and redraws them. They also check that picking rows of the total opens the image folder
 * list, the image list, and the video, music and file lists, each found by fragment tag.
 */
package cn.com.syvodor.plain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.media.FakeMediaStore;
import cn.com.syvodor.reader.ReaderTestBase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlainActivityTest extends ReaderTestBase {
	private PlainActivity activity;

	private Fragment shown(String tag) {
		// Idles first so pending fragment transactions commit. The assert message is the tag that
		// failed.
		ShadowLooper.idleMainLooper();
		Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
		assertTrue(tag, fragment.isAdded() && !fragment.isHidden());
		return fragment;
	}

	private String imageRow(AbsListView total) {
		// Reads a fresh adapter cell for row 0, not the view on screen.
		return ((TextView) total.getAdapter().getView(0, null, total).findViewById(R.id.apt_txt_content)).getText().toString();
	}

	@Test
	public void refreshRedrawsTheTotalOnScreen() throws Exception {
		// Documents are counted from the Files table of the "external" volume.
		FakeMediaStore.put(MediaStore.Files.getContentUri("external"), "/sdcard/Download/a.pdf");
		activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
		AbsListView total = (AbsListView) shown("tag_plain_total").getView().findViewById(R.id.fpt_lsv_total);
		// The count appears after a background scan, so the test waits. Reading the on-screen
		// child proves the row was redrawn, not only that the adapter changed.
		waitFor(() -> "文档（1）".equals(documentsOnScreen(total)));
		ArrayList<View> refresh = new ArrayList<View>();
		// Finds the refresh control by its visible text. Exactly one such view must exist.
		activity.getWindow().getDecorView().findViewsWithText(refresh, "刷新", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, refresh.size());
		FakeMediaStore.put(MediaStore.Files.getContentUri("external"), "/sdcard/Download/b.pdf");
		refresh.get(0).performClick();
		waitFor(() -> "文档（2）".equals(documentsOnScreen(total)));
	}

	private static String documentsOnScreen(AbsListView total) {
		// Child 3 is the fourth visible row, the documents row, so the list must have laid out at
		// least four children.
		return ((TextView) total.getChildAt(3).findViewById(R.id.apt_txt_content)).getText().toString();
	}

	@Test
	public void showsTotalEachTaggedListAndRescans() throws Exception {
		FakeMediaStore.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/Camera/1.jpg");
		activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
		AbsListView total = (AbsListView) shown("tag_plain_total").getView().findViewById(R.id.fpt_lsv_total);
		assertEquals("图片（1）", imageRow(total));
		total.performItemClick(null, 0, 0);
		AbsListView folders = (AbsListView) shown("tag_plain_image_sort").getView().findViewById(R.id.fif_lsv_folder);
		folders.performItemClick(null, 0, 0);
		shown("tag_plain_image");
		String[] tags = { "tag_plain_video", "tag_plain_music", "tag_plain_file" };
		for (int i = 0; i < tags.length; i++) {
			// The total list kept from before is clicked while another fragment shows. Rows 1 to 3
			// map to the tags in order.
			total.performItemClick(null, i + 1, 0);
			shown(tags[i]);
		}
		FakeMediaStore.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/Pictures/2.png");
		// Here refresh is found by id instead of by text.
		activity.findViewById(R.id.ipt_imb_refresh).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("图片（2）", imageRow(total));
	}
}
