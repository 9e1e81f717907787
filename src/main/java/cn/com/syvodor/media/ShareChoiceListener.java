/*
 * Share dialog handler that sends the paths by the option checked in the radio group, then cancels
 * the dialog. The Wi-Fi option opens the server control screen with the paths in the "paths"
 * extra. The Bluetooth option passes the paths and category to the launcher.
 */
package cn.com.syvodor.media;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.syvodor.R;
import cn.com.syvodor.transmission.wifi.tool.ServerControlActivity;
import cn.com.syvodor.util.MediaCategory;

import java.util.ArrayList;

class ShareChoiceListener implements View.OnClickListener {
    final MediaLauncher launcher;
    private final RadioGroup radioGroup;
    private final Context context;
    private final ArrayList paths;
    private final MediaCategory category;
    private final Dialog dialog;

    ShareChoiceListener(MediaLauncher launcher, RadioGroup radioGroup,
                        Context context, ArrayList paths, MediaCategory category, Dialog dialog) {
        this.launcher = launcher;
        this.radioGroup = radioGroup;
        this.context = context;
        this.paths = paths;
        this.category = category;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When nothing is checked, the id is -1, which reaches the default branch, so nothing is
        // sent.
        switch(this.radioGroup.getCheckedRadioButtonId()) {
            case R.id.dst_rdb_wifi:
                Intent intent = new Intent(this.context, ServerControlActivity.class);
                intent.putStringArrayListExtra("paths", this.paths);
                this.context.startActivity(intent);
                break;
            case R.id.dst_rdb_bluetooth:
                this.launcher.shareByBluetooth(this.context, this.paths, this.category);
                break;
            default:
                break;
        }

        // Runs for every choice, including none, so the dialog always closes.
        this.dialog.cancel();
    }
}
