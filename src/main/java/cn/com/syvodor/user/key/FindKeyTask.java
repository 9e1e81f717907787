/*
 * Runnable that asks AccountClient to send the password for the given email and reports the
 * outcome in a toast. On success it also queues BackPressTask on the UI handler so that the host
 * activity goes back.
 */
package cn.com.syvodor.user.key;

import cn.com.syvodor.account.AccountClient;
import cn.com.syvodor.account.AccountResult;
import com.talralin.util.base.AppApplication;
import com.talralin.util.tool.ToastUtil;

class FindKeyTask implements Runnable {
	final FindKeyFragment fragment;
	private final String email;

	FindKeyTask(FindKeyFragment fragment, String email) {
		this.fragment = fragment;
		this.email = email;
	}

	@Override
	public void run() {
		AccountClient client = new AccountClient(fragment.getActivity());
		AccountResult result = client.sendPassword(email, false);
		if (result.isSuccess()) {
			// The back press is queued through the UI handler rather than called directly from
			// this runnable, while the toast is raised directly.
			AppApplication.UIHandler.post(new BackPressTask(this));
			ToastUtil.showBottomLong(fragment.getActivity(), result.getSuccessMsg());
		} else {
			ToastUtil.showBottomShort(fragment.getActivity(), result.getFailMsg());
		}
	}
}
