/*
 * Saves the state of the user-info screen's password checkbox under the "need_password" preference
 * each time it is toggled; UserInfoActivity reads the same key to set the box.
 */
package cn.com.syvodor.user;

import android.widget.CompoundButton;

import cn.com.syvodor.util.SearchHistory;

class PasswordSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final UserInfoActivity activity;

    PasswordSwitchListener(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SearchHistory.getPrefs(activity).put("need_password", isChecked);
    }
}
