/*
 * Click handler that calls exitApplication on the stored application and then cancels the dialog
 * given at construction.
 */
package cn.com.syvodor.base;

import android.app.Dialog;
import android.view.View;

class ApplicationExitListener implements View.OnClickListener {
    final ExtraBaseApplication application;
    private final Dialog dialog;

    ApplicationExitListener(ExtraBaseApplication app, Dialog d) {
        application = app;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        application.exitApplication();
        dialog.cancel();
    }
}
