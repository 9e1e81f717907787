/*
 * Stores up to 20 distinct search terms in a shared-preferences string set.
 */
package cn.com.syvodor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talralin.util.tool.PrefsHelper;

import java.util.HashSet;
import java.util.Set;

/**软件默认共享的参数
 */
public class SearchHistory {

	public static PrefsHelper getPrefs(Context context) {
		return PrefsHelper.init(context, "CBaseFragmentActivity");
	}

	// 记住搜索内容
	public static void addSearchHistory(Context context, String find) {
		PrefsHelper prefsHelper = getPrefs(context);
		SharedPreferences prefs = prefsHelper.getPrefs();
		// 复制一份，SharedPreferences返回的集合不能直接修改
		Set<String> set = new HashSet<String>(prefs.getStringSet("auto_search", new HashSet<String>()));
		// A term already stored is ignored, so nothing is written.
		if (set.contains(find))
			return;
		// At the 20 limit one element is dropped; HashSet has no order, so it is arbitrary, not
		// the oldest.
		if (set.size() == 20)
			set.remove(set.iterator().next());
		set.add(find);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putStringSet("auto_search", set);
		editor.commit();
	}

}
