/*
 * Commits a finished transcode with the payment client, then finishes the make activity whatever
 * the outcome. A grant either hands the output to openOutput, when ServiceHelper.enabled is set,
 * or records it and opens the done screen. A refusal deletes the output.
 */
package cn.com.syvodor.sm;

import android.content.Intent;

import cn.com.syvodor.account.ApiResponse;
import cn.com.syvodor.account.PaymentClient;
import cn.com.syvodor.util.EventType;
import cn.com.syvodor.util.IntentUtil;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.helper.ServiceHelper;

import com.talralin.util.support.FileUtils;
import com.talralin.util.tool.EventNotifier;

class MakeSmFileSaveTask implements Runnable {

    final MakeSmFileActivity activity;

    MakeSmFileSaveTask(MakeSmFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PaymentClient client = new PaymentClient(activity);
        ApiResponse response = client.produce(activity.smInfo, true);
        if (response.isGranted()) {
            // the screens that led to the make close on it
            EventNotifier.getInstance().post(EventType.Make);
            if (ServiceHelper.enabled) {
                activity.openOutput(activity.outputPath);
            } else {
                // The new item is inserted at index 0, at the front of the Sm list, before Refresh
                // is posted.
                MediaCategory.Sm.getHandler(activity).insertItem(0, activity.outputPath, true);
                EventNotifier.getInstance().post(EventType.Refresh);
                final Intent intent = IntentUtil.intentFor(activity, MakeSmFileDoneActivity.class);
                // The done screen receives the output path as the "path" extra.
                intent.putExtra("path", activity.outputPath);
                activity.startActivity(intent);
            }
        } else {
            // Deletes outputPath recursively, so the produced output is not kept after a refusal.
            FileUtils.deleteRecursively(activity.outputPath);
        }
        // Runs on every branch, so the make screen closes whether the file was opened, listed or
        // deleted.
        activity.finish();
    }

}
