/*
 * Passes the trimmed nickname text to NickKeyFragment.createNick when clicked; validation and
 * starting the task happen there.
 */
package cn.com.syvodor.user.key;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

class NickClickListener implements OnClickListener {
	final NickKeyFragment fragment;
	private final EditText editText;

	NickClickListener(NickKeyFragment fragment, EditText editText) {
		this.fragment = fragment;
		this.editText = editText;
	}

	@Override
	public void onClick(View view) {
		fragment.createNick(editText.getText().toString().trim());
	}
}
