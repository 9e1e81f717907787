/*
 * Asks the payment client to apply the activity's pending response to its SmInfo before a file is
 * made. On a grant it fills in the SmInfo and posts message 1, so MakeSmFileHandler builds the
 * page view. On a refusal the activity closes with the server's message.
 */
package cn.com.syvodor.sm;

import android.content.Intent;

import cn.com.syvodor.account.ApiResponse;
import cn.com.syvodor.account.AuthState;
import cn.com.syvodor.account.PaymentClient;
import cn.com.syvodor.update.UpdateActivity;

import com.talralin.util.tool.ToastUtil;

class MakeSmFileCheckTask implements Runnable {

    final MakeSmFileActivity activity;

    MakeSmFileCheckTask(MakeSmFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PaymentClient client = new PaymentClient(activity);
        ApiResponse state = client.applyResponse(activity.smInfo, activity.response);

        if (state.isGranted()) {
            // Name and path both take getDefaultName(), so they start out equal.
            activity.smInfo.setFileName(MakeSmFileActivity.getDefaultName());
            activity.smInfo.setFilePath(MakeSmFileActivity.getDefaultName());
            // End time and order number come from the server's SmInfo, not the local one.
            activity.smInfo.setEndTime(state.getSmInfo().getEndTime());
            activity.smInfo.setOrderNo(state.getSmInfo().getOrderNo());
            activity.handler.sendEmptyMessage(1);
        } else {
            // On NeedUpdate the update screen starts before the toast and finish, so the message
            // still shows and the make screen does not stay behind.
            if (state.getAuthState().equals(AuthState.NeedUpdate))
                activity.startActivity(new Intent(activity, UpdateActivity.class));
            ToastUtil.showBottomShort(activity, state.getMessage());
            activity.finish();
        }
    }

}
