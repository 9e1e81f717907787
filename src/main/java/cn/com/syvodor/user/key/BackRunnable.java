/*
 * Runnable that, when run, triggers back-press handling on the activity hosting the given
 * QqLoginFragment.
 */
package cn.com.syvodor.user.key;

class BackRunnable implements Runnable
{
	final QqLoginFragment fragment;

	BackRunnable(QqLoginFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.getActivity().onBackPressed();
	}
}
