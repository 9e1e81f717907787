/*
 * Reads the trimmed email from the field on click and passes it to FindKeyFragment.findPsd.
 */
package cn.com.syvodor.user.key;

import android.view.View;
import android.view.View.OnClickListener;

import cn.com.syvodor.widget.PycEditText;

class FindKeyClickListener implements OnClickListener {
	final FindKeyFragment fragment;
	private final PycEditText editText;

	FindKeyClickListener(FindKeyFragment fragment, PycEditText editText) {
		this.fragment = fragment;
		this.editText = editText;
	}

	@Override
	public void onClick(View view) {
		String email = editText.getText().toString().trim();
		// When the account is complete, the typed email is replaced by an empty string, in line
		// with the screen's prompt that the bound email is retrieved automatically.
		if (!(fragment.account.isIncomplete())) {
			email = "";
		}
		fragment.findPsd(email);
	}
}
