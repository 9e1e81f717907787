package cn.com.syvodor.xcoder;

public interface XCoderListener {
	void onFileDone(TranscodeResult result);
	/**
	 * type is the failure code, the state of a CheckResult.
	 */
	void onFileFailed(int type);
}
