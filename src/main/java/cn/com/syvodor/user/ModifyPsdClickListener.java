/*
 * Checks the new password and its confirmation on the modify-password screen before asking the
 * activity to save it.
 */
package cn.com.syvodor.user;

import android.text.TextUtils;
import android.view.View;

import com.talralin.util.tool.ToastUtil;

class ModifyPsdClickListener implements View.OnClickListener {
    final ModifyPsdActivity activity;

    ModifyPsdClickListener(ModifyPsdActivity modifyPsdActivity) {
        activity = modifyPsdActivity;
    }

    @Override
    public void onClick(View v) {
        String password = activity.passwordEdit.getText().toString().trim();
        String confirm = activity.confirmEdit.getText().toString().trim();
        // The order decides which message is shown: empty fields first, then a mismatch, then the
        // activity's own validity check. Only input that passes all three reaches savePassword.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
            ToastUtil.showBottomShort(activity, "密码不能为空！");
        } else if (!password.equals(confirm)) {
            ToastUtil.showBottomShort(activity, "新密码不一致！");
        } else if (activity.isValidPassword(password) && activity.isValidPassword(confirm)) {
            activity.savePassword(password);
        } else {
            ToastUtil.showBottomShort(activity, "请输入由4-16位字母、数字或下划线组成的密码");
        }
    }
}
