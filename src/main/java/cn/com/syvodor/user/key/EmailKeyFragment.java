/*
 * Screen for recovering a key with an email and a password. initView wires the two fields, the
 * forget link, the find button and the show-password checkbox to this fragment. The find button
 * trims both inputs and passes them to login, which runs EmailLoginTask on the thread pool with a
 * dialog. The forget link instead asks the base fragment to load another page through
 * createLoadTask.
 */
package cn.com.syvodor.user.key;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;

import cn.com.syvodor.R;
import cn.com.syvodor.widget.InputTypeHelper;
import com.talralin.util.base.BaseFragment;
import com.talralin.util.tool.ThreadPool;
import com.talralin.util.tool.ToastUtil;

public class EmailKeyFragment extends BaseFragment implements OnClickListener, OnCheckedChangeListener {

	private EditText emailField, passwordField;

	/**
	 * Both values are checked after trimming, so whitespace-only input counts as empty; either
	 * empty value shows a centered toast and starts no task.
	 */
	private void login(String email, String password) {
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
			ToastUtil.showCenterShort(getActivity(), "邮箱或密码不能为空");
		} else {
			ThreadPool.runWithDialog(getActivity(), new EmailLoginTask(this, email, password));
		}
	}

	@Override
	protected void initView(View rootview) {
		emailField = (EditText) rootview.findViewById(R.id.fke_edt_email);
		passwordField = (EditText) rootview.findViewById(R.id.fke_edt_psd);
		rootview.findViewById(R.id.fke_txt_forget).setOnClickListener(this);
		rootview.findViewById(R.id.fke_btn_find).setOnClickListener(this);
		((CheckBox) rootview.findViewById(R.id.fke_cbx_show)).setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Runs on every toggle, so the password field's visibility always follows the checkbox
		// state.
		InputTypeHelper.setPasswordVisible(passwordField, isChecked);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fke_txt_forget:
			createLoadTask("");
			break;
		case R.id.fke_btn_find:
			// Values are read at click time, so the latest edits are the ones sent.
			String email = emailField.getText().toString().trim();
			String password = passwordField.getText().toString().trim();
			login(email, password);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_key_email, null);
		// initView must run before the focus request, because it assigns the fields the listeners
		// rely on.
		initView(rootview);
		// Focus is placed on the email field and the host is cast to KeyActivity to show the
		// keyboard; this assumes the fragment is hosted by KeyActivity, and any other host throws
		// ClassCastException.
		rootview.findViewById(R.id.fke_edt_email).requestFocus();
		((KeyActivity) getActivity()).showKeyboard();
		return rootview;
	}
}
