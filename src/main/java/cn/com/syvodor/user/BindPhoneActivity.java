/*
 * Verifies a phone number by SMS code in two steps, both run behind a dialog on the ThreadPool.
 * The code button checks the number and runs SendSmsTask. The other control, resendText, checks
 * the entered code and runs VerifyPhoneTask. A 60-second countdown is posted to the handler as
 * SmsCountdownTask. Its remaining seconds and the last stop time are static, so onResume can carry
 * the countdown on across a stop, even into a fresh instance.
 */
package cn.com.syvodor.user;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syvodor.R;

import com.talralin.util.support.PhoneUtils;
import com.talralin.util.tool.ThreadPool;
import com.talralin.util.tool.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证手机
 */
public class BindPhoneActivity extends BaseUserActivity implements View.OnClickListener {
    /** Static, so a running countdown carries over into a new instance; 60 means idle. */
    static int countdownSeconds = 60;
    /**
     * Set in onStop; onResume subtracts the time since then from the countdown.
     */
    private static long lastStopTimeMillis;
    EditText phoneEdit, codeEdit;
    Button codeButton;
    TextView resendText;
    Handler handler;
    Runnable countdownTask = new SmsCountdownTask(this);
    String msgId, securityCode, currentCode;
    // Each code sent, with its send time and message id
    Map<String, String> sendTimes = new HashMap<String, String>();
    Map<String, String> msgIds = new HashMap<String, String>();

    final void startCountdown() {
        handler.post(countdownTask);
    }

    @Override
    public void onClick(View v) {
        // The only other view registered here is resendText, so the else branch is the verify
        // step.
        if (v == codeButton) {
            String phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showBottomShort(this, "请输入手机号");
            } else if (!PhoneUtils.isValidPhone(phone)) {
                ToastUtil.showBottomShort(this, "手机号不合法");
            } else {
                ThreadPool.runWithDialog(this, new SendSmsTask(this, phone));
            }
        } else {
            String code = codeEdit.getText().toString().trim();
            // Both the typed code and securityCode must be non-empty; securityCode is never
            // assigned in this class.
            if (TextUtils.isEmpty(securityCode) || TextUtils.isEmpty(code)) {
                ToastUtil.showBottomShort(this, "请输入验证码");
            } else {
                // A code from an earlier send is checked under its own message id
                if (msgIds.containsKey(code)) {
                    msgId = msgIds.get(code);
                }
                ThreadPool.runWithDialog(this, new VerifyPhoneTask(this, code));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        handler = new Handler();
        phoneEdit = (EditText) findViewById(R.id.abp_edt_phone);
        codeEdit = (EditText) findViewById(R.id.abp_edt_code);
        codeButton = (Button) findViewById(R.id.abp_btn_code);
        resendText = (TextView) findViewById(R.id.abp_txt_submit);
        resendText.setOnClickListener(this);
        // Enabled once a code is sent (ResendEnableTask)
        resendText.setTextColor(getResources().getColor(R.color.disabled));
        resendText.setClickable(false);
        codeButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continue a running countdown, minus the seconds spent while stopped
        int interval = (int) ((System.currentTimeMillis() - lastStopTimeMillis) / 1000);
        if (countdownSeconds < 60 && interval < countdownSeconds) {
            countdownSeconds -= interval;
            startCountdown();
        } else {
            countdownSeconds = 60;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ticks while hidden; onResume restarts them from the adjusted count.
        handler.removeCallbacks(countdownTask);
        lastStopTimeMillis = System.currentTimeMillis();
    }
}
