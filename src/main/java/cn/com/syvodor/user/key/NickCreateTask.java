package cn.com.syvodor.user.key;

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
		AccountResult callResult = client.changeNick(nick, true);
		if (callResult.isSuccess()) {
			ToastUtil.showBottomShort(fragment.getActivity(), "创建昵称成功");
		} else {
			if (callResult.isReturned()) {
				ToastUtil.showBottomShort(fragment.getActivity(), callResult.getFailMsg());
			} else {
				ToastUtil.showBottomShort(fragment.getActivity(), "");
			}
		}
	}
}
