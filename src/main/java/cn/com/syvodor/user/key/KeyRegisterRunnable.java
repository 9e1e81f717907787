/*
 * Claims an account under the fragment's nickname and openId. On success it opens
 * KeySuccessActivity; any other result shows nothing here. finishLogin then runs.
 */
package cn.com.syvodor.user.key;

import android.content.Intent;

class KeyRegisterRunnable implements Runnable
{
	final QqLoginFragment fragment;

	KeyRegisterRunnable(QqLoginFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		cn.com.syvodor.account.AccountResult result = new cn.com.syvodor.account.AccountClient(fragment.getActivity()).claim(fragment.nickname, fragment.openId, true, true);
		if(result.isSuccess())
			fragment.startActivity(new Intent(fragment.getActivity(), KeySuccessActivity.class));
		fragment.finishLogin();
	}
}
