package com.talralin.util.support;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, readers, files and sockets quietly; null entries are skipped.
 */
public class IoUtils {

	public static void close(Closeable... closeables) {
		for (Closeable c : closeables) {
			if (c == null) continue;
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
