/*
 * Runnable that registers the nickname through AccountClient. On success it shows a toast and
 * opens KeySuccessActivity. On failure it shows the result's fail message when isReturned is true,
 * and a fixed toast otherwise.
 */
package cn.com.syvodor.user.key;

import android.content.Intent;

import cn.com.syvodor.account.AccountClient;
import cn.com.syvodor.account.AccountResult;
import com.talralin.util.tool.ToastUtil;

class NickCreateTask implements Runnable {
	final NickKeyFragment fragment;
	private final String nick;

	NickCreateTask(NickKeyFragment fragment, String nick) {
		this.fragment = fragment;
		this.nick = nick;
	}

	@Override
	public void run() {
		AccountClient client = new AccountClient(fragment.getActivity());
		AccountResult callResult = client.register(nick, "", true, false);
		if (callResult.isSuccess()) {
			ToastUtil.showBottomShort(fragment.getActivity(), "创建昵称成功");
			fragment.startActivity(new Intent(fragment.getActivity(), KeySuccessActivity.class));
		} else {
			if (callResult.isReturned()) {
				ToastUtil.showBottomShort(fragment.getActivity(), callResult.getFailMsg());
			} else {
				ToastUtil.showBottomShort(fragment.getActivity(), "");
			}
		}
	}
}
