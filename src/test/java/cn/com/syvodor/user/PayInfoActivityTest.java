/*
 * Checks PayInfoActivity against the profile UserTestBase provides: the balance, nick and
 * message-count labels, a pull-to-refresh gesture that reloads the balance from the server, and
 * the recharge button opening WebActivity on the Recharge page.
 */
package cn.com.syvodor.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.web.WebActivity;
import cn.com.syvodor.web.WebPage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PayInfoActivityTest extends UserTestBase {

	/**
	 * Sends one single-pointer event at x 100, with both its down time and event time set to the
	 * current uptime.
	 */
	private static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void pullRefreshesTheBalance() throws Exception {
		// The current extra of 2 appears in the notice label as the number of new messages.
		PayInfoActivity a = Robolectric.buildActivity(PayInfoActivity.class, new Intent().putExtra("current", 2))
				.setup().get();
		TextView money = (TextView) a.findViewById(R.id.api_txt_money);
		assertEquals("帐户余额：12.5 元", money.getText().toString());
		assertEquals("小明", ((TextView) a.findViewById(R.id.api_txt_nick)).getText().toString());
		assertEquals(" (你有 2 条新消息", ((TextView) a.findViewById(R.id.api_txt_notice)).getText().toString());
		server.money = "30";
		// A press at y 10, then 40 moves in 20-pixel steps from 20 to 800, then a release at 800,
		// forming a long downward drag on the refresh view.
		touch(a.refreshView, MotionEvent.ACTION_DOWN, 10);
		for (int y = 20; y <= 800; y += 20)
			touch(a.refreshView, MotionEvent.ACTION_MOVE, y);
		touch(a.refreshView, MotionEvent.ACTION_UP, 800);
		// The header's scroll animation ends on a draw, which starts the refresh; a draw before
		// its answer is shown starts no second one
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		View window = a.getWindow().getDecorView();
		// Advancing the clock 2 seconds lets the header's scroll animation reach its end on the
		// next draw.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		window.draw(canvas);
		window.draw(canvas);
		Thread.sleep(300);
		// Changed after the first refresh began; if a later draw started a second refresh, the
		// balance would end at 40 instead of 30.
		server.money = "40";
		window.draw(canvas);
		waitFor(() -> money.getText().toString().equals("帐户余额：30 元"));
		// The extra wait and idle give any second refresh time to land before the final check.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("帐户余额：30 元", money.getText().toString());
	}

	@Test
	public void rechargeOpensItsWebPage() {
		PayInfoActivity a = Robolectric.buildActivity(PayInfoActivity.class).setup().get();
		a.findViewById(R.id.api_btn_recharge).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(WebPage.Recharge, web.getSerializableExtra("web_page"));
	}
}
