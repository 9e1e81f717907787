/*
 * A PullRefreshView posts this two seconds after a refresh starts; it collapses the header.
 */
package com.talralin.util.widget;

class PullRefreshRunnable implements Runnable {
	final PullRefreshView owner;

	PullRefreshRunnable(PullRefreshView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.completeRefresh();
	}
}
