/*
 * Click handler that only cancels the dialog it was given. It leaves the application running and
 * starts no other screen.
 */
package cn.com.syvodor.base;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ExtraBaseApplication application;
    private final Dialog dialog;

    DialogDismissListener(ExtraBaseApplication app, Dialog d) {
        application = app;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
