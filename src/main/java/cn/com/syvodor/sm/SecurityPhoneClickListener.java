/*
 * Validates the typed phone number before asking the activity to request a code for it.
 */
package cn.com.syvodor.sm;

import android.text.TextUtils;
import android.view.View;

import com.talralin.util.support.PhoneUtils;
import com.talralin.util.tool.ToastUtil;

class SecurityPhoneClickListener implements View.OnClickListener {

	final SecurityCodeActivity activity;

	SecurityPhoneClickListener(SecurityCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneEdit.getText().toString().trim();
		// The trimmed input is checked in two steps. Blank input gives an enter-phone toast, a
		// number PhoneUtils rejects gives an invalid-number toast, and only a valid number reaches
		// requestSecurityCode.
		if(TextUtils.isEmpty(phone)){
			ToastUtil.showBottomShort(activity,"请输入手机号");
		}else {
			if (PhoneUtils.isValidPhone(phone)){
				activity.requestSecurityCode(phone);
			}else {
				ToastUtil.showBottomShort(activity,"手机号不合法");
			}
		}
	}
}
