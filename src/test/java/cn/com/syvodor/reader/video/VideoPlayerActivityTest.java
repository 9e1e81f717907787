/*
 * Drives VideoPlayerActivity over two encrypted videos, using touch gestures, the seek bar and the
 * buttons. open() encrypts a.mp4 and b.mp4 and starts the player at the first one, keeping the
 * controller so the tests can run lifecycle steps. The tests check play, pause, seek,
 * swipe-to-seek and swipe-to-volume, and that the position is saved in the "video_progress"
 * preferences on pause. They also check next, previous, delete and decrypt, and that a video
 * played to its end drops its saved position and moves on.
 */
package cn.com.syvodor.reader.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.reader.ReaderTestBase;
import cn.com.syvodor.util.MediaCategory;

import com.talralin.util.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest extends ReaderTestBase {
	/**
	 * Held so a test can call pause() and run onPause on the same activity instance.
	 */
	private ActivityController<VideoPlayerActivity> controller;
	private VideoPlayerActivity player;
	private List<String> paths;

	/** Two encrypted videos opened from the encrypted list at the first one. */
	private void open() throws Exception {
		// The tests take index 0 as the first video and index 1 as the second, each matched to the
		// file name shown by the player.
		paths = encrypt(MediaCategory.Video, new byte[5000], "a.mp4", "b.mp4");
		Intent intent = new Intent(app, VideoPlayerActivity.class);
		intent.putExtra("path", paths.get(0));
		intent.putExtra("cipher", true);
		controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
		player = controller.get();
	}

	private String name() {
		return ((TextView) player.findViewById(R.id.arv_txt_cur_name)).getText().toString();
	}

	/**
	 * Positions are stored here as ints keyed by the video's path; the tests read and write
	 * millisecond values such as 10000.
	 */
	private SharedPreferences progress() {
		return app.getSharedPreferences("video_progress", Context.MODE_PRIVATE);
	}

	/**
	 * A gesture is sent as a down at t=1000, ten moves 10 ms apart that reach the end point at
	 * t=1100, and an up at t=1120. The main looper is then idled so that work posted by the
	 * gesture runs.
	 */
	private void swipe(float x0, float y0, float x1, float y1) {
		long t = 1000;
		player.onTouchEvent(event(MotionEvent.ACTION_DOWN, x0, y0, t));
		for (int i = 1; i <= 10; i++)
			player.onTouchEvent(event(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, t + i * 10));
		player.onTouchEvent(event(MotionEvent.ACTION_UP, x1, y1, t + 120));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void playPauseSeekAndVolume() throws Exception {
		open();
		assertTrue(player.player.isPlaying());
		assertEquals(new File(paths.get(0)).getName(), name());
		assertEquals("01:00", ((TextView) player.findViewById(R.id.arv_txt_duration)).getText().toString());
		player.findViewById(R.id.arv_imb_video_play).performClick();
		assertFalse(player.player.isPlaying());

		SeekBar bar = (SeekBar) player.findViewById(R.id.arv_skb_progress);
		// The maximum is the duration in milliseconds, which matches the "01:00" label (60 s =
		// 60000).
		assertEquals(60000, bar.getMax());
		bar.setProgress(30000);
		// setProgress alone does not commit a seek, so the listener's stop-tracking callback is
		// called by hand, as a finished drag would do.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30000, player.player.getCurPos());
		// a swipe to the right in the middle seeks forward
		int w = player.getResources().getDisplayMetrics().widthPixels;
		int h = player.getResources().getDisplayMetrics().heightPixels;
		// A horizontal drag across the middle, from 20% to 80% of the width, moves the position
		// forward from 30000.
		swipe(w * 0.2f, h / 2, w * 0.8f, h / 2);
		assertTrue(player.player.getCurPos() > 30000);

		// an upward swipe on the right edge turns the volume up
		AudioManager am = player.getAudioManager();
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		// A drag up near the right edge (95% of the width), from 80% to 20% of the height, raises
		// the music stream volume from 0.
		swipe(w * 0.95f, h * 0.8f, w * 0.95f, h * 0.2f);
		assertTrue(am.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);

		// leaving the screen keeps the position for the next time
		int pos = player.player.getCurPos();
		controller.pause();
		assertEquals(pos, progress().getInt(paths.get(0), 0));
	}

	@Test
	public void nextPreviousDeleteAndDecrypt() throws Exception {
		open();
		player.findViewById(R.id.arv_imb_video_next).performClick();
		assertEquals(new File(paths.get(1)).getName(), name());
		assertTrue(player.player.isPlaying());
		player.findViewById(R.id.arv_imb_video_last).performClick();
		assertEquals(new File(paths.get(0)).getName(), name());

		player.findViewById(R.id.arv_imb_delete).performClick();
		// Delete asks for confirmation first, and the dialog's positive button confirms it.
		ShadowDialog.getLatestDialog().findViewById(IdRes.dtb_btn_positive).performClick();
		// Deleting happens off the main path, so the test waits until the list has shrunk to one,
		// and then the remaining video b is shown.
		waitFor(() -> player.mPaths.size() == 1);
		assertEquals(new File(paths.get(1)).getName(), name());
		assertFalse(new File(paths.get(0)).exists());

		player.findViewById(R.id.arv_imb_decrypt).performClick();
		waitFor(() -> player.isFinishing());
		// Decrypting writes the plain file, under the same name, into the internal root, and
		// closes the player.
		assertTrue(new File(AppUtils.getInternalRoot(), new File(paths.get(1)).getName()).exists());
	}

	@Test
	public void playedOutVideoForgetsItsPositionAndMovesOn() throws Exception {
		// Positions of 10000 ms are seeded under the directory path the encrypted files are
		// expected to get, before the player reads them.
		String dir = AppUtils.getRootDir(app, AppUtils.getInternalRoot());
		progress().edit().putInt(dir + "/a.mp4", 10000).putInt(dir + "/b.mp4", 10000).commit();
		open();
		assertTrue(player.player.getCurPos() >= 10000 && player.player.getCurPos() < 11000);
		// Starting near 10000 ms, 50500 ms more passes the 60000 ms end, so a's saved position is
		// removed and b starts from its own saved 10000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50500));
		assertFalse(progress().contains(paths.get(0)));
		assertEquals(new File(paths.get(1)).getName(), name());
		assertTrue(player.player.getCurPos() >= 10000 && player.player.getCurPos() < 11000);
	}
}
