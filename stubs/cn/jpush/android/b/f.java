package cn.jpush.android.b;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's usage statistics (JPushInterface.onResume / onPause under the
 * SDK's shrunk names): push is not rebuilt here; it only counts the screens in front.
 */
public class f {

	public static int resumed;

	public static void d(Context context) {
		resumed++;
	}

	public static void e(Context context) {
		resumed--;
	}
}
