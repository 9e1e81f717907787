package cn.com.syvodor.cipher;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the lists' thumbnail tasks on the main thread.
 */
final class MainHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static void post(Runnable task) {
        handler.post(task);
    }

    static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
