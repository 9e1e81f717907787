/*
 * Click handler that opens the user info screen from the given context, then cancels the dialog;
 * the launcher field is not read here.
 */
package cn.com.syvodor.media;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.syvodor.user.UserInfoActivity;

class UserInfoOpenListener implements View.OnClickListener {
    final MediaLauncher launcher;
    private final Context context;
    private final Dialog dialog;

    UserInfoOpenListener(MediaLauncher launcher, Context context, Dialog dialog) {
        this.launcher = launcher;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.context.startActivity(new Intent(this.context, UserInfoActivity.class));
        // The dialog is cancelled only after the start request for the screen has been made.
        this.dialog.cancel();
    }
}
