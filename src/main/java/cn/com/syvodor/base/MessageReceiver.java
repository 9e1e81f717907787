/*
 * Shows custom push messages as a long toast. Only broadcasts with action
 * cn.com.syvodor.MESSAGE_RECEIVED_ACTION are handled, and their message and extras string extras
 * are joined into the toast text.
 */
package cn.com.syvodor.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import android.text.TextUtils;

/**
 * 以Toast显示收到的自定义消息
 *
 */
public class MessageReceiver extends BroadcastReceiver {
    final PushService2 service;

    public MessageReceiver(PushService2 s) {
        service = s;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.com.syvodor.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String message = intent.getStringExtra("message");
            String extras = intent.getStringExtra("extras");
            StringBuilder showMsg = new StringBuilder();
            showMsg.append("message : " + message + "\n");
            // A null or empty extras adds no second line. A null message still appears, as the
            // text null.
            if (!TextUtils.isEmpty(extras)) {
                showMsg.append("extras : " + extras + "\n");
            }
            Toast.makeText(service.getApplicationContext(), showMsg.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
