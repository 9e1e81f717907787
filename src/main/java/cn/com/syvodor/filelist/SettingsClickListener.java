/*
 * A click does one of two things. In a reader project it clears settingsFlag, restores the normal
 * button background and opens SettingActivity.
 */
package cn.com.syvodor.filelist;

import android.content.Intent;
import android.view.View;

import cn.com.syvodor.res.DrawableIds;
import cn.com.syvodor.setting.SettingActivity;

class SettingsClickListener implements View.OnClickListener {
    final FileListActivity activity;

    SettingsClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.isReaderProject()) {
            this.activity.settingsFlag = 0;
            this.activity.settingButton.setBackgroundResource(DrawableIds.xml_setting_normal);
            this.activity.startActivity(new Intent(this.activity, SettingActivity.class));
            return;
        }

        // Otherwise the button acts as Back unless handleEditMode returns true.
        if(!this.activity.handleEditMode()) {
            this.activity.onBackPressed();
        }
    }
}
