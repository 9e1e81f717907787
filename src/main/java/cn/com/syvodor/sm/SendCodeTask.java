/*
 * Requests a security code for the given phone through PaymentClient. On success it stores the
 * message id and code on the activity, starts the countdown and posts EnableSendButtonTask to the
 * activity's handler. On failure it shows a toast and changes no state.
 */
package cn.com.syvodor.sm;

import cn.com.syvodor.account.ApiResponse;
import cn.com.syvodor.account.PaymentClient;
import cn.com.syvodor.info.SmInfo;
import com.talralin.util.tool.ToastUtil;

class SendCodeTask implements Runnable
{
	SendCodeTask(SecurityCodeActivity activity, String phone)
	{
		this.activity = activity;
		this.phone = phone;
	}

	final SecurityCodeActivity activity;

	private final String phone;

	@Override
	public void run()
	{
		SmInfo smInfo = new SmInfo();
		smInfo.setPhone(phone);
		ApiResponse response = new PaymentClient(activity.getApplicationContext()).requestCode(smInfo, true);
		if (response.isSuccess())
		{
			// msgId and securityCode are set before the submit text is re-enabled, so they are in
			// place before a submit can be tapped.
			activity.msgId = response.getResult().getMsgId();
			activity.securityCode = response.getResult().getSecurityCode();
			activity.startCountdown();
			activity.handler.post(new EnableSendButtonTask(this));
		} else
		{
			// An error code of 0 is shown as a hint to check the phone number; any other code
			// shows the response's own message.
			if (response.getErrorCode() == 0)
				ToastUtil.showBottomShort(activity.getApplicationContext(), "请检查手机号是否正确");
			else
				ToastUtil.showBottomShort(activity.getApplicationContext(), response.getMessage());
		}
	}
}
