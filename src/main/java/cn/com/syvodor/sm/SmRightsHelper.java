/*
 * Turns a SmInfo's rights into a bit set and returns the first mask from SmRightsMasks whose bits
 * are all present. It returns 0 when no mask fits.
 */
package cn.com.syvodor.sm;

import cn.com.syvodor.info.SmInfo;

public final class SmRightsHelper {

	static int matchRightsMask(SmInfo info) {
		int[] masks = SmRightsMasks.masks();
		int flags = computeRightsFlags(info);
		for (int mask : masks) {
			// A mask matches when flags contains all its bits. For example, flags 1|2|0x20 = 35
			// equals the first mask and returns 35. Flags 2|8 = 10 fails 35, 3 and 33, then
			// returns 10.
			if ((flags & mask) == mask) {
				return mask;
			}
		}
		return 0;
	}

	private static int computeRightsFlags(SmInfo info) {
		int flags = 0;
		if (info.isPayFile()) {
			flags |= 1;
		}
		if (info.hasOpenLeft()) {
			flags |= 2;
		}
		if (info.hasValidDates()) {
			flags |= 8;
		}
		if (info.hasRemainTime()) {
			flags |= 0x20;
		}
		// A remaining open count of zero still sets this bit, since the test is >= 0.
		if(info.getRemainOpenCount() >= 0){	// 打开次数（限次文件）
			flags |= 4;
		}
		if(info.getRemainCodeDays()>0){		// 提取码有效期（限次文件）
			flags |= 0x10;
		}
		if(info.getRemainYears() + info.getRemainDays()>0){		// 文件有效期（限时文件）
			flags |= 0x40;
		}
		return flags;
	}
}
