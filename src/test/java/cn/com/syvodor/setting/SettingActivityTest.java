/*
 * Tests the rows of SettingActivity's list against a local WebPortalServer. Each test builds a new
 * activity after the server starts. click() performs a row click and returns whatever activity it
 * started, or null. waitFor() polls for either a started activity or a given toast, for the rows
 * whose answer comes later. The tests cover the screens each row opens, the WeChat row, refusing
 * when offline, and the update check against the server's version.
 */
package cn.com.syvodor.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.syvodor.res.ViewIds;
import cn.com.syvodor.update.UpdateActivity;
import cn.com.syvodor.web.WebActivity;
import cn.com.syvodor.web.WebPage;
import cn.com.syvodor.words.MywordsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.syvodor.stub.WebPortalServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private SettingActivity activity;
	private ListView list;

	@Before
	public void open() throws Exception {
		// The version is reset before each test because a test changes it; "1.0" gets the "already
		// latest" answer and "2.0" leads to UpdateActivity.
		WebPortalServer.start();
		WebPortalServer.version = "1.0";
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		list = activity.findViewById(ViewIds.as_lsv_setting);
	}

	private Intent click(int position) {
		// The row's view is built from the adapter so that performItemClick gets a real child view
		// for the position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Returns null when no toast has been shown, otherwise the text of the most recent one.
	 */
	private static String toast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/**
	 * Tries up to 400 times with 50 ms sleeps, about 20 s in all, and idles the looper each round.
	 * It returns the started intent, or null once a toast with the given text appears; if neither
	 * comes it fails with the last toast.
	 */
	private Intent waitFor(String toast) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null || toast.equals(toast()))
				return next;
			Thread.sleep(50);
		}
		throw new AssertionError("no answer, toast " + toast());
	}

	@Test
	public void rowsOpenTheirScreens() {
		// Row 0 opens the Recommend web page, 1 the word list, 3 push settings, 5 the Idea page
		// and 6 About; row 2 is WeChat and row 4 the update check.
		Intent intent = click(0);
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(WebPage.Recommend, intent.getSerializableExtra("web_page"));
		assertEquals(MywordsListActivity.class.getName(), click(1).getComponent().getClassName());
		assertEquals(PushSettingActivity.class.getName(), click(3).getComponent().getClassName());
		assertEquals(WebPage.Idea, click(5).getSerializableExtra("web_page"));
		assertEquals(AboutActivity.class.getName(), click(6).getComponent().getClassName());
	}

	@Test
	public void weChatRowOpensWeChatWhenInstalled() {
		// Without com.tencent.mm installed, row 2 starts nothing and only shows a toast.
		assertNull(click(2));
		assertEquals("未安装微信", toast());
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(weChat);
		ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
		// The launcher filter lets the package manager resolve a launch intent for the package, so
		// the row can start WeChat.
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher,
				new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
		assertEquals("com.tencent.mm", click(2).getComponent().getPackageName());
	}

	@Test
	public void networkRowsRefuseWhenOffline() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// Rows 0, 1, 4 and 5 need a network and each answers with the no-network toast; row 3
		// still opens.
		for (int position : new int[] {0, 1, 4, 5}) {
			assertNull(click(position));
			assertEquals("没有可用网络", toast());
		}
		assertNotNull(click(3));
	}

	@Test
	public void updateCheckReportsLatestOrNewVersion() throws Exception {
		assertNull(click(4));
		assertNull(waitFor("已是最新版本"));

		WebPortalServer.version = "2.0";
		WebPortalServer.newArticle = 3;
		Intent update = click(4);
		// The update intent may come straight from the click or only after the server answers.
		// waitFor("") then returns once the intent shows up, unless a toast with empty text
		// appears first.
		update = update != null ? update : waitFor("");
		assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
		// With newArticle = 3, row 1 gains a right-hand drawable, and its click passes the count
		// as "nums".
		TextView articles = (TextView) list.getAdapter().getView(1, null, list).findViewById(ViewIds.as_txt_name);
		assertNotNull(articles.getCompoundDrawables()[2]);
		assertEquals(3, click(1).getIntExtra("nums", 0));
	}
}
