/*
 * Plays one audio file of the reader through a ReaderPlayer and reports its events back to this
 * activity as PlayerListener. An sm file is decrypted with its key and a cipher file is decrypted
 * with XCoder; both are played from memory. A plain file is played from its path. The activity is
 * also the Runnable that moves the progress bar: onPlayingChanged posts it while playing and
 * removes it otherwise. The progress bar works in milliseconds, and a seek is sent only when the
 * touch ends.
 */
package cn.com.syvodor.reader.music;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.syvodor.reader.BaseReaderActivity;
import cn.com.syvodor.reader.PlayerListener;
import cn.com.syvodor.reader.ReaderPlayer;
import cn.com.syvodor.res.DrawableIds;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;
import cn.com.syvodor.xcoder.XCoder;

import com.talralin.util.support.FileUtils;
import com.talralin.util.tool.ToastUtil;

import java.util.Locale;

/**
 * Plays the audio file given in the extras; an sm file is decrypted into memory with its key.
 */
public class MusicPlayerActivity extends BaseReaderActivity implements PlayerListener,
		View.OnClickListener, SeekBar.OnSeekBarChangeListener, Runnable {

	ReaderPlayer player;
	final Handler handler = new Handler();
	private View playButton, volumeLayout;
	private SeekBar progressBar, volumeBar;
	private TextView curView, durationView;
	private AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must exist before showLimitView, the volume bar setup and the player setup
		// below use them.
		setContentView(LayoutIds.activity_reader_music);
		findViewAndSetListeners();
		if (isFromSm) {
			showLimitView((TextView) findViewById(ViewIds.arm_txt_countdown));
		}
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The volume bar follows the music stream's own steps, so its progress can go to
		// setStreamVolume as it stands.
		volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		byte[] data = null;
		if (isFromSm) {
			data = XCoder.decryptSmFile(mCurPath, smInfo.getEncodeKey());
		} else if (isCipher) {
			data = new XCoder(this).decryptFile(mCurPath);
		}
		// player is assigned before open, because a failed open calls onPlayError, which uses
		// player.
		player = new ReaderPlayer(this);
		// For sm and cipher files the path is null, so only the decrypted bytes are ever played,
		// never the encrypted file.
		player.open(isFromSm || isCipher ? null : mCurPath, data, 0);
		// getDuration is 0 when open failed, which leaves an empty bar and a duration of 00:00.
		progressBar.setMax(player.getDuration());
		durationView.setText(formatTime(player.getDuration()));
	}

	@Override
	public void findViewAndSetListeners() {
		((TextView) findViewById(ViewIds.arm_txt_title)).setText(FileUtils.getFileName(mCurPath));
		playButton = findViewById(ViewIds.arm_imb_play);
		playButton.setOnClickListener(this);
		findViewById(ViewIds.arm_imv_volume).setOnClickListener(this);
		volumeLayout = findViewById(ViewIds.arm_lyt_control_volume);
		progressBar = (SeekBar) findViewById(ViewIds.arm_skb_progress);
		progressBar.setOnSeekBarChangeListener(this);
		volumeBar = (SeekBar) findViewById(ViewIds.arm_skb_volume);
		volumeBar.setOnSeekBarChangeListener(this);
		curView = (TextView) findViewById(ViewIds.arm_txt_cur);
		durationView = (TextView) findViewById(ViewIds.arm_txt_duration);
	}

	/**
	 * Minutes are not wrapped into hours: 75000 ms gives 01:15, and 3725000 ms gives 62:05.
	 */
	static String formatTime(int ms) {
		int s = ms / 1000;
		return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
	}

	// 播放进度，播放时每秒一次
	@Override
	public void run() {
		progressBar.setProgress(player.getCurPos());
		curView.setText(formatTime(player.getCurPos()));
		// Re-posts itself each second. onPlayingChanged removes any pending run before posting, so
		// only one chain is ever running.
		handler.postDelayed(this, 1000);
	}

	@Override
	public void onClick(View v) {
		if (v == playButton) {
			player.togglePlay();
		} else {
			// 音量条的显示和隐藏
			volumeLayout.setVisibility(volumeLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The volume bar applies its value at once. A drag of the progress bar only updates the
		// time label; onStopTrackingTouch does the seek.
		if (fromUser && seekBar == volumeBar) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			findViewById(ViewIds.arm_imv_volume).setBackgroundResource(progress == 0 ? DrawableIds.music_volume_no : DrawableIds.music_volume_yes);
		} else if (fromUser) {
			curView.setText(formatTime(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar == progressBar) {
			player.seekTo(seekBar.getProgress());
		}
	}

	@Override
	public void onPlayCompleted() {
		// ReaderPlayer has already sent onPlayingChanged(false), which stopped the progress task,
		// so the reset to 0 is not overwritten.
		player.seekTo(0);
		progressBar.setProgress(0);
		curView.setText(formatTime(0));
	}

	@Override
	public void onPlayError(int errorCode) {
		ToastUtil.showBottomShort(this, String.format(Locale.CHINA, "文件播放失败（errorCode=%d）", errorCode));
		player.stopPlayback();
	}

	@Override
	public void onPlayingChanged(boolean isPlaying) {
		// Removing first keeps repeated start events from starting a second progress chain.
		handler.removeCallbacks(this);
		if (isPlaying) {
			handler.post(this);
		}
		playButton.setBackgroundResource(isPlaying ? DrawableIds.music_pause : DrawableIds.music_play);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing also reaches onPlayingChanged(false), so the progress task stops while the
		// activity is in the background.
		player.pause();
	}

	@Override
	protected void onDestroy() {
		// The task goes first so it cannot run against a released player.
		handler.removeCallbacks(this);
		player.release();
		super.onDestroy();
	}
}
