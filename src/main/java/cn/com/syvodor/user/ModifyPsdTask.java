/*
 * Submits a new password through AccountClient.changePassword and reports the result. The
 * activity's fromType picks between "create" and "modify" wording, and for "from_cipher" a
 * successful change also opens MediaActivity.
 */
package cn.com.syvodor.user;

import android.content.Intent;

import cn.com.syvodor.account.AccountClient;
import cn.com.syvodor.account.AccountResult;
import cn.com.syvodor.media.MediaActivity;
import com.talralin.util.tool.ToastUtil;

class ModifyPsdTask implements Runnable {
    final ModifyPsdActivity activity;
    private final String password;

    ModifyPsdTask(ModifyPsdActivity modifyPsdActivity, String password) {
        activity = modifyPsdActivity;
        this.password = password;
    }

    @Override
    public void run() {
        AccountResult result = new AccountClient(activity).changePassword(password, true);
        if (result.isSuccess()) {
            ToastUtil.showBottomShort(activity, activity.fromType.equals("from_cipher") ? "创建密码成功！"
                    : "修改密码成功！");
            // Only the "from_cipher" path opens the media screen, with extras that mark the cipher
            // listing; both paths then close this screen.
            if (activity.fromType.equals("from_cipher")) {
                Intent i = new Intent(activity, MediaActivity.class);
                i.putExtra("type", "tag_cipher_total");
                i.putExtra("cipher", true);
                i.putExtra("from_sm", false);
                activity.startActivity(i);
            }
            activity.finish();
        } else if (!result.hasMessage()) {
            ToastUtil.showBottomShort(activity, activity.fromType.equals("from_cipher") ? "创建密码失败！"
                    : "修改密码失败！");
        } else {
            ToastUtil.showBottomShort(activity, result.getMessage());
        }
    }
}
