/*
 * Callback that startLogin passes to tauthClient. a() ends the screen, and the error path reports
 * failure. A response with a non-empty openid creates qqUserInfo from userInfoClient and registers
 * the nickname listener. A JSON error leaves openId as it was, which is null on a first attempt
 * and so leads to failure.
 */
package cn.com.syvodor.user.key;

import android.text.TextUtils;

class QqOpenIdListener implements com.tencent.tauth.b {
	final QqLoginFragment owner;

	QqOpenIdListener(QqLoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		owner.finishLogin();
	}

	@Override
	public void a(com.tencent.tauth.d e) {
		owner.showResult(false);
	}

	@Override
	public void a(Object response) {
		org.json.JSONObject jsonObject = (org.json.JSONObject) response;
		try {
			owner.openId = jsonObject.getString("openid");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(owner.openId)) {
			owner.qqUserInfo = new com.tencent.connect.a(owner.getActivity(), owner.userInfoClient.a());
			owner.qqUserInfo.a(owner.userInfoListener);
		} else {
			owner.showResult(false);
		}
	}
}
