/*
 * Splits one large file into spans and gives each span its own FastXcodeThread, which transforms
 * the span and writes it in place into an output file whose length was set in advance. The handler
 * is bound to the main looper; it counts finished spans in pendingThreads and stops all threads on
 * the first failure.
 */
package cn.com.syvodor.xcoder;

import android.os.Handler;
import android.os.Looper;

import com.talralin.util.support.DebugLog;
import com.talralin.util.support.IoUtils;

import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 多线程分块读写，每个线程负责一段
 handler 在主线程汇总各线程的消息：1进度 2完成 3异常
 */
class FastXcodeRunner {
	final XCoderJob job;
	ArrayList<FastXcodeThread> threads = new ArrayList<FastXcodeThread>();
	
	FastXcodeRunner(XCoderJob xcodeJob) {
		job = xcodeJob;	
	}
	private void truncateOutput(String output, long length) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(output, "rw");
			raf.setLength(length);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.close(raf);
		}
	}
	public void start() {
		DebugLog.log("--------------FAST XCODE----------------");
		truncateOutput(job.outputPath, job.inputLength);// 预先设置输出文件长度
		/** 将原始长度均分给10个线程去单独执行*/
		int maxPeer = (int) (job.inputLength / 10) ;
		/** 保证是缓冲区的整数倍 */
		maxPeer = maxPeer - maxPeer % 2097152;
		DebugLog.log("maxPeer:" + maxPeer);
		/** 取最低下限*/
		if(maxPeer <= 20971520) {
			maxPeer = 20971520;
		}
		DebugLog.log("peer:" + maxPeer);
		long length = job.getTotalLength();
		int threadCount = 0;
		// Example: an input of 300,000,000 bytes gives a tenth of 30,000,000, cut down to
		// 29,360,128 (fourteen buffers). A total length of 300,000,000 then starts eleven threads,
		// and the last one takes 6,398,720 bytes.
		for (long i = 0; i < length; i += maxPeer, threadCount++) {
			int size = (int) ((length - i >= maxPeer) ? maxPeer : length
					- i);// 每个线程处理的长度
			
			FastXcodeThread thread = new FastXcodeThread(this, threadCount + 1, i, size);
			threads.add(thread);
			thread.start();
		}
		pendingThreads = threadCount;
	}

	/**待一起处理完的线程数量 */
	int pendingThreads;
	boolean failed;
	
	final Handler handler = new FastXcodeHandler(this, Looper.getMainLooper());

}
