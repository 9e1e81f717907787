package cn.com.syvodor.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page states: Connect while a load the app asked for (needReload) runs, Success when
 * it has finished and Failure on an error.
 */
class WebClientHandler extends WebViewClient
{
	final WebActivity activity;

	WebClientHandler(WebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);

		if(activity.needReload)
		{
			activity.applyState(ViewState.Connect);
			activity.startNetlessAnimation();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);

		if(activity.needReload)
		{
			activity.needReload = false;
			activity.netlessAnimation.stop();
			activity.applyState(ViewState.Success);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		activity.needReload = false;
		activity.netlessAnimation.stop();
		activity.applyState(ViewState.Failure);
	}
}
