/*
 * Handles the bind-email button. It reads the trimmed address from the activity's email field,
 * then either warns that it is empty or passes it to BindEmailTask, which ThreadPool runs with a
 * dialog.
 */
package cn.com.syvodor.user;

import android.text.TextUtils;
import android.view.View;

import com.talralin.util.tool.ThreadPool;
import com.talralin.util.tool.ToastUtil;

class BindEmailClickListener implements View.OnClickListener {
    final BindEmailActivity activity;

    BindEmailClickListener(BindEmailActivity bindEmailActivity) {
        activity = bindEmailActivity;
    }

    @Override
    public void onClick(View v) {
        String email = activity.emailEdit.getText().toString().trim();
        // Input made only of whitespace counts as empty because it is trimmed first; no format
        // check is made here.
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showBottomShort(activity, "请输入邮箱");
        } else {
            BindEmailTask task = new BindEmailTask(this, email);
            ThreadPool.runWithDialog(activity, task);
        }
    }
}
