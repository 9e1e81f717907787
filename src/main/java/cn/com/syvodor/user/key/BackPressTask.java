/*
 * Runnable that calls onBackPressed on the host activity of the task's fragment, so it can be
 * posted to the UI handler.
 */
package cn.com.syvodor.user.key;

class BackPressTask implements Runnable {
	final FindKeyTask task;

	BackPressTask(FindKeyTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.fragment.getActivity().onBackPressed();
	}
}
