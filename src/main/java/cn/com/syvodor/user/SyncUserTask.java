/*
 * Refreshes the account profile through AccountClient.updateProfile; UserInfoActivity runs it
 * through ThreadPool.
 */
package cn.com.syvodor.user;

import cn.com.syvodor.account.AccountClient;

class SyncUserTask implements Runnable {
    final UserInfoActivity activity;

    SyncUserTask(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public void run() {
        new AccountClient(activity).updateProfile(true, true);
    }
}
