package cn.jpush.android.b;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's usage statistics (JPushInterface.onResume / onPause under the
 * SDK's shrunk names): push is not rebuilt here; nothing is counted.
 */
public class f {

	public static void d(Context context) {
	}

	public static void e(Context context) {
	}
}
