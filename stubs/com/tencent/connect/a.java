// Stand-in for the QQ open SDK's UserInfo client (obfuscated name com.tencent.connect.a). The nickname it
// answers is the one its caller (a test or the start) put in nickname; none means an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONException;
import org.json.JSONObject;

public class a {
	public static String nickname;

	public a(Context context, Object token) {
	}

	/** Gets the user info: {"nickname": nickname} or an error, on the main thread. */
	public void a(final b listener) {
		final String nick = nickname;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (nick == null) {
				listener.a(new d("no user info"));
				return;
			}
			try {
				listener.a(new JSONObject().put("nickname", nick));
			} catch (JSONException e) {
				listener.a(new d(e.getMessage()));
			}
		});
	}
}
