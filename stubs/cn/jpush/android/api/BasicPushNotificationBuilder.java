package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's default notification style builder; the app only creates one and
 * registers it.
 */
public class BasicPushNotificationBuilder {

	public BasicPushNotificationBuilder(Context context) {
	}
}
