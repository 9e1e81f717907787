/*
 * Checks that a music file converted for single-open playback plays with its open-time countdown.
 * A 3000-byte music file is encrypted through the base class, and an XCoderTask in MakeFree mode
 * converts it using a hand-built SmInfo. The test waits until the listener reports the output
 * path. It then starts MusicPlayerActivity with that path, the from_sm flag and the SmInfo, and
 * checks the title, duration, play toggling and the countdown that finishes the screen.
 */
package cn.com.syvodor.reader.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.reader.ReaderTestBase;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.xcoder.TranscodeResult;
import cn.com.syvodor.xcoder.XCoderListener;
import cn.com.syvodor.xcoder.XCoderMode;
import cn.com.syvodor.xcoder.XCoderTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest extends ReaderTestBase {

	/** An sm audio file, as the sm opener hands it over, plays until its single-open time runs out. */
	@Test
	public void smAudioPlaysUntilItsOpenTimeRunsOut() throws Exception {
		String cipher = encrypt(MediaCategory.Music, new byte[3000], "song.mp3").get(0);
		SmInfo sm = new SmInfo();
		sm.setEncodeKey("content-key-0001".getBytes());
		sm.setSessionKey("session-key-0001".getBytes());
		// The one-element array lets the anonymous listener hand the output path back, since a
		// captured local must be effectively final; it stays null until onFileDone runs.
		final String[] pbb = new String[1];
		XCoderTask task = new XCoderTask(host);
		task.start(XCoderMode.MakeFree, sm, true, cipher);
		task.setListener(new XCoderListener() {
			public void onFileDone(TranscodeResult result) {
				pbb[0] = result.outputPath;
			}

			// A failed conversion is ignored here, so pbb[0] stays null and the wait below does
			// not see its condition met.
			public void onFileFailed(int type) {
			}
		});
		waitFor(() -> pbb[0] != null);
		// The open time is set only after the conversion, on the same SmInfo that goes into the
		// intent, so the countdown starts at 5 seconds.
		sm.setSingleOpenTime(5);
		Intent intent = new Intent(app, MusicPlayerActivity.class);
		intent.putExtra("from_sm", true);
		intent.putExtra("path", pbb[0]);
		intent.putExtra("sm_info", sm);
		MusicPlayerActivity music = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup().get();

		assertEquals("song.mp3.pbb", ((TextView) music.findViewById(R.id.arm_txt_title)).getText().toString());
		assertEquals("01:00", ((TextView) music.findViewById(R.id.arm_txt_duration)).getText().toString());
		assertTrue(music.player.isPlaying());
		// The same button toggles between pause and play, so two clicks bring playback back.
		music.findViewById(R.id.arm_imb_play).performClick();
		assertFalse(music.player.isPlaying());
		music.findViewById(R.id.arm_imb_play).performClick();
		assertTrue(music.player.isPlaying());

		TextView countdown = (TextView) music.findViewById(R.id.arm_txt_countdown);
		assertEquals("剩余5秒", countdown.getText().toString());
		// idleFor advances the main looper by 3 s, so 5 - 3 leaves 2 s shown; another 3 s goes
		// past zero, and the activity is then finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("剩余2秒", countdown.getText().toString());
		assertFalse(music.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(music.isFinishing());
	}
}
