/*
 * Validates the nickname typed on the modify-nick screen and, if it passes, has ThreadPool run a
 * ModifyNickTask with a dialog.
 */
package cn.com.syvodor.user;

import android.text.TextUtils;
import android.view.View;

import com.talralin.util.tool.ThreadPool;
import com.talralin.util.tool.ToastUtil;

class ModifyNickClickListener implements View.OnClickListener {
    final ModifyNickActivity activity;

    ModifyNickClickListener(ModifyNickActivity modifyNickActivity) {
        activity = modifyNickActivity;

    }

    @Override
    public void onClick(View v) {
        String nickName = activity.nickEdit.getText().toString().trim();
        // Checks run in order: empty after trimming, then longer than 10 characters. For example
        // an 11-character name is rejected, while a 10-character name passes.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showBottomShort(activity, "请输入昵称");
        } else if (nickName.length() > 10) {
            ToastUtil.showBottomShort(activity, "输入昵称过长（10位以下）");
        } else {
            ModifyNickTask task = new ModifyNickTask(this, nickName);
            ThreadPool.runWithDialog(activity, task);
        }
    }
}
