/*
 * Runnable that calls refreshUI on its stored activity, on whichever thread runs it.
 */
package com.talralin.util.base;

class RefreshUiTask implements Runnable {
    final ObserverActivity activity;

    RefreshUiTask(final ObserverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshUI();
    }
}
