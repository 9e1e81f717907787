/*
 * Base for the user screens: after the parent's onCreate runs, it loads the current account from
 * AccountManager into a field that subclasses read.
 */
package cn.com.syvodor.user;

import android.os.Bundle;

import cn.com.syvodor.base.PsdLockActivity;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.info.UserInfo;

public class BaseUserActivity extends PsdLockActivity {
    protected UserInfo account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = AccountManager.getInstance(this).getUserInfo();
    }
}
