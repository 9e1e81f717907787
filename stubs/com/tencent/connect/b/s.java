// Stand-in for the QQ open SDK's session holder (obfuscated name com.tencent.connect.b.s). It keeps no session.
package com.tencent.connect.b;

import android.content.Context;

public class s {
	public static s a(String appId, Context context) {
		return new s();
	}

	/** Whether a session is still valid: never, so each sign-in goes through login. */
	public boolean b() {
		return false;
	}

	/** The token handed to the user-info client. */
	public Object a() {
		return this;
	}

	public void a(Context context) {
	}
}
