/*
 * Requests an SMS code for the entered phone through PaymentClient. On success it stores the phone
 * in the account and saves the account through AccountManager. It records the returned message id
 * and security code on BindPhoneActivity, then starts the countdown and posts ResendEnableTask to
 * the handler.
 */
package cn.com.syvodor.user;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.com.syvodor.account.ApiResponse;
import cn.com.syvodor.account.PaymentClient;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.info.SmInfo;
import com.talralin.util.tool.ToastUtil;

class SendSmsTask implements Runnable {
    final BindPhoneActivity activity;
    private final String phone;

    SendSmsTask(BindPhoneActivity bindPhoneActivity, String phone) {
        activity = bindPhoneActivity;
        this.phone = phone;
    }

    @Override
    public void run() {
        SmInfo smInfo = new SmInfo();
        smInfo.setPhone(phone);
        System.out.println("aaa");
        ApiResponse result = new PaymentClient(activity.getApplicationContext())
                .requestSmsCode(smInfo, false);
        if (result.isSuccess()) {
            activity.account.setPhone(phone);
            AccountManager.getInstance(activity).saveUserInfo(activity.account);
            activity.msgId = result.getData().getMsgId();
            activity.securityCode = result.getData().getSecurityCode();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(new Date());
            // Both maps are keyed by the security code, so a repeated code overwrites its earlier
            // send time and message id.
            activity.sendTimes.put(activity.securityCode, time);
            activity.msgIds.put(activity.securityCode, activity.msgId);
            activity.currentCode = activity.securityCode;
            activity.startCountdown();
            activity.handler.post(new ResendEnableTask(this));
        } else if (result.getErrorCode() == 256) {
            ToastUtil.showBottomShort(activity.getApplicationContext(), "验证失败，该手机号已使用!");
        }
    }
}
