/*
 * Shows a web page whose address arrives in the launching intent's "wordsUrl" extra, under a fixed
 * title and with JavaScript enabled. The share button is bound to the same address, and the back
 * button handler closes the screen.
 */
package cn.com.syvodor.words;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class WebWordsActivity extends Activity {
  private WebView webView;
  private TextView titleView;
  private ImageButton shareButton;

  public void onBackButtonClick(View view) {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The intent must carry extras, since getExtras() returns null when there are none and this
    // line would then throw.
    String url = (String) this.getIntent().getExtras().get("wordsUrl");
    setContentView(cn.com.syvodor.res.LayoutIds.activity_web_words);

    this.titleView = (TextView) this.findViewById(cn.com.syvodor.res.ViewIds.aww_txt_title);
    titleView.setText("精彩博文");

    this.webView = (WebView) this.findViewById(cn.com.syvodor.res.ViewIds.aww_webview);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    this.webView.loadUrl(url);

    this.shareButton = (ImageButton) this.findViewById(cn.com.syvodor.res.ViewIds.aw_imb_share);
    // The share listener gets the same address that was loaded into the web view.
    this.shareButton.setOnClickListener(new ShareClickListener(this, url));
  }
}
