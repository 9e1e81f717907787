/*
 * Checks the entered SMS code with PaymentClient.verifyMobile, pairing it with the message id
 * stored on BindPhoneActivity by SendSmsTask. The screen closes when the error code is 1; any
 * other code shows a failure toast.
 */
package cn.com.syvodor.user;

import cn.com.syvodor.account.ApiResponse;
import cn.com.syvodor.account.PaymentClient;
import cn.com.syvodor.info.SmInfo;
import com.talralin.util.tool.ToastUtil;

class VerifyPhoneTask implements Runnable {
    final BindPhoneActivity activity;
    private final String code;

    VerifyPhoneTask(BindPhoneActivity bindPhoneActivity, String code) {
        activity = bindPhoneActivity;
        this.code = code;
    }

    @Override
    public void run() {
        SmInfo smInfo = new SmInfo();
        smInfo.setPhone(code);
        smInfo.setMsgId(activity.msgId);
        ApiResponse result = new PaymentClient(activity.getApplicationContext()).verifyMobile(
                smInfo, true);
        int errorCode = result.getErrorCode();
        // Success is judged only by error code 1, not by isSuccess.
        if (errorCode == 1) {
            activity.finish();
        } else {
            ToastUtil.showBottomShort(activity.getApplicationContext(), "手机验证失败");
        }
    }
}
