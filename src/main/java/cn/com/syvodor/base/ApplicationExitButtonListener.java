package cn.com.syvodor.base;

import android.app.Dialog;
import android.view.View;

class ApplicationExitButtonListener implements View.OnClickListener {
    final ExtraBaseApplication application;
    private final Dialog getIndex;

    ApplicationExitButtonListener(ExtraBaseApplication app, Dialog d) {
        application = app;
        getIndex = d;
    }

    /**
     * Exits the application, then cancels the dialog, matching the other exit listeners.
     */
    @Override
    public void onClick(View v) {
        application.exitApplication();
        getIndex.cancel();
    }
}
