/*
 * Opens ChooseSMwayActivity from the preview's send button. It passes the captured file's path,
 * read at click time, and marks it as not a cipher file.
 */
package cn.com.syvodor.plain;

import android.content.Intent;
import android.view.View;

import cn.com.syvodor.sm.ChooseSMwayActivity;

class ChooseSmWayClickListener implements View.OnClickListener {
    final CameraTakerActivity activity;

    ChooseSmWayClickListener(CameraTakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChooseSMwayActivity.class);
        intent.putExtra("path", activity.filePath);
        intent.putExtra("cipher", false);
        activity.startActivity(intent);
    }
}
