package cn.com.syvodor.reader;

import android.media.MediaDataSource;

/**
 * Feeds a decrypted file held in memory to MediaPlayer, so no plain copy is written to storage.
 */
class BytesDataSource extends MediaDataSource {
	private final byte[] data;

	BytesDataSource(byte[] data) {
		this.data = data;
	}

	@Override
	public int readAt(long position, byte[] buffer, int offset, int size) {
		if (position >= data.length) {
			return -1;
		}
		int n = (int) Math.min(size, data.length - position);
		System.arraycopy(data, (int) position, buffer, offset, n);
		return n;
	}

	@Override
	public long getSize() {
		return data.length;
	}

	@Override
	public void close() {
	}
}
