/*
 * Maps each page-loading state to visibility values for the web view, the no-network layout and
 * the failure layout, in that argument order, which WebActivity.applyState applies together.
 */
package cn.com.syvodor.web;

import android.view.View;

enum ViewState
{
	Connect(View.GONE, View.VISIBLE, View.GONE),
	Success(View.VISIBLE, View.GONE, View.GONE),
	Failure(View.GONE, View.GONE, View.VISIBLE);

	final int webVisibility;
	final int noNetVisibility;
	final int failureVisibility;

	ViewState(int webVisibility, int noNetVisibility, int failureVisibility)
	{
		this.webVisibility = webVisibility;
		this.noNetVisibility = noNetVisibility;
		this.failureVisibility = failureVisibility;
	}
}
