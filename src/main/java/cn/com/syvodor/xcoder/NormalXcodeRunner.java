/*
 * Holds the state that a ReadWorker and a WriteWorker share for one file: two queues bounded at
 * five entries each, and a pool of reusable buffers. start launches both workers, and the handler
 * passes wake-ups between them and reports the outcome.
 */
package cn.com.syvodor.xcoder;

import android.os.Handler;
import android.os.Looper;

import com.talralin.util.support.DebugLog;

import java.util.Stack;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 读、写各一个线程，共享缓存：读一次处理一次写一次。
 */
class NormalXcodeRunner {
	final XCoderJob job;

	NormalXcodeRunner(XCoderJob xcoderJob) {
		this.job = xcoderJob;
	}

	// 存放数据
	final ArrayBlockingQueue readBuffers = new ArrayBlockingQueue(5);
	final ArrayBlockingQueue writeBuffers = new ArrayBlockingQueue(5);
	final Stack freeBuffers = new Stack();

	/**
	 * 只回收满长度的缓冲区，最多保留5个
	 */
	void recycleBuffer(Stack freeBuffers, byte[] buffer) {
		// Only full-size buffers enter the pool, so obtainBuffer can hand out a pooled buffer
		// without checking its length.
		if (buffer.length == 2097152 && freeBuffers.size() < 5)
			freeBuffers.push(buffer);
	}

	/**
	 * 优先复用栈中的缓冲区，没有就分配一个新的
	 * @param freeBuffers 用过的可复用缓冲区
	 * @param length 当前要用到的缓冲区的大小
	 */
	byte[] obtainBuffer(Stack freeBuffers, long length) {
		byte[] buffer = null;
		if (!freeBuffers.isEmpty()) {
			buffer = (byte[]) freeBuffers.pop();
		}
		if (buffer == null) {
			// 缓冲区长度
			int bufferLength = 2097152;
			// A short tail, such as 1,000,000 bytes remaining, gets a buffer of alignLength of
			// that size rather than a full 2097152 bytes.
			if (length <= bufferLength)
				bufferLength = (int) XCoder.alignLength(length);
			buffer = new byte[bufferLength];
		}
		return buffer;
	}

	final Handler handler = new NormalXcodeHandler(this, Looper.getMainLooper());
	ReadWorker readWorker;
	WriteWorker writeWorker;
	boolean failed;

	public void start() {
		DebugLog.log("---------NORMAL XCODE-------------");
		job.coder.startTime = System.currentTimeMillis();
		readWorker = new ReadWorker(this);
		writeWorker = new WriteWorker(this);
		readWorker.start();
		writeWorker.start();
	}

}
