/*
 * Runnable that binds the fragment's nickname and openId through AccountClient with both flags
 * true, and only after that call returns asks the fragment to finish the login.
 */
package cn.com.syvodor.user.key;

class KeyBindRunnable implements Runnable
{
	final QqLoginFragment fragment;

	KeyBindRunnable(QqLoginFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		new cn.com.syvodor.account.AccountClient(fragment.getActivity()).bindAccount(fragment.nickname, fragment.openId, true, true);
		fragment.finishLogin();
	}
}
