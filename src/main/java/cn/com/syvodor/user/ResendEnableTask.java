/*
 * Posted to BindPhoneActivity's handler after an SMS is sent; it turns the resend text white and
 * makes it clickable again.
 */
package cn.com.syvodor.user;

import cn.com.syvodor.R;

class ResendEnableTask implements Runnable {
    final SendSmsTask task;

    ResendEnableTask(SendSmsTask sendSmsTask) {
        task = sendSmsTask;
    }

    @Override
    public void run() {
        task.activity.resendText.setTextColor(task.activity.getResources().getColor(R.color.white));
        task.activity.resendText.setClickable(true);
    }
}
