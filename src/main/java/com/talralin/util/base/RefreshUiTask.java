package com.talralin.util.base;

/**
 * Wraps refreshUI so it can be posted or scheduled instead of called directly.
 */
class RefreshUiTask implements Runnable {
    final ActivityBase activity;

    RefreshUiTask(final ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshUI();
    }
}
