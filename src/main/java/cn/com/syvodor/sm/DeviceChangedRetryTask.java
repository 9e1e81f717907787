/*
 * Makes no server request: it shows a toast saying the application will be made at the next open
 * or read, then finishes the activity.
 */
package cn.com.syvodor.sm;

import com.talralin.util.tool.ToastUtil;

class DeviceChangedRetryTask implements Runnable {

	final DeviceChangedRetryListener owner;

	DeviceChangedRetryTask(DeviceChangedRetryListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtil.showBottomShort(owner.activity, "再次打开/阅读时进行申请");
		owner.activity.finish();
	}
}
