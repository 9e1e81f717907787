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
		a.a.c jsonObject = (a.a.c) response;
		try {
			owner.openId = jsonObject.g("openid");
		} catch (a.a.b e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(owner.openId)) {
			owner.qqUserInfo = new com.tencent.connect.a_2(owner.getActivity(), owner.userInfoClient.a());
			owner.qqUserInfo.a(owner.userInfoListener);
		} else {
			owner.showResult(false);
		}
	}
}
