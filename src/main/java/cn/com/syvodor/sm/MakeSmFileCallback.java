/*
 * Receives the transcoder's outcome for MakeSmFileActivity. Any failure type finishes the
 * activity; success stores the output path, then posts message 2 to the activity's handler.
 */
package cn.com.syvodor.sm;

import cn.com.syvodor.xcoder.TranscodeResult;
import cn.com.syvodor.xcoder.XCoderListener;

class MakeSmFileCallback implements XCoderListener {

	final MakeSmFileActivity activity;

	MakeSmFileCallback(MakeSmFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFileFailed(int type) {
		activity.finish();
	}

	@Override
	public void onFileDone(TranscodeResult result) {
		// Stored before the message is posted, so outputPath is already set when the result is
		// shown and saved.
		activity.outputPath = result.outputPath;
		activity.handler.sendEmptyMessage(2);
	}

}
