package cn.com.syvodor.plain;

import android.view.View;

/**
 * Starts encryption of the captured file in the owning activity.
 */
class EncryptClickListener implements View.OnClickListener {
    final CameraTakerActivity activity;

    EncryptClickListener(CameraTakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startEncrypt();
    }
}
