/*
 * Screen that requests sending a key's password by email. onCreateView loads the current UserInfo
 * into account, which both findPsd and FindKeyClickListener read. For a complete account it shows
 * a small blue prompt that the email may be left blank. Otherwise it focuses the email field and
 * shows the keyboard.
 */
package cn.com.syvodor.user.key;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.widget.PycEditText;
import com.talralin.util.base.BaseFragment;
import com.talralin.util.tool.ThreadPool;
import com.talralin.util.tool.ToastUtil;

public class FindKeyFragment extends BaseFragment {

	/**
	 * This is set in onCreateView, so findPsd and the click listener must only run after the view
	 * has been created.
	 */
	UserInfo account;

	final void findPsd(String mailauth) {
		// Only an incomplete account needs an email. For example, an incomplete account with blank
		// input gets a toast, while a complete account always starts FindKeyTask with the string
		// it is given.
		if (account.isIncomplete() && TextUtils.isEmpty(mailauth)) {
			ToastUtil.showCenterShort(getActivity(), "");
		} else {
			ThreadPool.runWithDialog(getActivity(), new FindKeyTask(this, mailauth));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_key_find_psd, null);
		account = AccountManager.getInstance(getActivity()).getUserInfo();
		PycEditText emailField = (PycEditText) rootview.findViewById(R.id.fkfp_edt_email);
		rootview.findViewById(R.id.fkfp_btn_find).setOnClickListener(new FindKeyClickListener(this, emailField));
		if (!account.isIncomplete()) {
			TextView tv = (TextView) rootview.findViewById(R.id.fkfp_txt_prompt);
			tv.setText("检测到已有钥匙，将自动检索绑定的邮箱，您可以不填写");
			tv.setTextSize(12);
			tv.setTextColor(Color.BLUE);
		} else {
			emailField.requestFocus();
			((KeyActivity) getActivity()).showKeyboard();
		}
		return rootview;
	}
}
