/*
 * Fetches the current user from the server and reconciles it with the locally stored user info. If
 * the server password differs, the local copy takes the server value; when password protection is
 * enabled, an event is posted, a toast is shown and the password entry screen is opened. Whenever
 * the fetch returns user info, the money value is copied and the local info is saved. If no user
 * info comes back, nothing changes.
 */
package cn.com.syvodor.media;

import android.app.Activity;
import android.content.Intent;

import cn.com.syvodor.account.AccountClient;
import cn.com.syvodor.account.AccountResult;
import cn.com.syvodor.base.ExtraBaseApplication;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.main.InsertPsdActivity;
import cn.com.syvodor.util.EventType;
import com.talralin.util.tool.EventNotifier;
import com.talralin.util.tool.ToastUtil;

/**
 * 密码修改检查器,后台检测服务器上密码是否更改
 */
public class PasswordChangeChecker implements Runnable {
    final Activity activity;

    public PasswordChangeChecker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserInfo localInfo = AccountManager.getInstance(this.activity).getUserInfo();
        AccountClient client = new AccountClient(this.activity);
        AccountResult result = client.fetchUser();
        if (result.getUserInfo() != null) {
            // 判断密码是否改变,如果改变则要求重新输入密码
            UserInfo serverInfo = result.getUserInfo();
            if (!serverInfo.getPassword().equals(localInfo.getPassword())) {
                // The local password is updated whether or not password protection is enabled.
                localInfo.setPassword(serverInfo.getPassword());
                if (ExtraBaseApplication.isPsdEnabled()) {
                    EventNotifier.getInstance().post(EventType.Psd);
                    ToastUtil.showBottomShort(this.activity, "密码已改变，需要重新输入");
                    Intent intent = new Intent(this.activity, InsertPsdActivity.class);
                    intent.putExtra("type", "insert_cipher");
                    this.activity.startActivity(intent);
                }
            }

            localInfo.setMoney(serverInfo.getMoney());
            // Saving runs on every fetch that returns user info, so the money value is stored even
            // when the password is unchanged.
            AccountManager.getInstance(this.activity).saveUserInfo(localInfo);
        }

    }
}
