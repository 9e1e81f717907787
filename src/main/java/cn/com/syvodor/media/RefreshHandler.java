/*
 * Handler that redraws the adapter on any message it receives; loader threads send it empty
 * messages, and the adapter binds it to the main looper.
 */
package cn.com.syvodor.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RefreshHandler extends Handler {
    RefreshHandler(MediaThumbAdapter adapter, Looper looper) {
        super(looper);
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.adapter.notifyDataSetChanged();
    }

    final MediaThumbAdapter adapter;
}
