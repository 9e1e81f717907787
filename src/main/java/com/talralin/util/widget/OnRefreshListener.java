/*
 * Callback that a PullRefreshView calls once per refresh, after the header has settled in its
 * shown position.
 */
package com.talralin.util.widget;

/**
 * 有数据刷新，则回调此接口
 */
public interface OnRefreshListener
{
	void onRefresh();
}
