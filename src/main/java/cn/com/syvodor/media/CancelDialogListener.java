/*
 * Click listener that cancels the dialog it was built with; the launcher is kept in a field but
 * never read here.
 */
package cn.com.syvodor.media;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final MediaLauncher launcher;
    private final Dialog dialog;

    CancelDialogListener(MediaLauncher launcher, Dialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
