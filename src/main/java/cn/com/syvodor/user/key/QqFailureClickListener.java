/*
 * Clicking the fragment's email button makes the fragment load the key_email page through
 * createLoadTask.
 */
package cn.com.syvodor.user.key;

import android.view.View;
import android.view.View.OnClickListener;

class QqFailureClickListener implements OnClickListener {
	final QqFailureFragment fragment;

	QqFailureClickListener(QqFailureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.createLoadTask("key_email");
	}
}
