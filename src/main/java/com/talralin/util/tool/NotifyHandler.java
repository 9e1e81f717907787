/*
 * Handler passing each message's obj to EventNotifier's observers, on whichever looper it is
 * given.
 */
package com.talralin.util.tool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NotifyHandler extends Handler {

	final EventNotifier hub;

	NotifyHandler(EventNotifier hub, Looper looper) {
		super(looper);
		this.hub = hub;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		hub.notifyObservers(msg.obj);
	}

}
