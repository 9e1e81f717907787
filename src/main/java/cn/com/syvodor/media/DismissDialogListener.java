/*
 * Click listener that cancels, rather than dismisses, its dialog, exactly as CancelDialogListener
 * does; the launcher field is not read here.
 */
package cn.com.syvodor.media;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MediaLauncher launcher;
    private final Dialog dialog;

    DismissDialogListener(MediaLauncher launcher, Dialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
