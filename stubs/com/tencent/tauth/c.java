// Stand-in for the QQ open SDK's Tencent login client (obfuscated name com.tencent.tauth.c). Signs nobody in:
// the openid it answers is the one its caller (a test or the start) put in openId; none means a login error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class c {
	public static String openId;

	public static c a(String appId, Context context) {
		return new c();
	}

	/** Login; answers on the main thread like the SDK's auth screen: {"openid": openId} or an error. */
	public void a(Activity activity, String scope, final b listener, String s1, String s2, String s3) {
		final String id = openId;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (id == null) {
				listener.a(new d("no login"));
				return;
			}
			try {
				listener.a(new JSONObject().put("openid", id));
			} catch (JSONException e) {
				listener.a(new d(e.getMessage()));
			}
		});
	}

	public void a(Context context) {
	}
}
