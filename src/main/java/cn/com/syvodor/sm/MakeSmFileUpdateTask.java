/*
 * Re-checks the file at path with XCoder. When it is valid, the file's end time is copied into the
 * activity's SmInfo and a modify request is sent. The activity finishes in every case; an invalid
 * file sends nothing.
 */
package cn.com.syvodor.sm;

import android.content.Intent;

import cn.com.syvodor.account.ApiResponse;
import cn.com.syvodor.account.AuthState;
import cn.com.syvodor.account.PaymentClient;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.update.UpdateActivity;
import cn.com.syvodor.xcoder.CheckResult;
import cn.com.syvodor.xcoder.XCoder;

class MakeSmFileUpdateTask implements Runnable {

    final MakeSmFileActivity activity;
    private final String path;

    MakeSmFileUpdateTask(MakeSmFileActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        CheckResult result = XCoder.check(path);
        if (result.isValid()) {

            SmInfo info = result.getSmInfo();
            activity.smInfo.setEndTime(info.getEndTime());
            PaymentClient client = new PaymentClient(activity);
            ApiResponse response = client.modify(activity.smInfo, true, true);
            // The auth state is compared only after a refusal, so a granted response never opens
            // the update screen.
            if (!response.isGranted() && response.getAuthState().equals(AuthState.NeedUpdate)) {
                activity.startActivity(new Intent(activity, UpdateActivity.class));
            }
        }
        activity.finish();
    }
}
