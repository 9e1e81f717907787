/*
 * Click handler for a dialog button: it asks the application to exit, then cancels the dialog it
 * was built with.
 */
package cn.com.syvodor.base;

import android.app.Dialog;
import android.view.View;

class ApplicationExitButtonListener implements View.OnClickListener {
    final ExtraBaseApplication application;
    private final Dialog dialog;

    ApplicationExitButtonListener(ExtraBaseApplication app, Dialog d) {
        application = app;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Exit is requested first, so the dialog is still showing while exitApplication runs.
        application.exitApplication();
        dialog.cancel();
    }
}
