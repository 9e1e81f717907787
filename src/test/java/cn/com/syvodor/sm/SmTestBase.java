/*
 * Shared setup and helpers for the sm screen tests. Before each test, setUpSm mounts external
 * storage and drops event observers. It also clears the handler of every MediaCategory through
 * reflection, empties and re-registers FakeMediaStore, resets SmReaderActivity.openStage, saves a
 * UserInfo for MAKER and starts PayServerStub, which stopServer stops afterwards. makeFile uploads
 * an SmInfo, codes a plain file on XCoderTask, marks it produced and adds the output to the Sm
 * handler. The remaining helpers start screens from intents and drive the main looper; waitFor,
 * next, open and toast all idle it so that work posted there runs.
 */
package cn.com.syvodor.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.account.PaymentClient;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.media.FakeMediaStore;
import cn.com.syvodor.stub.PayServerStub;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.xcoder.TranscodeResult;
import cn.com.syvodor.xcoder.XCoderListener;
import cn.com.syvodor.xcoder.XCoderMode;
import cn.com.syvodor.xcoder.XCoderTask;

import com.talralin.util.tool.EventNotifier;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The maker "maker1" signed in on the stand-in pay server; sm files made as the app makes them. */
public abstract class SmTestBase {
	static final String MAKER = "maker1";
	Application app;

	@Before
	public void setUpSm() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		EventNotifier.getInstance().deleteObservers();
		// handler is private, so it is opened by reflection and set to null on each MediaCategory
		// constant, dropping what earlier tests loaded.
		Field handler = MediaCategory.class.getDeclaredField("handler");
		handler.setAccessible(true);
		for (MediaCategory c : MediaCategory.values()) handler.set(c, null);
		FakeMediaStore.rows.clear();
		// Registered under MediaStore.AUTHORITY so that the app's media store queries reach
		// FakeMediaStore.
		Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
		SmReaderActivity.openStage = 0;
		UserInfo user = new UserInfo();
		user.setUserName(MAKER);
		user.setNick("老王");
		user.setUid(new byte[] { 1, 2, 3, 4 });
		AccountManager.getInstance(app).saveUserInfo(user);
		PayServerStub.start();
	}

	@After
	public void stopServer() {
		PayServerStub.stop();
	}

	/** A plain file to make an sm file from. */
	String plainFile(String name) throws Exception {
		File file = new File(AppUtils.getInternalRoot(), name);
		// Files.write truncates by default, so a file of the same name left by an earlier call is
		// overwritten.
		Files.write(file.toPath(), "picture bytes".getBytes());
		return file.getPath();
	}

	/** From the way screen (the intent that opens it) through the conditions to the done screen. */
	Activity make(Intent way, int button, Consumer<Activity> conditions) throws Exception {
		Activity choose = start(way);
		choose.findViewById(button).performClick();
		Activity limits = start(next(choose));
		conditions.accept(limits);
		limits.findViewById(R.id.alc_btn_confirm).performClick();
		Activity make = start(next(limits));
		Intent done = next(make);
		assertEquals(MakeSmFileDoneActivity.class.getName(), done.getComponent().getClassName());
		assertTrue(make.isFinishing());
		return start(done);
	}

	/** Registers, codes and produces an sm file the way MakeSmFileActivity does; returns its path. */
	String makeFile(String name, boolean pay, int openCount) throws Exception {
		// Files made this way have 0 days.
		return makeFile(name, pay, openCount, 0);
	}

	String makeFile(String name, boolean pay, int openCount, int days) throws Exception {
		SmInfo info = new SmInfo();
		info.setDays(days);
		info.setFileName(name);
		info.setUserName(MAKER);
		info.setOpenCount(openCount);
		info.setPayFile(pay ? 1 : 0);
		// A paid file also needs an application, and a free file needs neither.
		info.setNeedApply(pay ? 1 : 0);
		info.setEncodeKey("0123456789abcdef".getBytes());
		info.setSessionKey("fedcba9876543210".getBytes());
		PaymentClient client = new PaymentClient(app);
		// The file is registered on the server before it is coded, and produce is called only
		// after the coded output exists.
		assertTrue(client.upload(info, false).isSuccess());
		// A one-element array lets the listener, which may only capture effectively final locals,
		// hand back the output path.
		final String[] out = new String[1];
		XCoderTask task = new XCoderTask(app);
		task.setListener(new XCoderListener() {
			public void onFileDone(TranscodeResult result) {
				out[0] = result.outputPath;
			}

			public void onFileFailed(int type) {
			}
		});
		// onFileFailed does nothing, so a failed coding shows up as waitFor's 15-second timeout.
		task.start(pay ? XCoderMode.MakePay : XCoderMode.MakeFree, info, false, plainFile(name));
		waitFor(() -> out[0] != null);
		assertTrue(client.produce(info, false).isSuccess());
		MediaCategory.Sm.getHandler(app).insertItem(0, out[0], true);
		return out[0];
	}

	/** Opens the file on SmReaderActivity as a list row would, and returns the screen it goes on to. */
	Intent open(String path) throws Exception {
		Activity reader = Robolectric.buildActivity(SmReaderActivity.class,
				new Intent(app, SmReaderActivity.class).putExtra("path", path)).setup().get();
		waitFor(() -> {
			// Each poll advances the main looper by 3 seconds, so posts the reader delays fire
			// without real waiting.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
			return reader.isFinishing();
		});
		// This is null when the reader finished without starting a screen, as for a stopped file.
		return shadowOf(reader).getNextStartedActivity();
	}

	/**
	 * Polls every 20 ms for up to 15 seconds, idling the main looper between checks so that
	 * results posted there are delivered; a timeout fails with "timed out", and the final idle
	 * flushes work queued by the last change.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns null if no toast was shown; otherwise the toast's view is read as a TextView.
	 */
	static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/** Builds the screen an intent of the app names. */
	static Activity start(Intent intent) throws Exception {
		// The class is loaded from the intent's component name, so the intent must be explicit.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the screen to start the next one (from its own thread or a job). */
	static Intent next(Activity a) throws Exception {
		// peek leaves the intent queued, so getNextStartedActivity can still take it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The names the file rows show, sorted. */
	static String names(ExpandableListView files) {
		// A TreeSet sorts the labels and drops duplicates, so two rows with the same name print
		// once.
		TreeSet<String> names = new TreeSet<String>();
		for (int i = 0; i < files.getExpandableListAdapter().getGroupCount(); i++)
			names.add(text(files.getExpandableListAdapter().getGroupView(i, false, null, files), R.id.asg_txt_name));
		return names.toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
