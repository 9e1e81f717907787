package cn.com.syvodor.service;

import android.app.Activity;
import android.content.Intent;

import com.talralin.util.tool.ToastUtil;

/**
 * WeChat customer service: opens the WeChat app, where the service account answers.
 */
public class ServiceHelper {
	static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static void openCustomerService(Activity activity) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
		if (intent == null)
			ToastUtil.showBottomShort(activity, "未安装微信");
		else
			activity.startActivity(intent);
	}
}
