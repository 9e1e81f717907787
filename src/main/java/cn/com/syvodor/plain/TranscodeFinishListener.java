/*
 * Closes CameraTakerActivity once the encryption task reports its file done; a failure report does
 * nothing, so the preview stays open.
 */
package cn.com.syvodor.plain;

import cn.com.syvodor.xcoder.TranscodeResult;
import cn.com.syvodor.xcoder.XCoderListener;

class TranscodeFinishListener implements XCoderListener {
    final CameraTakerActivity activity;

    TranscodeFinishListener(CameraTakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileFailed(int type) {

    }

    @Override
    public void onFileDone(TranscodeResult result) {
        activity.finish();
    }
}
