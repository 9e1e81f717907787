/*
 * Retries alias registration: a message with what 1001 carries the alias string in obj, and the
 * handler passes it to JPushInterface.setAliasAndTags with no tags, reporting the result to the
 * service's aliasCallback.
 */
package cn.com.syvodor.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

class AliasHandler extends Handler {
    final PushService2 service;

    AliasHandler(PushService2 s) {
        service = s;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // The value 1001 must match the what that AliasSetCallback uses when it queues a
            // retry.
            case 1001:
                Log.d("tag", "Set alias in handler.");
                JPushInterface.setAliasAndTags(service.getApplicationContext(), (String) msg.obj, null, service.aliasCallback);
                break;
            default:
                Log.i("tag", "Unhandled msg - " + msg.what);
        }
    }
}
