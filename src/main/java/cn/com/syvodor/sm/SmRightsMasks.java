package cn.com.syvodor.sm;

final class SmRightsMasks {

	// flag combinations, matched in this order
	static final int[] masks() {
		// Order matters: 35 (1|2|0x20) is tried before its subsets 3 and 33.
		return new int[] {
				35, 3, 33, 10, 2, 8
		};
	}

}
