package cn.com.syvodor.user.key;

class BackRunnable implements Runnable
{
	final QqLoginFragment o;

	BackRunnable(QqLoginFragment o)
	{
		this.o = o;
	}

	@Override
	public void run()
	{
		o.getActivity().onBackPressed();
	}
}
