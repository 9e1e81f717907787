/*
 * Singleton Observable that moves posted objects onto the main thread: post wraps the data in a
 * Message for NotifyHandler, which calls notifyObservers on the main looper. The override calls
 * setChanged first, so every call reaches observers.
 */
package com.talralin.util.tool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Observable;

/**
 * 收到消息后发通知
 */
public class EventNotifier extends Observable {
    private static EventNotifier instance;
    private final Handler handler = new NotifyHandler(this, Looper
            .getMainLooper());

    private EventNotifier() {
    }

    public static EventNotifier getInstance() {
        if (instance == null) instance = new EventNotifier();
        return instance;
    }

    public void post(Object data) {
        Message message = Message.obtain();
        message.obj = data;
        handler.sendMessage(message);
    }

    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }
}
