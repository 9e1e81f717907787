/*
 * Keeps one process-wide account record and mirrors it to a private preferences file named
 * "account". The constructor reads every field back through load, and saveUserInfo copies a new
 * profile into the shared UserInfo and writes all its fields at once. getUserInfo and getKeyInfo
 * hand out that same live object, so every holder sees later saves without fetching again.
 */
package cn.com.syvodor.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.com.syvodor.info.UserInfo;

/**
 * Holds the signed-in account and keeps it in the app's preferences, so a restart finds it again.
 * Everyone shares one UserInfo instance; saving copies into it.
 */
public class AccountManager {

	/**
	 * Created on the first getInstance call; later calls ignore their context argument.
	 */
	private static AccountManager instance;

	private final SharedPreferences prefs;
	private final UserInfo user = new UserInfo();

	private AccountManager(Context context) {
		// Uses the application context so the singleton holds no activity.
		prefs = context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
		load();
	}

	public static synchronized AccountManager getInstance(Context context) {
		if (instance == null) instance = new AccountManager(context);
		return instance;
	}

	public UserInfo getUserInfo() {
		return user;
	}

	/** The key is the signed-in account itself (hasKey: user name and uid present). */
	public UserInfo getKeyInfo() {
		return user;
	}

	public synchronized void saveUserInfo(UserInfo info) {
		// Passing the shared instance itself skips the copy and just persists its current fields.
		if (info != user) user.copyFrom(info);
		// Preferences hold no byte arrays, so the uid is stored as NO_WRAP Base64 text; commit
		// finishes the write before returning.
		prefs.edit().putString("userName", user.getUserName()).putString("password", user.getPassword())
				.putString("uid", Base64.encodeToString(user.getUid(), Base64.NO_WRAP))
				.putString("email", user.getEmail()).putString("phone", user.getPhone()).putString("nick", user.getNick())
				.putString("openId", user.getOpenId()).putString("qqNick", user.getQqNick()).putString("money", user.getMoney())
				.putInt("emailBinded", user.getEmailBinded()).putInt("phoneBinded", user.getPhoneBinded())
				.putInt("qqBinded", user.getQqBinded()).putInt("notice", user.getNotice()).putInt("level", user.getLevel())
				.putInt("appType", user.getAppType()).commit();
	}

	private void load() {
		user.setUserName(prefs.getString("userName", ""));
		user.setPassword(prefs.getString("password", ""));
		// With no stored uid, the empty default decodes to a zero-length array rather than null.
		user.setUid(Base64.decode(prefs.getString("uid", ""), Base64.NO_WRAP));
		user.setEmail(prefs.getString("email", ""));
		user.setPhone(prefs.getString("phone", ""));
		user.setNick(prefs.getString("nick", ""));
		user.setOpenId(prefs.getString("openId", ""));
		user.setQqNick(prefs.getString("qqNick", ""));
		user.setMoney(prefs.getString("money", ""));
		user.setEmailBinded(prefs.getInt("emailBinded", 0));
		user.setPhoneBinded(prefs.getInt("phoneBinded", 0));
		user.setQqBinded(prefs.getInt("qqBinded", 0));
		user.setNotice(prefs.getInt("notice", 0));
		user.setLevel(prefs.getInt("level", 0));
		user.setAppType(prefs.getInt("appType", 0));
	}
}
