package cn.com.syvodor.xcoder;

/**
 * What the runners report for one file, on the main looper.
 */
public interface TaskCallback {
	void onProgress(int bytes);

	void onFileDone(TranscodeResult result);

	void onFileFailed(String input, int type);
}
