/*
 * Lists the pages WebActivity can show, each with a Chinese title for its header and a URL.
 * Entries with an empty URL, except Link, get theirs built in WebActivity.buildUrl, while the rest
 * load their stored url.
 */
package cn.com.syvodor.web;

public enum WebPage
{
	/** 推荐阅读 */
	Recommend("推荐阅读", ""),
	/** 功能介绍 */
	Help("功能介绍", "http://www.webportal.example/sj/Help.aspx"),
	/** 意见反馈 */
	Idea("意见反馈", ""),
	/** 条款和隐私政策 */
	Privacy("条款和隐私政策", "http://www.webportal.example/sj/Rule.aspx"),
	/** 资费介绍 */
	ChargeIntroduce("资费介绍", "http://www.webportal.example/sj/myspace/payinfo.aspx"),
	/** 激活码管理 */
	ActiveCodeManager("激活码管理", "http://www.webportal.example/sj/myspace/myactivecode.aspx"),
	/** 自由传播记录 */
	FreeRecord("自由传播记录", ""),
	PayRecordSingle("激活与查询", ""),
	PayRecord("手动激活记录", ""),
	/** 阅读记录 */
	ReadRecord("阅读记录", ""),
	/** 我的订单 */
	MyOrderRecord("我的订单", ""),
	MyNoticeRecord("我的消息", ""),
	/** 订单编号 */
	OrderNumber("订单编号链接", ""),
	AccountBalance("账户余额", ""),
	/** 充值 */
	Recharge("充值", ""),
	/** 链接 */
	Link("消息推送", "");

	final String title;
	/**
	 * Not final, because the url can be replaced through setUrl.
	 */
	String url;

	WebPage(String title, String url)
	{
		this.title = title;
		this.url = url;
	}

	/**
	 * Each constant exists once per process, so the new url applies to every later use of this
	 * page, including Link, whose URL starts empty.
	 */
	public void setUrl(String url)
	{
		this.url = url;
	}
}
