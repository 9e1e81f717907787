package cn.com.syvodor.xcoder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Relays XCoder events back to the owning XCoderTask. The handlers deliver these calls on the main
 * looper.
 */
class XCoderTaskCallback implements TaskCallback {
	private final XCoderTask owner;

	XCoderTaskCallback(XCoderTask xcoderTask) {
		owner = xcoderTask;
	}

	@Override
	public void onProgress(int delta) {
		if (owner.showProgress) {
			owner.doneSize += delta;
			if (owner.doneSize > owner.totalSize)
				owner.doneSize = owner.totalSize;
			owner.progressBar.setProgress((int) (owner.doneSize >> 10));
			owner.percentView.setText(XCoderTask.formatPercent(owner.doneSize, owner.totalSize));
			owner.sizeView.setText(owner.formatSize(owner.doneSize, owner.totalSize));
		}
	}

	@Override
	public void onFileDone(TranscodeResult result) {
		owner.doneCount++;
		
		if (owner.titleView != null) {
			String title = owner.titleView.getText().toString();
			// Replaces the first number in the title, which is the current-file index in
			// "[n/total]". A title without digits stays unchanged.
			Pattern pattern = Pattern.compile("[0-9]+");
			Matcher matcher = pattern.matcher(title);	
			title = matcher.replaceFirst(String.valueOf(owner.doneCount));
			owner.titleView.setText(title);
		}
		// Only the result of the last file reaches the listener.
		if (owner.doneCount <= owner.fileCount) {//没做完继续做
			owner.startNext(null);
		} else {
			if (owner.dialog != null)
				owner.dialog.dismiss();
			
			if (owner.listener != null)
				owner.listener.onFileDone(result);
			//做完并解密或者加密了要进行写入操作
			owner.runInBackground(result.path);
		}
	}

	@Override
	public void onFileFailed(String input, int type) {
		// In Encrypt and Decrypt, a failed input is dropped from outputPaths, so it is neither
		// recorded nor deleted, and the batch goes on. The listener hears of the failure only when
		// it concerns the last file.
		if (owner.mode.equals(XCoderMode.Decrypt) || owner.mode.equals(XCoderMode.Encrypt)) {
			owner.doneCount++;
			owner.outputPaths.remove(input);
			if (owner.doneCount <= owner.fileCount) {
				owner.startNext(null);
				return;
			} 
			owner.runInBackground(input);
		}
		if (owner.dialog != null)
			owner.dialog.dismiss();
		
		if (owner.listener != null)
			owner.listener.onFileFailed(type);
	}

}
