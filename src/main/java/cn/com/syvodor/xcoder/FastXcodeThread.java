/*
 * Copies one span, from offset to offset plus length, from the input to the same place in the
 * output, and passes each buffer through processChunk first. Each read posts its byte count as
 * progress. A clean end posts the thread index, and an IOException posts failure code 2.
 */
package cn.com.syvodor.xcoder;

import com.talralin.util.support.IoUtils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 处理其中一段数据的线程
 */
class FastXcodeThread extends XcodeThreadBase {
	final FastXcodeRunner owner;
	private final int index;
	private final long offset;
	private final int length;

	public FastXcodeThread(FastXcodeRunner fastOwner, int index, long offset, int length) {
		super(fastOwner.job);
		this.owner = fastOwner;
		this.index = index;
		this.offset = offset;
		this.length = length;
	}

	@Override
	public void run() {
		RandomAccessFile in = null;
		RandomAccessFile out = null;
		try {
			// 一个读一个写
			in = new RandomAccessFile(owner.job.inputPath, "r");
			out = new RandomAccessFile(owner.job.outputPath, "rw");
			in.seek(offset);
			out.seek(offset);
			byte[] buffer = new byte[2097152];
			int bytesRead;
			long current = offset;
			long limit = offset + length;
			// Spans begin on buffer boundaries, so reads land on limit; only the final span's last
			// read may run past it, and clampLength trims what is written.
			while (!canceled && current < limit && (bytesRead = in.read(buffer)) != -1) {
				owner.job.processChunk(buffer, current, bytesRead, owner.job.usesFullCopy);
				out.write(buffer, 0, owner.job.clampLength(current, bytesRead));
				current += bytesRead;
				owner.job.sendMessage(owner.handler, 1, bytesRead);
			}
			if (!canceled)
				owner.job.sendMessage(owner.handler, 2, index);
		} catch (IOException e) {
			e.printStackTrace();
			owner.job.sendMessage(owner.handler, 3, 2);// 异常终止并退出其他线程
		} finally {
			IoUtils.close(in, out);
		}
	}

}
