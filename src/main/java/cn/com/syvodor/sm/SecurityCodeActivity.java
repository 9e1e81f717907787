/*
 * Activity that checks a phone number's verification code before opening SmReaderActivity. Both
 * click listeners and the send and countdown tasks are built with this activity. The countdown
 * runs as a Runnable posted to one Handler. countdownSeconds and lastStopTimeMillis are static, so
 * onStop can pause a countdown and onStart can resume it, even in a new instance.
 */
package cn.com.syvodor.sm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.res.Color;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;
import cn.com.syvodor.util.IntentUtil;
import com.talralin.util.tool.ThreadPool;
import com.talralin.util.tool.ToastUtil;

public class SecurityCodeActivity extends ProjectBaseActivity {
	EditText phoneEdit;
	EditText securityEdit;
	TextView submitText;
	Button getCodeButton;
	Handler handler;
	String securityCode, msgId;
	/**
	 * A value of 60 marks no running countdown, which is the test onStart uses.
	 */
	static short countdownSeconds = 60;
	private static long lastStopTimeMillis;
	Runnable countdownTask = new SecurityCodeCountdownTask(this);

	final void checkCode(String code) {
		// While securityCode is still null, every entry fails here, because equals on null returns
		// false.
		if (!code.equals(securityCode))
			ToastUtil.showBottomShort(this, "验证码不正确");
		else {
			Intent intent = IntentUtil.intentFor(this, SmReaderActivity.class);
			intent.putExtra("from_security", true);
			intent.putExtra("msg_id", msgId);
			intent.putExtra("security_code", securityCode);
			startActivity(intent);
			// Pending ticks are removed before finish(), and the button reset is posted to the
			// same handler.
			resetCountdown();
			finish();
		}
	}

	final void startCountdown() {
		handler.post(countdownTask);
	}

	final void requestSecurityCode(String phone) {
		ThreadPool.runWithDialog(this,
				new SendCodeTask(this, phone));
	}

	private void stopCountdown() {
		handler.removeCallbacks(countdownTask);
	}

	private void resetCountdown() {
		handler.removeCallbacks(countdownTask);
		handler.post(new ResetCodeButtonTask(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_security_code);
		// The no-argument Handler binds to the looper of the thread running onCreate, so posted
		// ticks run there. It must exist before onStart calls startCountdown.
		handler = new Handler();
		phoneEdit = (EditText) findViewById(ViewIds.asc_edt_phone);
		securityEdit = (EditText) findViewById(ViewIds.asc_edt_security);
		getCodeButton = (Button) findViewById(ViewIds.asc_btn_get_security);
		submitText = (TextView) findViewById(ViewIds.asc_txt_submit);
		// The submit control starts greyed out and unclickable.
		submitText.setTextColor(getResources().getColor(Color.disabled));
		submitText.setClickable(false);
		submitText.setOnClickListener(new SecurityCodeVerifyClickListener(this));
		getCodeButton.setOnClickListener(new SecurityPhoneClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Continue a running countdown, minus the seconds spent while stopped
		final int interval = (int) ((System.currentTimeMillis() - lastStopTimeMillis) / 1000);
		// Example: stopped with 45 seconds left and started again 10 seconds later gives 35. Started
		// 50 seconds later, or with no countdown running (60), it resets to 60.
		if (countdownSeconds < 60 && interval < countdownSeconds) {
			countdownSeconds -= interval;
			startCountdown();
		} else
			countdownSeconds = 60;
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopCountdown();
		// Taken after the ticks are removed, so onStart can subtract the time spent stopped.
		lastStopTimeMillis = System.currentTimeMillis();
	}
}
