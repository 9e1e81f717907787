package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's alias/tags result callback: code 0 is success, 6002 a timeout.
 */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
