package cn.com.syvodor.info;

import java.util.Random;

public class RandomUtil {
	/**
	 * A fresh Random is seeded from the current millisecond each time. Calls made within the same
	 * millisecond return the same value.
	 */
	public static int randomInt() {
		return new Random(System.currentTimeMillis()).nextInt();
	}
}
