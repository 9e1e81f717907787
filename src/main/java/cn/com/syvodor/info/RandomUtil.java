/*
 * One shared Random supplies the value each SmInfo stores when constructed.
 */
package cn.com.syvodor.info;

import java.util.Random;

public class RandomUtil {
	private static final Random random = new Random();

	public static int randomInt() {
		return random.nextInt();
	}
}
