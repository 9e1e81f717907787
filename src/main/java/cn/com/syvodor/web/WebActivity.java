/*
 * Shows one WebPage, passed in the intent as the "web_page" extra, in a WebView with a title bar,
 * a refresh control and no-network and failure panels. onCreate finds the views, starts the
 * no-network animation, configures the WebView and its client handlers, then loads the URL from
 * buildUrl. For most account pages buildUrl wraps a portal page in a does.aspx link that carries
 * the XCoder-encoded user name. applyState switches which of the three panels is visible. The back
 * key walks back through web history before leaving, and closing the message page starts an
 * account status check through ThreadPool.
 */
package cn.com.syvodor.web;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.info.DeviceUtil;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.res.Anim;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;
import cn.com.syvodor.xcoder.XCoder;

import com.talralin.util.tool.ThreadPool;

import java.util.Locale;

public class WebActivity extends ProjectBaseActivity implements View.OnClickListener
{
	/**
	 * Written in onClick and onKeyDown, which set it to true whenever a reload or a back
	 * navigation starts.
	 */
	boolean needReload = true;
	private WebView webView;
	private TextView titleView;
	private LinearLayout noNetLayout;
	private LinearLayout failureLayout;
	private ImageView netlessImage;
	AnimationDrawable netlessAnimation;
	private UserInfo user;
	/**
	 * True only when the shown page is MyNoticeRecord; onDestroy reads it to decide whether to
	 * start a status check.
	 */
	private boolean showNotice = false;

	/** 构建跳转地址 */
	private String buildUrl(WebPage webPage)
	{
		// Every case except Recommend and the default reads user, so onCreate must set user before
		// this is called.
		String url;

		switch(webPage)
		{
			case Recommend:
				String deviceId = DeviceUtil.getUniqueDeviceId(this);
				// The device id goes into the query without encoding, unlike the Idea case, which
				// passes both values through Uri.encode.
				url = String.format("http://www.webportal.example/sj/recommend.aspx?hdid=%s", deviceId);
				break;

			case Idea:
				url = String.format("http://www.webportal.example/sj/Feedback.aspx?logname=%s&email=%s", Uri.encode(user.getUserName()),
					Uri.encode(user.getEmail()));
				break;

			case FreeRecord:
				url = String.format("http://www.webportal.example/does.aspx?mode=%s&returnurl=%s",
					XCoder.encode(user.getUserName()), XCoder.encode("http://www.webportal.example/sj/myspace/freelist.aspx"));
				break;

			case PayRecordSingle:
				// Falls back to 0 when the intent has no int extra; Locale.US keeps the digits
				// ASCII, so an id of 42 gives manualactive.aspx?id=42.
				int activeId = getIntent().getIntExtra("extinfo", 0);
				String returnUrl = String.format(Locale.US, "http://www.webportal.example/sj/myspace/manualactive.aspx?id=%d",
					activeId);
				url = String.format("http://www.webportal.example/does.aspx?mode=%s&returnurl=%s",
					XCoder.encode(user.getUserName()), XCoder.encode(returnUrl));
				break;

			case PayRecord:
				url = String.format("http://www.webportal.example/does.aspx?mode=%s&returnurl=%s",
					XCoder.encode(user.getUserName()), XCoder.encode("http://www.webportal.example/sj/myspace/manuallist.aspx"));
				break;

			case ReadRecord:
				url = String.format("http://www.webportal.example/does.aspx?mode=%s&returnurl=%s",
					XCoder.encode(user.getUserName()), XCoder.encode("http://www.webportal.example/sj/myspace/readlist.aspx"));
				break;

			case MyOrderRecord:
				url = String.format("http://www.webportal.example/does.aspx?mode=%s&returnurl=%s",
					XCoder.encode(user.getUserName()), XCoder.encode("http://www.webportal.example/sj/myspace/orderfrom.aspx"));
				break;

			case MyNoticeRecord:
				url = String.format("http://www.webportal.example/does.aspx?mode=%s&returnurl=%s",
					XCoder.encode(user.getUserName()), XCoder.encode("http://www.webportal.example/sj/myspace/mymessage.aspx"));
				break;

			case OrderNumber:
				String orderNumber = getIntent().getStringExtra("extinfo");
				url = String.format("http://www.webportal.example/does.aspx?mode=%s&returnurl=%s",
					XCoder.encode(user.getUserName()), XCoder.encode("http://www.webportal.example/sj/myspace/orderfrom.aspx#"
						+ orderNumber));
				break;

			case AccountBalance:
				url = String.format("http://www.webportal.example/does.aspx?mode=%s&returnurl=%s",
					XCoder.encode(user.getUserName()), XCoder.encode("http://www.webportal.example/sj/myspace/balance.aspx"));
				break;

			case Recharge:
				url = String.format("http://www.webportal.example/does.aspx?mode=%s&returnurl=%s",
					XCoder.encode(user.getUserName()), XCoder.encode("http://www.webportal.example/sj/myspace/Recharge.aspx"));
				break;

			// Reached by Help, Privacy, ChargeIntroduce, ActiveCodeManager and Link, which use the
			// enum's stored url; setUrl can change that value beforehand.
			default:
				url = webPage.url;
				break;
		}

		return url;
	}

