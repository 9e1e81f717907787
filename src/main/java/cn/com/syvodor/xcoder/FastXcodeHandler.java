/*
 * Runs on the main looper and collects messages from the chunk threads of one FastXcodeRunner.
 * Code 1 forwards a byte count as progress. Code 2 counts down finished threads and, at zero,
 * calls writeOutput and reports the file done. Code 3 cancels every thread and reports a failure.
 */
package cn.com.syvodor.xcoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talralin.util.support.DebugLog;


class FastXcodeHandler extends Handler {
	final FastXcodeRunner owner;

	FastXcodeHandler(FastXcodeRunner runner, Looper mainLooper) {
		super(mainLooper);
		this.owner = runner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (owner.job.coder.callback != null)
				owner.job.coder.callback.onProgress(msg.arg1);
			break;
		case 2:
			DebugLog.log("线程 " + msg.arg1 + " finish");
			// The last thread to report brings the count to zero, so writeOutput runs once, after
			// every span is written.
			owner.pendingThreads--;
			if (owner.pendingThreads == 0) {
				/** 所有线程执行完 */
				owner.job.writeOutput();
				if (owner.job.coder.callback != null) {
					owner.job.coder.callback.onFileDone(TranscodeResult.create(
							owner.job.inputPath, owner.job.outputPath));
				}
				DebugLog.log("fast xcode算法耗时："+(System.currentTimeMillis()-owner.job.coder.startTime));
			}
			break;
		case 3:// terminate
			if (owner.failed)// one failure per file, however many threads report it
				break;
			owner.failed = true;
			for (FastXcodeThread thread : owner.threads)
				thread.cancel();
			if (owner.job.coder.callback != null)
				owner.job.coder.callback.onFileFailed(owner.job.inputPath, msg.arg1);
			break;
		}
	}
}
