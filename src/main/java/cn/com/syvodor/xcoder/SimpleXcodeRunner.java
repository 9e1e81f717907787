package cn.com.syvodor.xcoder;

import android.os.Handler;
import android.os.Looper;

import com.talralin.util.support.IoUtils;
import com.talralin.util.tool.ThreadPool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Codes the whole file on one pool thread in 2 MiB windows from offset 0, as the other runners do,
 * and reports on the main looper.
 */
class SimpleXcodeRunner implements Runnable {
	final XCoderJob job;
	private final Handler handler = new Handler(Looper.getMainLooper());

	SimpleXcodeRunner(XCoderJob job) {
		this.job = job;
	}

	public void start() {
		ThreadPool.runAsync(this);
	}

	@Override
	public void run() {
		if (job.failType != 0) {// refused footer: nothing is written
			report(false, job.failType, 0);
			return;
		}
		RandomAccessFile in = null;
		FileOutputStream out = null;
		try {
			in = new RandomAccessFile(job.inputPath, "r");
			out = new FileOutputStream(job.outputPath);
			byte[] buffer = new byte[2097152];
			long total = job.getTotalLength();
			for (long offset = 0; offset < total; offset += buffer.length) {
				int n = ReadWorker.readWindow(in, buffer);
				if (n <= 0)
					break;
				job.processChunk(buffer, offset, n, job.usesFullCopy);
				out.write(buffer, 0, job.clampLength(offset, n));
				report(true, 0, n);
			}
			out.close();
			job.writeOutput();
			report(true, 0, -1);
		} catch (IOException e) {
			e.printStackTrace();
			report(false, 2, 0);
		} finally {
			IoUtils.close(in, out);
		}
	}

	/** Progress (bytes >= 0), done (bytes -1) or failure, delivered on the main looper. */
	private void report(final boolean ok, final int type, final int bytes) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				TaskCallback callback = job.coder.callback;
				if (callback == null)
					return;
				if (!ok)
					callback.onFileFailed(job.inputPath, type);
				else if (bytes >= 0)
					callback.onProgress(bytes);
				else
					callback.onFileDone(TranscodeResult.create(job.inputPath, job.outputPath));
			}
		});
	}
}
