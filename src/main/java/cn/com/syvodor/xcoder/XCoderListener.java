package cn.com.syvodor.xcoder;

public interface XCoderListener {
	void onFileDone(TranscodeResult result);
	/**
	 * type carries the failure code from onFileFailed, not a progress amount.
	 */
	void onProgress(int type);
}
