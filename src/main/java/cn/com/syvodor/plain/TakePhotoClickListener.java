package cn.com.syvodor.plain;

import android.view.View;

/**
 * Sends the take-photo button's click, with its view id, to handleClick, so the limit check runs
 * before the capture dialog appears.
 */
class TakePhotoClickListener implements View.OnClickListener {
    final PlainChanelFragment fragment;

    TakePhotoClickListener(PlainChanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleClick(v.getId());
    }
}