	/**
	 * Each ViewState constant makes exactly one of the three views visible, so calling this with
	 * any state leaves a single panel showing.
	 */
	void applyState(ViewState state)
	{
		webView.setVisibility(state.webVisibility);
		noNetLayout.setVisibility(state.noNetVisibility);
		failureLayout.setVisibility(state.failureVisibility);
	}

	/**
	 * netlessAnimation is assigned in onCreate, so this must not be called before that point.
	 */
	void startNetlessAnimation()
	{
		netlessAnimation.start();
	}

	@SuppressLint("JavascriptInterface")
	private void setupWebView()
	{
		// 网页状况处理
		webView.setWebViewClient(new WebClientHandler(this));
		webView.setWebChromeClient(new WebChromeHandler(this));
	}

	@Override
	public void onBackButtonClick(View view)
	{
		finish();
	}

	/**
	 * The refresh button and the failure image share this listener, so both reload the current
	 * page.
	 */
	@Override
	public void onClick(View v)
	{
		webView.reload();

		needReload = true;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_web);

		user = AccountManager.getInstance(this).getUserInfo();
		// The extra must be present, because webPage.title is read on the next lines.
		WebPage webPage = (WebPage)getIntent().getSerializableExtra("web_page");

		titleView = (TextView)findViewById(ViewIds.aw_txt_title);
		titleView.setText(webPage.title);

		webView = (WebView)findViewById(ViewIds.aw_webview);

		findViewById(ViewIds.aw_imb_refresh).setOnClickListener(this);
		findViewById(ViewIds.aw_imv_failure).setOnClickListener(this);

		noNetLayout = (LinearLayout)findViewById(ViewIds.aw_ll_no_net);
		failureLayout = (LinearLayout)findViewById(ViewIds.aw_ll_failure);
		netlessImage = (ImageView)findViewById(ViewIds.aw_imv_anim_netless);
		netlessImage.setBackgroundResource(Anim.no_net_anim);
		// The cast holds only if the resource set just before is an animation-list drawable.
		netlessAnimation = (AnimationDrawable)netlessImage.getBackground();
		startNetlessAnimation();

		WebSettings webSettings = webView.getSettings();
		// Overview mode with a wide viewport fits pages to the screen width, and the zoom settings
		// let users scale them.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);

		// The clients are installed before loadUrl so that callbacks from the first load reach
		// them.
		setupWebView();

		webView.loadUrl(buildUrl(webPage));

		showNotice = webPage.equals(WebPage.MyNoticeRecord);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Closing the message page starts AccountClient.checkStatus through ThreadPool.runAsync
		// instead of calling it directly in onDestroy.
		if(showNotice)
			ThreadPool.runAsync(new CloseRunnable(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consumed;

		// Back first steps through the WebView's history; only when there is none left does the
		// default handling run, and the null check covers key events that arrive before onCreate
		// assigns webView.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack())
		{
			webView.goBack();

			consumed = true;

			needReload = true;
		}
		else
			consumed = super.onKeyDown(keyCode, event);

		return consumed;
	}
}
