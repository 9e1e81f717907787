/*
 * Base for the reader and plain-screen tests. Before each test it mounts storage, clears observers
 * and the cached MediaCategory handlers, signs in "tester" with uid 1,2,3,4, and empties and
 * registers FakeMediaStore. It also gives every media source a 60-second duration and builds a
 * bare host Activity. encrypt writes plain files under the internal root, runs XCoderTask on them,
 * and waits until the category's cipher list reaches the count. waitFor polls while pumping the
 * looper, and event builds touch events.
 */
package cn.com.syvodor.reader;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;

import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.media.FakeMediaStore;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.xcoder.XCoderMode;
import cn.com.syvodor.xcoder.XCoderTask;

import com.talralin.util.tool.EventNotifier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

/** Fresh lists, a signed-in user, and files encrypted the way the app encrypts them. */
public abstract class ReaderTestBase {
	protected Application app;
	protected Activity host;

	@Before
	public void setUpReader() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		EventNotifier.getInstance().deleteObservers();
		Field handler = MediaCategory.class.getDeclaredField("handler");
		handler.setAccessible(true);
		for (MediaCategory c : MediaCategory.values()) handler.set(c, null);
		AccountManager.getInstance(app).getUserInfo().setUserName("tester");
		AccountManager.getInstance(app).getUserInfo().setUid(new byte[] { 1, 2, 3, 4 });
		FakeMediaStore.rows.clear();
		Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
		// Every media source reports a duration of 60000 ms and a preparation delay of 0.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// A plain Activity that gives XCoderTask a context in the foreground.
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Up to 3000 passes of 10 ms each, idling the looper every time, then one more idle and a
	 * final assert.
	 */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 3000 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.call());
	}

	/** Writes the plain files and encrypts them with XCoderTask; returns the category's cipher list. */
	protected List<String> encrypt(MediaCategory category, byte[] content, String... names) throws Exception {
		String[] paths = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			File file = new File(AppUtils.getInternalRoot(), names[i]);
			Files.write(file.toPath(), content);
			paths[i] = file.getPath();
		}
		// The task works in the background, so the result is awaited below.
		new XCoderTask(host).start(XCoderMode.Encrypt, null, true, paths);
		// The size must match exactly. Cipher items left over from elsewhere would keep the wait
		// from ever passing.
		waitFor(() -> category.getHandler(app).getItems(true).size() == names.length);
		return category.getHandler(app).getItems(true);
	}

	public static MotionEvent event(int action, float x, float y, long time) {
		// Down time 0, the given event time, and meta state 0.
		return MotionEvent.obtain(0, time, action, x, y, 0);
	}
}
