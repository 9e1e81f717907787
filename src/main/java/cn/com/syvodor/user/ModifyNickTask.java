/*
 * Sends the new nickname through AccountClient.changeNick and reports the outcome by toast; on
 * success it also closes the modify-nick screen.
 */
package cn.com.syvodor.user;

import cn.com.syvodor.account.AccountClient;
import cn.com.syvodor.account.AccountResult;
import com.talralin.util.tool.ToastUtil;

class ModifyNickTask implements Runnable {
    final ModifyNickClickListener listener;
    private final String nick;

    ModifyNickTask(ModifyNickClickListener modifyNickClickListener, String nickName) {
        listener = modifyNickClickListener;
        nick = nickName;
    }

    @Override
    public void run() {
        AccountResult result = new AccountClient(listener.activity).changeNick(nick, true);
        if (result.isSuccess()) {
            ToastUtil.showBottomShort(listener.activity, "修改成功");
            listener.activity.finish();
        } else if (!result.hasMessage()) {
            ToastUtil.showBottomShort(listener.activity, "修改失败");
        } else {
            ToastUtil.showBottomShort(listener.activity, result.getMessage());
        }
    }
}
