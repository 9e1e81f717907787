package cn.com.syvodor.reader;

/**
 * Ticks the single-open time of an sm file once a second.
 */
class LimitCountdownTask implements Runnable {
	final BaseReaderActivity activity;

	LimitCountdownTask(BaseReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tickLimit();
	}
}
