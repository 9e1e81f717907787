/*
 * Checks the typed verification code on click, before anything is sent.
 */
package cn.com.syvodor.sm;

import android.text.TextUtils;
import android.view.View;

import com.talralin.util.tool.ToastUtil;

class SecurityCodeVerifyClickListener implements View.OnClickListener {

	final SecurityCodeActivity activity;

	SecurityCodeVerifyClickListener(SecurityCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String verifyCode = activity.securityEdit.getText().toString().trim();
		// Both activity.securityCode and the trimmed input must be non-empty. Otherwise only a
		// toast asking for the code appears and checkCode is not called.
		if(!TextUtils.isEmpty(activity.securityCode)&&!TextUtils.isEmpty(verifyCode)){
			activity.checkCode(verifyCode);
		}else {
			ToastUtil.showBottomShort(activity,"请输入验证码");
		}
	}
}
