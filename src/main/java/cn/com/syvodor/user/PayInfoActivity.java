/*
 * Payment-center screen that shows the account's nick, balance and new-message count, with rows
 * that open WebActivity on different WebPage values. onCreate wires the views, shows the cached
 * account, then hides paid features for level 1 accounts. Pull-to-refresh goes through
 * PayInfoRefreshListener and RefreshBalanceTask, which calls showAccountInfo again once the
 * profile sync ends. Observer events refresh either the notice count or the account text.
 */
package cn.com.syvodor.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.util.EventType;
import cn.com.syvodor.web.WebActivity;
import cn.com.syvodor.web.WebPage;

import com.talralin.util.widget.PullRefreshView;

import java.util.Observable;

/**
 * 支付中心（账户余额）
 */
public class PayInfoActivity extends BaseUserActivity implements View.OnClickListener {
    /**
     * Package-visible so that RefreshBalanceTask can end the refresh animation.
     */
    PullRefreshView refreshView;
    private TextView nickText, noticeText, moneyText, bracketText;

    /**
     * Makes both the notice text and the separate bracket view visible. The count comes from the
     * intent extra "current" or from a Notice event; for example, 3 gives " (你有 3 条新消息".
     */
    private void showNoticeCount(int count) {
        noticeText.setVisibility(View.VISIBLE);
        bracketText.setVisibility(View.VISIBLE);
        noticeText.setText(" (你有 " + String.valueOf(count) + " 条新消息");
    }

    //显示帐号信息
    public void showAccountInfo() {
        // Public so that RefreshBalanceTask can call it after the profile sync.
        moneyText.setText("帐户余额：" + account.getMoney() + " 元");
        nickText.setText(account.getNick());
    }

    @Override
    public void findViewAndSetListeners() {
        nickText = (TextView) findViewById(R.id.api_txt_nick);
        noticeText = (TextView) findViewById(R.id.api_txt_notice);
        moneyText = (TextView) findViewById(R.id.api_txt_money);
        bracketText = (TextView) findViewById(R.id.api_txt_right_bracket);
        findViewById(R.id.api_txt_user_info).setOnClickListener(this);
        findViewById(R.id.api_btn_recharge).setOnClickListener(this);
        findViewById(R.id.rl_user_index_1).setOnClickListener(this);
        findViewById(R.id.rl_user_index_2).setOnClickListener(this);
        findViewById(R.id.rl_user_index_3).setOnClickListener(this);
        findViewById(R.id.rl_user_index_4).setOnClickListener(this);
        findViewById(R.id.rl_user_index_5).setOnClickListener(this);
        findViewById(R.id.rl_user_index_6).setOnClickListener(this);
        findViewById(R.id.rl_user_index_7).setOnClickListener(this);
        findViewById(R.id.rl_user_index_8).setOnClickListener(this);
        refreshView = (PullRefreshView) findViewById(R.id.pull_refresh_scrollview);
        refreshView.setOnRefreshListener(new PayInfoRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        // Each case maps a row to a WebPage passed as the "web_page" extra; ids without a case do
        // nothing.
        switch (v.getId()) {
            case R.id.api_txt_user_info:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.rl_user_index_1:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("web_page", WebPage.FreeRecord));
                break;
            case R.id.rl_user_index_2:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("web_page", WebPage.PayRecord));
                break;
            case R.id.api_btn_recharge:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("web_page", WebPage.Recharge));
                break;
            case R.id.rl_user_index_4:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("web_page", WebPage.MyOrderRecord));
                break;
            case R.id.rl_user_index_5:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("web_page", WebPage.AccountBalance));
                break;
            case R.id.rl_user_index_7:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("web_page", WebPage.MyNoticeRecord));
                break;
            case R.id.rl_user_index_8:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("web_page", WebPage.ActiveCodeManager));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_info);
        findViewAndSetListeners();
        showAccountInfo();
        // A missing extra gives 0, and the notice views are still made visible.
        int count = getIntent().getIntExtra("current", 0);
        showNoticeCount(count);
        // Level 1 accounts lose the balance, the recharge button, rows 4 and 5 with their
        // dividers, and the user-info icon. This runs after showAccountInfo, so the balance text
        // is already set but hidden.
        if (account.getLevel() == 1) {
            moneyText.setVisibility(View.GONE);
            findViewById(R.id.api_btn_recharge).setVisibility(View.GONE);
            TextView userInfoText = (TextView) findViewById(R.id.api_txt_user_info);
            userInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            findViewById(R.id.rl_user_index_4).setVisibility(View.GONE);
            findViewById(R.id.rl_user_index_5).setVisibility(View.GONE);
            findViewById(R.id.api_imv_divider4).setVisibility(View.GONE);
            findViewById(R.id.api_imv_divider5).setVisibility(View.GONE);
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        super.update(observable, arg);
        // arg must be an EventType. A Notice event reads the count from the enum constant's status
        // field, a Key event redraws the nick and balance, and other values are ignored.
        switch ((EventType) arg) {
            case Notice:
                showNoticeCount(EventType.Notice.status);
                break;
            case Key:
                showAccountInfo();
                break;
        }
    }
}
