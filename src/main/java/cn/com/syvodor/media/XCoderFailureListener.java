package cn.com.syvodor.media;

import android.content.Context;

import cn.com.syvodor.xcoder.CheckResult;
import cn.com.syvodor.xcoder.TranscodeResult;
import cn.com.syvodor.xcoder.XCoderListener;

import com.talralin.util.tool.ToastUtil;

/**
 * Tells the user why a file of the lists' encrypt or decrypt was refused. A finished batch needs
 * nothing here: the lists follow it through EventNotifier.
 */
class XCoderFailureListener implements XCoderListener {
	private final Context context;

	XCoderFailureListener(Context context) {
		this.context = context;
	}

	@Override
	public void onFileDone(TranscodeResult result) {
	}

	@Override
	public void onFileFailed(int type) {
		CheckResult result = new CheckResult();
		result.setState(type);
		ToastUtil.showBottomShort(context, result.getMessage());
	}
}
