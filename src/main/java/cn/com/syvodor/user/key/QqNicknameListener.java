package cn.com.syvodor.user.key;

class QqNicknameListener implements com.tencent.tauth.b {
	final QqLoginFragment owner;

	QqNicknameListener(QqLoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		owner.submitByType();
	}

	@Override
	public void a(com.tencent.tauth.d e) {
		owner.submitByType();
	}

	@Override
	public void a(Object response) {
		try {
			owner.nickname = ((a.a.c) response).g("nickname");
		} catch (a.a.b e) {
			e.printStackTrace();
		}
		owner.submitByType();
	}
}
