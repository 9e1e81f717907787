/*
 * Screen where a nickname is typed. The continue button reaches createNick through
 * NickClickListener, and createNick validates the text before starting NickCreateTask on the
 * thread pool with a dialog.
 */
package cn.com.syvodor.user.key;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.syvodor.R;
import com.talralin.util.base.BaseFragment;
import com.talralin.util.tool.ThreadPool;
import com.talralin.util.tool.ToastUtil;

public class NickKeyFragment extends BaseFragment {

	final void createNick(String nick) {
		// The accepted length is 1 to 10 characters after trimming. For example, a 10-character
		// name starts the task, while an empty or 11-character name only shows a toast.
		if (TextUtils.isEmpty(nick) || nick.length() > 10) {
			ToastUtil.showCenterShort(getActivity(), "");
		} else {
			ThreadPool.runWithDialog(getActivity(), new NickCreateTask(this, nick));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_key_nick2, null);
		EditText editText = (EditText) rootview.findViewById(R.id.fkn_edt_nick);
		rootview.findViewById(R.id.fkn_btn_continue).setOnClickListener(new NickClickListener(this, editText));
		((KeyActivity) getActivity()).showKeyboard();
		return rootview;
	}
}
