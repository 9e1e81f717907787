/*
 * Looks up the account by the fragment's openId. Success opens KeySuccessActivity, and a result
 * that is neither success nor failure shows the key_qq_failure screen; finishLogin then runs.
 */
package cn.com.syvodor.user.key;

import android.content.Intent;

class KeyFindRunnable implements Runnable
{
	final QqLoginFragment fragment;

	KeyFindRunnable(QqLoginFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		cn.com.syvodor.account.AccountResult result = new cn.com.syvodor.account.AccountClient(fragment.getActivity()).retrieveByOpenId(fragment.openId, false, true);

		if(result.isSuccess())
			fragment.startActivity(new Intent(fragment.getActivity(), KeySuccessActivity.class));
		else if(!result.isFailure())
			fragment.showFailure("key_qq_failure");

		fragment.finishLogin();
	}
}
