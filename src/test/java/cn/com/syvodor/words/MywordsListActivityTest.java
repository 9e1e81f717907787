/*
 * Tests the article list against a local WebPortalServer whose article list each test fills. The
 * screen loads a first page. Dragging upward loads more, and dragging downward reloads from the
 * start. Tapping a row opens the article screen, whose share button sends the article URL. Loads
 * run in the background, so waitFor polls the main looper until the row count, refresh state or
 * failure layout matches, and rows counts adapter items without the widget's extra views.
 */
package cn.com.syvodor.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

import cn.com.syvodor.res.ViewIds;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import cn.com.syvodor.stub.WebPortalServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MywordsListActivityTest {

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 400 checks 50 ms apart, about 20 seconds, idling the main looper each time; the
		// closing assert fails if done never held.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(true, done.getAsBoolean());
	}

	// The list also holds the widget's own header and footer views.
	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static void pull(PullToRefreshListView view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// All events share one timestamp and x stays at 10; only y moves, from from to to.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
		// The widget needs a drag in steps: it starts, passes "pull" and reaches "release".
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, from + (to - from) * i / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to, 0));
	}

	@Test
	public void listLoadsPullsAndOpensAndSharesAnArticle() throws Exception {
		WebPortalServer.start();
		WebPortalServer.articles.clear();
		// Fifteen articles, while the first load shows 10, so the upward pull has five more to
		// fetch.
		for (int i = 1; i <= 15; i++)
			WebPortalServer.articles.add(new String[] {"文章" + i, "2015-01-" + i, "http://www.webportal.example/a" + i});

		MywordsListActivity activity = Robolectric.buildActivity(MywordsListActivity.class).setup().get();
		PullToRefreshListView pullView = activity.findViewById(ViewIds.am_listview);
		ListView list = pullView.getRefreshableView();
		waitFor(() -> rows(list) == 10);

		pull(pullView, 400, 100);
		// Waiting for refreshing to end as well keeps the next pull from starting during this one.
		waitFor(() -> rows(list) == 15 && !pullView.isRefreshing());
		// Dropping the first article and dragging downward reloads from the start, so the list
		// shrinks to 14 and its first row is the second article.
		WebPortalServer.articles.remove(0);
		pull(pullView, 100, 400);
		waitFor(() -> rows(list) == 14 && !pullView.isRefreshing());
		// Rows are maps, and list positions count header views, so the first article sits at
		// getHeaderViewsCount().
		assertEquals("文章2", ((java.util.Map) list.getItemAtPosition(list.getHeaderViewsCount())).get("Title"));

		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent article = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://www.webportal.example/a2", article.getStringExtra("wordsUrl"));
		WebWordsActivity words = Robolectric.buildActivity(WebWordsActivity.class, article).setup().get();
		assertEquals("http://www.webportal.example/a2",
				shadowOf((WebView) words.findViewById(ViewIds.aww_webview)).getLastLoadedUrl());
		words.findViewById(ViewIds.aw_imb_share).performClick();
		// Sharing starts a chooser; the actual send intent is its EXTRA_INTENT, carrying the
		// article URL as text.
		Intent send = shadowOf(words).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("http://www.webportal.example/a2", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void failureShowsAndTapReloads() throws Exception {
		// With the server stopped, the first load fails and the failure layout shows; the server
		// restarts with one article before the tap.
		WebPortalServer.stop();
		MywordsListActivity activity = Robolectric.buildActivity(MywordsListActivity.class).setup().get();
		waitFor(() -> activity.findViewById(ViewIds.am_ll_failure).isShown());
		WebPortalServer.articles.clear();
		WebPortalServer.articles.add(new String[] {"文章", "2015-01-01", "http://www.webportal.example/a"});
		WebPortalServer.start();
		activity.findViewById(ViewIds.am_imv_failure).performClick();
		// The tap hides the failure layout at once, before the reload has finished.
		assertFalse(activity.findViewById(ViewIds.am_ll_failure).isShown());
		waitFor(() -> rows(((PullToRefreshListView) activity.findViewById(ViewIds.am_listview)).getRefreshableView()) == 1);
	}
}
