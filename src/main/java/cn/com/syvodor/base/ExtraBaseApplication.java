package cn.com.syvodor.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.crash.CrashHandler;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.util.SearchHistory;

import com.talralin.util.base.AppApplication;

public class ExtraBaseApplication extends AppApplication {

	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		AppUtils.refresh(this);
		new CrashHandler(this);
		startService(new Intent(this, PushService2.class));
	}

	/**
	 * The password lock is on once the user switches it on in user info.
	 */
	public static boolean isPsdEnabled() {
		return (Boolean) SearchHistory.getPrefs(appContext).get("need_password", false);
	}

	/**
	 * Asks before closing every screen: exit, or stay. A user without a key is offered the key screen
	 * beside the exit button, one with no bound e-mail, phone or QQ the user info screen.
	 */
	@Override
	public void showExitDialog(Activity activity) {
		UserInfo user = AccountManager.getInstance(this).getUserInfo();
		Dialog dialog = new Dialog(activity, R.style.no_frame_small);
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_three_button, null);
		TextView prompt = (TextView) view.findViewById(R.id.dtb_txt_prompt);
		Button exit = (Button) view.findViewById(R.id.dtb_btn_positive);
		exit.setText("退出");
		Button offer = (Button) view.findViewById(R.id.dtb_btn_normal);
		if (!user.hasKey()) {
			prompt.setText("您还没有领取钥匙，确定退出密盒？");
			offer.setText("领取钥匙");
			offer.setOnClickListener(new KeyActivityClickListener(this, activity, dialog));
			exit.setOnClickListener(new ApplicationExitDialogListener(this, dialog));
		} else if (!user.isEmailBinded() && !user.isPhoneBinded() && !user.isQqBinded()) {
			prompt.setText("您还没有绑定账号，建议先绑定账号");
			offer.setText("个人信息");
			offer.setOnClickListener(new UserInfoClickListener(this, activity, dialog));
			exit.setOnClickListener(new ApplicationExitButtonListener(this, dialog));
		} else {
			prompt.setText("确定退出密盒？");
			exit.setOnClickListener(new ApplicationExitListener(this, dialog));
			offer.setVisibility(View.GONE);
			view.findViewById(R.id.dtb_imv_divider2).setVisibility(View.GONE);
		}
		Button stay = (Button) view.findViewById(R.id.dtb_btn_negative);
		stay.setText("取消");
		stay.setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Closes every screen.
	 */
	public void exitApplication() {
		finishAll();
	}
}
