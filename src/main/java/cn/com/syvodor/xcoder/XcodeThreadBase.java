package cn.com.syvodor.xcoder;

/**
 * A worker thread of one XCoderJob that stops at its next step once canceled.
 */
abstract class XcodeThreadBase extends Thread {
	final XCoderJob job;
	volatile boolean canceled;

	XcodeThreadBase(XCoderJob job) {
		this.job = job;
	}

	void cancel() {
		canceled = true;
	}

	/** The normal runner's workers wait here for the other one (at most 100 ms). */
	synchronized void wake() {
		notifyAll();
	}

	synchronized void pause() throws InterruptedException {
		wait(100);
	}
}
