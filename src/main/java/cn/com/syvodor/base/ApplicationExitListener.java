package cn.com.syvodor.base;

import android.app.Dialog;
import android.view.View;

class ApplicationExitListener implements View.OnClickListener {
    final ExtraBaseApplication application;
    private final Dialog getIndex;

    ApplicationExitListener(ExtraBaseApplication app, Dialog d) {
        application = app;
        getIndex = d;
    }

    /**
     * Exits the application first, then cancels the given dialog.
     */
    @Override
    public void onClick(View v) {
        application.exitApplication();
        getIndex.cancel();
    }
}
