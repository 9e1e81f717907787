/*
 * Chrome client installed by WebActivity; onJsAlert passes every JavaScript alert unchanged to the
 * default WebChromeClient handling.
 */
package cn.com.syvodor.web;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeHandler extends WebChromeClient
{
	final WebActivity activity;

	WebChromeHandler(WebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{
		return super.onJsAlert(view, url, message, result);
	}
}
