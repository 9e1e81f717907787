/*
 * Callback registered on qqUserInfo. All three of its methods end in submitByType, and only the
 * response path first copies the nickname from the JSON object, so a failed or empty lookup still
 * proceeds.
 */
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
			owner.nickname = ((org.json.JSONObject) response).getString("nickname");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		owner.submitByType();
	}
}
