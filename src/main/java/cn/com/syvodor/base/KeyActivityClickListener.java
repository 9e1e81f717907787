/*
 * Dialog button handler that opens KeyActivity from the stored activity, passing key_current set
 * to key_key, and then cancels the dialog.
 */
package cn.com.syvodor.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.com.syvodor.user.key.KeyActivity;

class KeyActivityClickListener implements View.OnClickListener {
    final ExtraBaseApplication application;
    private final Activity activity;
    private final Dialog dialog;

    KeyActivityClickListener(ExtraBaseApplication app, Activity act, Dialog d) {
        application = app;
        activity = act;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, KeyActivity.class);
        intent.putExtra("key_current", "key_key");
        activity.startActivity(intent);
        // The dialog is cancelled only after startActivity returns, so it stays up while the
        // launch is requested.
        dialog.cancel();
    }
}
