/*
 * Dialog button handler that starts UserInfoActivity from the stored activity and then cancels the
 * dialog.
 */
package cn.com.syvodor.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.com.syvodor.user.UserInfoActivity;

class UserInfoClickListener implements View.OnClickListener {
    final ExtraBaseApplication application;
    private final Activity activity;
    private final Dialog dialog;

    UserInfoClickListener(ExtraBaseApplication app, Activity act, Dialog d) {
        application = app;
        activity = act;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // The stored activity is used as the context, so the new screen opens in that activity's
        // task and no new-task flag is needed.
        activity.startActivity(new Intent(activity, UserInfoActivity.class));
        dialog.cancel();
    }
}
