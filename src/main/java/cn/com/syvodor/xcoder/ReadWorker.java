package cn.com.syvodor.xcoder;

import com.talralin.util.support.IoUtils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads 2 MiB windows, codes them and queues them for the WriteWorker; waits while the queue is full
 * until the runner's handler wakes it (message 18).
 */
class ReadWorker extends XcodeThreadBase {
	final NormalXcodeRunner runner;

	ReadWorker(NormalXcodeRunner runner) {
		super(runner.job);
		this.runner = runner;
	}

	/** Fills the buffer unless the file ends first; returns the bytes read, -1 at the end. */
	static int readWindow(RandomAccessFile in, byte[] buffer) throws IOException {
		int n = 0, r;
		while (n < buffer.length && (r = in.read(buffer, n, buffer.length - n)) != -1)
			n += r;
		return n == 0 ? -1 : n;
	}

	@Override
	public void run() {
		RandomAccessFile in = null;
		try {
			in = new RandomAccessFile(job.inputPath, "r");
			long total = job.getTotalLength();
			for (long offset = 0; offset < total && !canceled; offset += 2097152L) {
				byte[] buffer;
				synchronized (runner.freeBuffers) {
					buffer = runner.obtainBuffer(runner.freeBuffers, total - offset);
				}
				int n = readWindow(in, buffer);
				if (n <= 0)
					break;
				job.processChunk(buffer, offset, n, job.usesFullCopy);
				while (!canceled && !runner.writeBuffers.offer(buffer))
					pause();
				job.sendMessage(runner.handler, 17, 0);
				job.sendMessage(runner.handler, 1, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			job.sendMessage(runner.handler, 3, 2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			IoUtils.close(in);
		}
	}
}
