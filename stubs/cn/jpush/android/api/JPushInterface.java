package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the JPush SDK's entry point: push is not rebuilt here; it records what it is told.
 * An alias request is answered at once through the callback with the code in nextAliasResult
 * (0 = success, as the service would; a test may set 6002 for a timeout).
 */
public class JPushInterface {

	public static int aliasRequests;
	public static int nextAliasResult = 0;
	public static boolean stopped;
	public static int[] silenceTime;
	public static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		aliasRequests++;
		if (callback != null) {
			callback.gotResult(nextAliasResult, alias, tags);
		}
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
		silenceTime = new int[] {startHour, startMinute, endHour, endMinute};
	}
}
