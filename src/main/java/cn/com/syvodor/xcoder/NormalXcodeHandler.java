/*
 * Serves a NormalXcodeRunner on the main looper. Progress counts go to the callback, and codes 17
 * and 18 pass a wake-up to the write or the read worker. Code 19 calls writeOutput and reports the
 * file done. Code 3 cancels both workers and reports the failure once.
 */
package cn.com.syvodor.xcoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talralin.util.support.DebugLog;

class NormalXcodeHandler extends Handler {
	final NormalXcodeRunner owner;

	NormalXcodeHandler(NormalXcodeRunner normalXcodeRunner, Looper mainLooper) {
		super(mainLooper);
		owner = normalXcodeRunner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (owner.job.coder.callback != null)
				owner.job.coder.callback.onProgress(msg.arg1);
			break;
		// The workers signal each other only through this handler, so every wake-up passes through
		// the main thread's message queue.
		case 17:// 通知写入线程
			owner.writeWorker.wake();
			break;
		case 18:// 通知读取线程
			owner.readWorker.wake();
			break;
		case 19:
			owner.job.writeOutput();
			DebugLog.log("normal xcode 耗时："+(System.currentTimeMillis()-owner.job.coder.startTime));
			if (owner.job.coder.callback != null) { /** 完成后通知 */
				owner.job.coder.callback.onFileDone(TranscodeResult.create(owner.job.inputPath, owner.job.outputPath));
			}
			break;
		case 3:// terminate
			if (owner.failed)// one failure per file, even when both workers report it
				break;
			owner.failed = true;
			owner.readWorker.cancel();
			owner.writeWorker.cancel();
			if (owner.job.coder.callback != null)
				owner.job.coder.callback.onFileFailed(owner.job.inputPath, msg.arg1);
			break;
		}
	}
}
