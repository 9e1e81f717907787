/*
 * Turns system broadcasts into app events on the shared EventNotifier. A close-system-dialogs
 * broadcast whose reason extra is homekey posts Home, screen off posts ScreenLockOff, and screen
 * on posts ScreenLockOn. Any other action posts nothing.
 */
package cn.com.syvodor.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talralin.util.tool.EventNotifier;

import cn.com.syvodor.util.EventType;

class HomeKeyReceiver extends BroadcastReceiver {
    final PushService2 service;

    HomeKeyReceiver(PushService2 s) {
        service = s;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            // A missing reason extra, or any reason other than homekey, such as the recent-apps
            // key, posts no event.
            if (reason != null && reason.equals("homekey")) {
                // home键
                EventNotifier.getInstance().post(EventType.Home);
            }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            // 锁屏
            EventNotifier.getInstance().post(EventType.ScreenLockOff);
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            // 解锁
            EventNotifier.getInstance().post(EventType.ScreenLockOn);
        }
    }
}
