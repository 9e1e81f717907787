/*
 * Checks WebActivity against Robolectric's WebView shadow. Each test opens the screen with a
 * WebPage extra and reads what the shadow recorded, so no page is really loaded. The before step
 * sets the device user name to reader1, which appears in the URLs of personal pages. The status
 * test calls the WebViewClient callbacks by hand in load order: started, an optional error, then
 * finished. It then reads which of the web view, no-net and failure layouts is visible.
 */
package cn.com.syvodor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.res.ViewIds;
import cn.com.syvodor.xcoder.XCoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
	private static final String PORTAL = "http://www.webportal.example/";

	@Before
	public void signIn() {
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().setUserName("reader1");
	}

	private static WebActivity open(WebPage page, Intent intent) {
		// setClass keeps extras the caller already put, such as extinfo, and the page kind is
		// added beside them.
		intent.setClass(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("web_page", page);
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	private static String loaded(WebPage page, Intent intent) {
		return shadowOf((WebView) open(page, intent).findViewById(ViewIds.aw_webview)).getLastLoadedUrl();
	}

	/**
	 * Personal pages go through does.aspx with the encoded name as mode and the encoded target as
	 * returnurl; the expected URL uses the same XCoder.encode, so the test does not depend on its
	 * output.
	 */
	private static String signedIn(String page) {
		return PORTAL + "does.aspx?mode=" + XCoder.encode("reader1") + "&returnurl=" + XCoder.encode(PORTAL + page);
	}

	@Test
	public void eachKindOfPageLoadsItsUrl() {
		assertEquals(PORTAL + "sj/Rule.aspx", loaded(WebPage.Privacy, new Intent()));
		// Recommend and Idea end in device or email values, so only their prefixes are compared.
		assertTrue(loaded(WebPage.Recommend, new Intent()).startsWith(PORTAL + "sj/recommend.aspx?hdid="));
		assertTrue(loaded(WebPage.Idea, new Intent()).startsWith(PORTAL + "sj/Feedback.aspx?logname=reader1&email="));
		assertEquals(signedIn("sj/myspace/freelist.aspx"), loaded(WebPage.FreeRecord, new Intent()));
		assertEquals(signedIn("sj/myspace/manualactive.aspx?id=42"),
				loaded(WebPage.PayRecordSingle, new Intent().putExtra("extinfo", 42)));
		assertEquals(signedIn("sj/myspace/orderfrom.aspx#N123"),
				loaded(WebPage.OrderNumber, new Intent().putExtra("extinfo", "N123")));
	}

	@Test
	public void showsConnectSuccessFailureAndRefreshes() {
		WebActivity activity = open(WebPage.Privacy, new Intent());
		WebView web = activity.findViewById(ViewIds.aw_webview);
		ShadowWebView shadow = shadowOf(web);
		WebViewClient client = shadow.getWebViewClient();
		View noNet = activity.findViewById(ViewIds.aw_ll_no_net);
		View failure = activity.findViewById(ViewIds.aw_ll_failure);

		// While loading, the no-net layout shows; a finish with no error shows the web view and
		// hides that layout.
		client.onPageStarted(web, PORTAL, null);
		assertEquals(View.VISIBLE, noNet.getVisibility());
		client.onPageFinished(web, PORTAL);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, noNet.getVisibility());

		activity.findViewById(ViewIds.aw_imb_refresh).performClick();
		client.onPageStarted(web, PORTAL, null);
		// An error between start and finish makes the finish show the failure layout and hide the
		// web view.
		client.onReceivedError(web, -2, "offline", PORTAL);
		client.onPageFinished(web, PORTAL);
		assertEquals(View.VISIBLE, failure.getVisibility());
		assertEquals(View.GONE, web.getVisibility());

		activity.findViewById(ViewIds.aw_imv_failure).performClick();
		// Two reloads are counted because the refresh button and the failure image each trigger
		// one.
		assertEquals(2, shadow.getReloadInvocations());
		client.onPageStarted(web, PORTAL, null);
		client.onPageFinished(web, PORTAL);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, failure.getVisibility());
	}

	@Test
	public void backGoesThroughHistoryThenCloses() {
		WebActivity activity = open(WebPage.Privacy, new Intent());
		ShadowWebView shadow = shadowOf((WebView) activity.findViewById(ViewIds.aw_webview));
		// With history available, the back key steps back once and keeps the screen open; the
		// title-bar back button finishes it regardless.
		shadow.setCanGoBack(true);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadow.getGoBackInvocations());
		assertTrue(!activity.isFinishing());
		activity.onBackButtonClick(null);
		assertTrue(activity.isFinishing());
	}
}
