package com.talralin.util.base;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.talralin.util.init.AppInitializer;

import java.util.HashSet;

public class AppApplication extends Application {

    /**
     * Static, so entries stay for the life of the process unless finishAll clears them.
     */
    public static final HashSet<Activity> activities = new HashSet<Activity>();

    /**
     * Posts to the main thread from worker threads.
     */
    public static final Handler UIHandler = new Handler(Looper.getMainLooper());

    public void finishAll() {
        // Every activity is finished first and the set is cleared after the loop, because removing
        // entries while iterating would throw.
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * The exit question of a screen whose back key asks first; without one, back closes all.
     */
    public void showExitDialog(Activity activity) {
        finishAll();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate runs before initialization so the application is fully set up first.
        AppInitializer.init(this);
    }
}
