package cn.com.syvodor.reader;

/**
 * Events of a ReaderPlayer, delivered on the main thread.
 */
public interface PlayerListener {
	void onPlayCompleted();

	void onPlayError(int errorCode);

	void onPlayingChanged(boolean isPlaying);
}
