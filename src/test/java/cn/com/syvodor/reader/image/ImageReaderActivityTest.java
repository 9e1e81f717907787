/*
 * Robolectric tests of ImageReaderActivity on three encrypted 40x20 PNGs made through
 * ReaderTestBase.encrypt and opened at the first. They check that the "pos/count" counter and the
 * title follow paging. They check that a page is decrypted into the bitmap cache in the
 * background, that rotating swaps the bitmap's sides, and that a double tap changes the image rect
 * over later frames. They also check that decrypt and delete shrink the list, that the last delete
 * finishes the reader, and that send, share and back reach their screen, dialog and finish.
 */
package cn.com.syvodor.reader.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.reader.ReaderTestBase;
import cn.com.syvodor.sm.ChooseSMwayActivity;
import cn.com.syvodor.util.MediaCategory;

import com.talralin.util.IdRes;
import com.talralin.util.tool.BitmapCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageReaderActivityTest extends ReaderTestBase {
	private ImageReaderActivity reader;
	private List<String> paths;

	/** Three encrypted images opened from the encrypted list at the first one. */
	private void open() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// ImageIO from the JVM writes real PNG bytes for a black 40x20 image.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		paths = encrypt(MediaCategory.Image, png.toByteArray(), "a.png", "b.png", "c.png");
		Intent intent = new Intent(app, ImageReaderActivity.class);
		intent.putExtra("path", paths.get(0));
		intent.putExtra("cipher", true);
		reader = Robolectric.buildActivity(ImageReaderActivity.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) reader.findViewById(id)).getText().toString();
	}

	private void assertShows(int pos, int count) {
		// The position is 1-based: the first of three shows "1/3".
		assertEquals(pos + "/" + count, text(R.id.ari_txt_num));
		assertEquals(new File(reader.mCurPath).getName(), text(R.id.ari_txt_title));
	}

	@Test
	public void pagesZoomsAndRotates() throws Exception {
		open();
		assertShows(1, 3);
		assertEquals(paths.get(0), reader.mCurPath);
		reader.viewPager.setCurrentItem(1);
		assertShows(2, 3);
		assertEquals(paths.get(1), reader.mCurPath);
		// the page is decrypted and decoded in the background
		waitFor(() -> BitmapCache.getInstance().get("cache:" + paths.get(1)) != null);
		// Each page view is tagged with its position.
		ZoomImageView page = (ZoomImageView) reader.viewPager.findViewWithTag(1);
		Bitmap before = ReflectionHelpers.getField(page, "bitmap");
		reader.findViewById(R.id.ari_imb_clockwise_rotation).performClick();
		Bitmap after = ReflectionHelpers.getField(page, "bitmap");
		assertNotSame(before, after);
		// Rotating a quarter turn swaps the sides, so a 40x20 bitmap becomes 20x40.
		assertEquals(before.getWidth(), after.getHeight());

		Rect rect = ReflectionHelpers.getField(page, "imageRect");
		// Drawing once at the page's size lays out imageRect before the zoom, giving the fitted
		// width.
		Canvas canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
		page.draw(canvas);
		int fitted = rect.width();
		long now = System.currentTimeMillis();
		// Two down/up pairs at the same point and time form a double tap.
		for (int i = 0; i < 2; i++) {
			page.onTouchEvent(ReaderTestBase.event(MotionEvent.ACTION_DOWN, 50, 50, now));
			page.onTouchEvent(ReaderTestBase.event(MotionEvent.ACTION_UP, 50, 50, now));
		}
		// Forty more frames let the change run before the width is compared with the fitted one.
		for (int i = 0; i < 40; i++) page.draw(canvas);
		assertTrue(rect.width() < fitted);
	}

	@Test
	public void decryptAndDeleteFollowTheList() throws Exception {
		open();
		reader.findViewById(R.id.ari_imb_decrypt).performClick();
		// Decrypting removes the current image from the list, so 3 becomes 2 while the position
		// stays 1.
		waitFor(() -> text(R.id.ari_txt_num).equals("1/2"));
		assertShows(1, 2);
		// back where it was encrypted from
		assertTrue(new File(AppUtils.getInternalRoot(), new File(paths.get(0)).getName()).exists());
		String deleted = reader.mCurPath;
		// R.id.ari_imb_delecte is the delete button. The confirm dialog's positive button then
		// removes the current image.
		reader.findViewById(R.id.ari_imb_delecte).performClick();
		ShadowDialog.getLatestDialog().findViewById(IdRes.dtb_btn_positive).performClick();
		waitFor(() -> text(R.id.ari_txt_num).equals("1/1"));
		assertShows(1, 1);
		assertTrue(!new File(deleted).exists());
		// the last one gone leaves nothing to show
		reader.findViewById(R.id.ari_imb_delecte).performClick();
		ShadowDialog.getLatestDialog().findViewById(IdRes.dtb_btn_positive).performClick();
		// With no image left, the reader finishes.
		waitFor(() -> reader.isFinishing());
	}

	@Test
	public void sendAndShare() throws Exception {
		open();
		reader.findViewById(R.id.ari_imb_send).performClick();
		Intent next = shadowOf(reader).getNextStartedActivity();
		assertEquals(ChooseSMwayActivity.class.getName(), next.getComponent().getClassName());
		// Send hands over the path of the image on screen.
		assertEquals(paths.get(0), next.getStringExtra("path"));
		reader.findViewById(R.id.ari_imb_share).performClick();
		// Share opens a dialog with the same type choice used by MediaActivity's share.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dst_rdg_type));
		reader.findViewById(R.id.ari_imb_back).performClick();
		assertTrue(reader.isFinishing());
	}
}
