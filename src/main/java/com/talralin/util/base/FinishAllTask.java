/*
 * Runnable that calls finishAll on the activity's application, which must be an AppApplication or
 * the cast throws.
 */
package com.talralin.util.base;

class FinishAllTask implements Runnable {
    final ObserverActivity activity;

    FinishAllTask(final ObserverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((AppApplication) activity.getApplication()).finishAll();
    }
}
