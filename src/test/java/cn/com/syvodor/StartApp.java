/*
 * Drives the launcher screen on Robolectric's main looper and prints the visible text of whichever
 * screen ends up in front. If the launcher finishes itself after starting another screen, it
 * follows that one hop.
 */
package cn.com.syvodor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syvodor.stub.AccountServerStub;
import cn.com.syvodor.stub.PayServerStub;
import cn.com.syvodor.stub.WebPortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

/**
 * The start command's runner (see README): starts the stand-in servers, launches the manifest's
 * launcher activity as a user's tap would, lets it run, and prints the screen shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// External storage reports as mounted before any server or screen starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AccountServerStub.start();
		PayServerStub.start();
		WebPortalServer.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolves the launcher the way a home screen does, by ACTION_MAIN plus CATEGORY_LAUNCHER
		// within this package. found.get(0) throws if nothing matches, and if several match, the
		// first returned is used.
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and its first layout, as a real
		// launch would.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Twenty rounds of idling the main looper with 50 ms sleeps give about one second of wall
		// time. During it, work posted to the main thread from other threads gets its turn to run.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Only a launcher that both finished and started something is replaced, and it is built
		// with the exact intent it sent. A launcher that stays open is printed as it is.
		if (activity.isFinishing() && next != null) {
			System.out.println("routed to: " + next.getComponent().getClassName());
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("screen: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	/**
	 * Walks the view tree depth first, and a view that is not VISIBLE is skipped together with all
	 * its children. A text view prints only when its text is non-empty. A pager prints its page
	 * one-based, so current item 0 with an adapter of 3 prints page 1 of 3.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewPager) {
			ViewPager pager = (ViewPager) view;
			System.out.println("  ViewPager: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
