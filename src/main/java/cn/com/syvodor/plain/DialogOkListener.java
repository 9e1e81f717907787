/*
 * Handles the OK button of the limit dialog. It cancels the dialog, then continues with the
 * original option through onOptionClicked, which does not repeat the limit check.
 */
package cn.com.syvodor.plain;

import android.app.Dialog;
import android.view.View;

class DialogOkListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int viewId;
    final PlainChanelFragment fragment;

    DialogOkListener(PlainChanelFragment fragment, Dialog dialog, int viewId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.viewId = viewId;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        fragment.onOptionClicked(viewId);
    }
}
