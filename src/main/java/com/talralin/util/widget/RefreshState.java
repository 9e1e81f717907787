/*
 * Header states in the order used as indicator child indices, each with the prompt text it shows.
 */
package com.talralin.util.widget;

/**
 * 刷新状态
 */
enum RefreshState
{
	PullDown("下拉刷新"), LoseRefresh("松开刷新"), Refreshing("正在刷新");

	String label;
	
	private RefreshState(String label)
	{
		this.label = label;
	}
}
