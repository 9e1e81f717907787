package cn.com.syvodor.web;

public enum WebPage
{
	/// <summary>推荐阅读</summary>
	Recommend("推荐阅读", ""),
	/// <summary>功能介绍</summary>
	Help("功能介绍", "http://www.webportal.example/sj/Help.aspx"),
	/// <summary>意见反馈</summary>
	Idea("意见反馈", ""),
	/// <summary>条款和隐私政策</summary>
	Privacy("条款和隐私政策", "http://www.webportal.example/sj/Rule.aspx"),
	/// <summary>资费介绍</summary>
	ChargeIntroduce("资费介绍", "http://www.webportal.example/sj/myspace/payinfo.aspx"),
	/// <summary>激活码管理</summary>
	ActiveCodeManager("激活码管理", "http://www.webportal.example/sj/myspace/myactivecode.aspx"),
	/// <summary>自由传播记录</summary>
	FreeRecord("自由传播记录", ""),
	PayRecordSingle("激活与查询", ""),
	PayRecord("手动激活记录", ""),
	/// <summary>阅读记录</summary>
	ReadRecord("阅读记录", ""),
	/// <summary>我的订单</summary>
	MyOrderRecord("我的订单", ""),
	MyNoticeRecord("我的消息", ""),
	/// <summary>订单编号</summary>
	OrderNumber("订单编号链接", ""),
	AccountBalance("账户余额", ""),
	/// <summary>充值</summary>
	Recharge("充值", ""),
	/// <summary>链接</summary>
	Link("消息推送", "");

	final String title;
	String url;

	WebPage(String title, String url)
	{
		this.title = title;
		this.url = url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
}
