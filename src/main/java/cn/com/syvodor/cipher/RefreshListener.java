package cn.com.syvodor.cipher;

import com.talralin.util.widget.OnRefreshListener;

/**
 * A pull on a cipher list scans its category again; the scan's Refresh event reloads the list.
 */
class RefreshListener implements OnRefreshListener {
    final CipherBaseActivity activity;

    RefreshListener(CipherBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.getCategory().getHandler(activity).setScanEnabled(true);
    }
}
