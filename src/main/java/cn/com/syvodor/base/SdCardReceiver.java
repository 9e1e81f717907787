/*
 * For every broadcast it receives, refreshes the SD card state through AppUtils, then posts
 * SdCardOff for a media eject action and SdCardOn for any other action.
 */
package cn.com.syvodor.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talralin.util.tool.EventNotifier;

import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.util.EventType;

class SdCardReceiver extends BroadcastReceiver {
    final PushService2 service;

    SdCardReceiver(PushService2 s) {
        service = s;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 刷新sdcard
        AppUtils.refreshSdCard(context);
        String action = intent.getAction();
        // Every action other than eject, including a removal or unmount action if one is
        // delivered, is reported as SdCardOn.
        if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
            EventNotifier.getInstance().post(EventType.SdCardOff);
        } else {
            EventNotifier.getInstance().post(EventType.SdCardOn);
        }
    }
}
