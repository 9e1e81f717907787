/*
 * Runs on the main looper so that LoaderThread can trigger UI work. Each message makes the adapter
 * rebuild its pages with newly cached bitmaps, and for the sm source it also refreshes the limit
 * view in the countdown field.
 */
package cn.com.syvodor.reader.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import cn.com.syvodor.res.ViewIds;

class PreviewHandler extends Handler {
    final ImagePagerAdapter adapter;

    PreviewHandler(ImagePagerAdapter adapter, Looper mainLooper) {
        super(mainLooper);
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        adapter.notifyDataSetChanged();
        if (adapter.activity.isFromSm) {
            TextView countdownView = (TextView) adapter.activity.findViewById(ViewIds.ari_txt_countdown);// 查看时间剩余条
            adapter.activity.showLimitView(countdownView);
        }
    }
}
