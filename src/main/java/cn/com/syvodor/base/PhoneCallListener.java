/*
 * Posts phone events to the shared EventNotifier whenever the call state changes. Any state other
 * than idle posts PhoneOn, and idle posts PhoneOff.
 */
package cn.com.syvodor.base;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.talralin.util.tool.EventNotifier;

import cn.com.syvodor.util.EventType;

class PhoneCallListener extends PhoneStateListener {
    final PushService2 service;

    PhoneCallListener(PushService2 s) {
        service = s;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Ringing and off-hook both count as not idle, so PhoneOn is posted before a call is
        // answered.
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            // 接电话
            EventNotifier.getInstance().post(EventType.PhoneOn);
        } else {
            // 挂电话
            EventNotifier.getInstance().post(EventType.PhoneOff);
        }
    }
}
