/*
 * Starts a new RefreshBalanceTask each time the pull-to-refresh view reports a refresh. An
 * AsyncTask instance can execute only once, so each pull needs a fresh one.
 */
package cn.com.syvodor.user;

import com.talralin.util.widget.OnRefreshListener;

class PayInfoRefreshListener implements OnRefreshListener {
    final PayInfoActivity activity;

    PayInfoRefreshListener(PayInfoActivity payInfoActivity) {
        activity = payInfoActivity;
    }

    @Override
    public void onRefresh() {
        new RefreshBalanceTask(activity).execute();
    }
}
