/*
 * Handles the limit dialog's other button. It cancels the dialog and opens UserInfoActivity from
 * the fragment instead of continuing with the original option.
 */
package cn.com.syvodor.plain;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.com.syvodor.user.UserInfoActivity;

class GotoCheckListener implements View.OnClickListener {
    private final Dialog dialog;
    final PlainChanelFragment fragment;

    GotoCheckListener(PlainChanelFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        fragment.startActivity(new Intent(fragment.getActivity(), UserInfoActivity.class));
    }
}
