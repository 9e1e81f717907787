package cn.com.syvodor.plain;

import android.view.View;

/**
 * Sends the scan button's click, with its view id, to handleClick, so the limit check runs before
 * MediaActivity opens.
 */
class ScanClickListener implements View.OnClickListener {
    final PlainChanelFragment fragment;

    ScanClickListener(PlainChanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleClick(v.getId());
    }
}
