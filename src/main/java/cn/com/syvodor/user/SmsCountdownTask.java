/*
 * Runs one tick of the get-code button countdown, driven by the shared static
 * BindPhoneActivity.countdownSeconds.
 */
package cn.com.syvodor.user;

import android.graphics.Color;

import cn.com.syvodor.R;

class SmsCountdownTask implements Runnable {
    final BindPhoneActivity activity;

    SmsCountdownTask(BindPhoneActivity bindPhoneActivity) {
        activity = bindPhoneActivity;
    }

    @Override
    public void run() {
        // Each positive tick shows the value, decrements it and reposts activity.countdownTask one
        // second later. Starting from 60, the button reads 60秒 down to 1秒; then the run at 0
        // restores the green button and resets the counter to 60 for the next send.
        if (BindPhoneActivity.countdownSeconds > 0) {
            activity.codeButton.setBackgroundColor(Color.GRAY);
            activity.codeButton.setText(String.valueOf(BindPhoneActivity.countdownSeconds) + "秒");
            activity.codeButton.setClickable(false);
            BindPhoneActivity.countdownSeconds--;
            activity.handler.postDelayed(activity.countdownTask, 1000);
        } else {
            activity.codeButton.setBackgroundResource(R.drawable.xml_imb_green);
            activity.codeButton.setText("获取验证码");
            activity.codeButton.setClickable(true);
            BindPhoneActivity.countdownSeconds = 60;
        }
    }
}
