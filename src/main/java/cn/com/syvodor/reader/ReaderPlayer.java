package cn.com.syvodor.reader;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * One MediaPlayer for the video and music readers. Positions and durations are in milliseconds.
 */
public class ReaderPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private final PlayerListener listener;
	private boolean prepared;

	public ReaderPlayer(PlayerListener listener) {
		this.listener = listener;
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
	}

	public void setDisplay(SurfaceHolder holder) {
		mediaPlayer.setDisplay(holder);
	}

	/**
	 * Plays the decrypted bytes when given, else the file at path, starting at pos. A source that
	 * cannot be opened is reported through onPlayError.
	 */
	public boolean open(String path, byte[] data, int pos) {
		stopPlayback();
		try {
			if (data != null) {
				mediaPlayer.setDataSource(new BytesDataSource(data));
			} else {
				mediaPlayer.setDataSource(path);
			}
			mediaPlayer.prepare();
			prepared = true;
			if (pos > 0 && pos < mediaPlayer.getDuration()) {
				mediaPlayer.seekTo(pos);
			}
			start();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			listener.onPlayError(MediaPlayer.MEDIA_ERROR_IO);
			return false;
		}
	}

	public boolean isPlaying() {
		return prepared && mediaPlayer.isPlaying();
	}

	public void start() {
		if (prepared && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			listener.onPlayingChanged(true);
		}
	}

	public void pause() {
		if (isPlaying()) {
			mediaPlayer.pause();
			listener.onPlayingChanged(false);
		}
	}

	public void togglePlay() {
		if (isPlaying()) {
			pause();
		} else {
			start();
		}
	}

	public void seekTo(int pos) {
		if (prepared) {
			mediaPlayer.seekTo(pos);
		}
	}

	public int getCurPos() {
		return prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return prepared ? mediaPlayer.getDuration() : 0;
	}

	/**
	 * Back to the idle state; a later open starts afresh.
	 */
	public void stopPlayback() {
		boolean wasPlaying = isPlaying();
		prepared = false;
		mediaPlayer.reset();
		if (wasPlaying) {
			listener.onPlayingChanged(false);
		}
	}

	public void release() {
		prepared = false;
		mediaPlayer.release();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		listener.onPlayingChanged(false);
		listener.onPlayCompleted();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		listener.onPlayError(what);
		return true;
	}
}
