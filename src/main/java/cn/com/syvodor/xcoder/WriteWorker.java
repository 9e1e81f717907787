package cn.com.syvodor.xcoder;

import com.talralin.util.support.IoUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the coded windows in order, cut by clampLength, and recycles their buffers; waits while the
 * queue is empty until the runner's handler wakes it (message 17). Sends 19 once all is written.
 */
class WriteWorker extends XcodeThreadBase {
	final NormalXcodeRunner runner;

	WriteWorker(NormalXcodeRunner runner) {
		super(runner.job);
		this.runner = runner;
	}

	@Override
	public void run() {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(job.outputPath);
			long total = job.getTotalLength();
			for (long offset = 0; offset < total && !canceled; offset += 2097152L) {
				byte[] buffer;
				while ((buffer = (byte[]) runner.writeBuffers.poll()) == null && !canceled)
					pause();
				if (buffer == null)
					return;
				out.write(buffer, 0, job.clampLength(offset, buffer.length));
				synchronized (runner.freeBuffers) {
					runner.recycleBuffer(runner.freeBuffers, buffer);
				}
				job.sendMessage(runner.handler, 18, 0);
			}
			out.close();
			if (!canceled)
				job.sendMessage(runner.handler, 19, 0);
		} catch (IOException e) {
			e.printStackTrace();
			job.sendMessage(runner.handler, 3, 2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			IoUtils.close(out);
		}
	}
}
