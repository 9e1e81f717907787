/*
 * Syncs the account profile in AsyncTask's background step, then ends the pull-to-refresh
 * animation and redraws the account text in onPostExecute.
 */
package cn.com.syvodor.user;

import android.os.AsyncTask;

import cn.com.syvodor.account.AccountClient;

class RefreshBalanceTask extends AsyncTask<Void, String, String[]> {
    final PayInfoActivity activity;

    RefreshBalanceTask(PayInfoActivity payInfoActivity) {
        activity = payInfoActivity;
    }

    protected void finishRefresh(String[] result) {
        super.onPostExecute(result);
        activity.refreshView.completeRefresh();
        activity.showAccountInfo();
    }

    protected String[] syncAccount(Void... params) {
        new AccountClient(activity).updateProfile(true, true);
        // The result is always null; onPostExecute only uses the call as a signal that the sync
        // has finished.
        return null;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return syncAccount(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        finishRefresh(result);
    }
}
