package cn.com.syvodor.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.com.syvodor.user.key.KeyActivity;

class KeyActivityClickListener implements View.OnClickListener {
    final ExtraBaseApplication application;
    private final Activity getApp;
    private final Dialog getIndex;

    KeyActivityClickListener(ExtraBaseApplication app, Activity act, Dialog d) {
        application = app;
        getApp = act;
        getIndex = d;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getApp, KeyActivity.class);
        // Passes key_current set to key_key to KeyActivity; the dialog is cancelled after the
        // launch, not before.
        intent.putExtra("key_current", "key_key");
        getApp.startActivity(intent);
        getIndex.cancel();
    }
}
