/*
 * Personal-info screen showing the nick, the binding states for email, phone and QQ, reward hints
 * and a checkbox that asks for the password on entry. onCreate binds the views, then refreshState
 * draws everything from the account loaded by BaseUserActivity, and a Key event redraws it. Taps
 * on the phone, email, QQ and change-password rows go through verifyThenRun. It asks for the
 * account password in a dialog when one is set; otherwise it calls handleItemClick directly to
 * open the matching screen. The nick row skips this check.
 */
package cn.com.syvodor.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.user.key.KeyActivity;
import cn.com.syvodor.util.EventType;
import cn.com.syvodor.util.SearchHistory;
import cn.com.syvodor.widget.PycPsdEditText;

import com.talralin.util.tool.ThreadPool;
import com.talralin.util.tool.ToastUtil;

import java.util.Observable;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseUserActivity implements View.OnClickListener {
    private TextView emailStateText, phoneStateText, qqStateText, qqNickText, nickStateText;
    private TextView phoneRedbagText, emailRedbagText;
    private CheckBox passwordCheckBox;
    private boolean initialized = false;

    /**
     * While initialized is false, each refresh tap marks the three binding rows as CONNECT and
     * starts a SyncUserTask; refreshState redraws them when a Key event arrives.
     */
    private void loadStatesOnce() {
        if (!initialized) {
            applyStatus(emailStateText, ConnectStatus.CONNECT);
            applyStatus(phoneStateText, ConnectStatus.CONNECT);
            applyStatus(qqStateText, ConnectStatus.CONNECT);
            ThreadPool.runAsync(new SyncUserTask(this));
        }

    }

    /**
     * 输入密码操作
     */
    final void verifyThenRun(final View v) {
        // A new dialog is built on every tap. The tapped row, the input field and the dialog go to
        // PasswordConfirmListener, which handles the go button. An account without a password
        // skips the dialog and goes straight to handleItemClick.
        if (!account.isPasswordEmpty()) {
            View view = getLayoutInflater().inflate(R.layout.dialog_userinfo_inputpsd, null);
            final Dialog dialog = new Dialog(this, R.style.no_frame_small);
            dialog.setContentView(view);
            dialog.show();
            //直接取焦点弹出输入法
            final PycPsdEditText passwordEdit = (PycPsdEditText) view.findViewById(R.id.dui_edt_psd);
            passwordEdit.setFocusable(true);
            passwordEdit.setFocusableInTouchMode(true);
            passwordEdit.requestFocus();
            view.findViewById(R.id.dui_btn_go).setOnClickListener(
                    new PasswordConfirmListener(this, passwordEdit, v, dialog));
        } else {
            handleItemClick(v);
        }
    }

    /**
     * Sets the text, left icon and colour from the status and always keeps the green arrow on the
     * right.
     */
    private void applyStatus(TextView textView, ConnectStatus status) {
        textView.setText(status.text);
        textView.setCompoundDrawablesWithIntrinsicBounds(status.icon, 0, R.drawable.arrows_green, 0);
        textView.setTextColor(getResources().getColor(status.color));
    }

    //刷新显示信息
    private void refreshState() {
        // An account without a password gets a grey, unclickable checkbox; otherwise the green
        // checkbox is active.
        if (account.isPasswordEmpty()) {
            passwordCheckBox.setClickable(false);
            passwordCheckBox.setButtonDrawable(R.drawable.cbx_grey);
        } else {
            passwordCheckBox.setClickable(true);
            passwordCheckBox.setButtonDrawable(R.drawable.xml_cbx_green_big);
        }
        nickStateText.setText(account.getNick());
        // Email, phone and QQ each map their own bound flag to CHECKED or UNCHECK.
        ConnectStatus emailStatus = account.isEmailBinded() ? ConnectStatus.CHECKED : ConnectStatus.UNCHECK;
        ConnectStatus phoneStatus = account.isPhoneBinded() ? ConnectStatus.CHECKED : ConnectStatus.UNCHECK;
        ConnectStatus qqStatus = account.isQqBinded() ? ConnectStatus.CHECKED : ConnectStatus.UNCHECK;
        applyStatus(emailStateText, emailStatus);
        applyStatus(phoneStateText, phoneStatus);
        applyStatus(qqStateText, qqStatus);
        qqNickText.setText(account.getQqNick());
        // The phone hint shows only while no phone is bound.
        phoneRedbagText.setVisibility(account.isPhoneBinded() ? View.GONE : View.VISIBLE);
        if (account.isEmailBinded() && account.getEmail().endsWith("@qq.com")) {
            emailRedbagText.setVisibility(View.GONE);
        } else {
            emailRedbagText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the screen for a row once any password check has passed. The QQ row opens KeyActivity
     * in bind mode, and change-password passes the type "from_user". Ids not listed here, such as
     * the nick row, do nothing.
     */
    final void handleItemClick(View v) {
        switch (v.getId()) {
            case R.id.aui_lyt_phone:// 验证手机
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            case R.id.aui_lyt_email:// 绑定邮箱
                startActivity(new Intent(this, BindEmailActivity.class));
                break;
            case R.id.aui_lyt_qq:// QQ连接
                Intent qqIntent = new Intent(this, KeyActivity.class);
                qqIntent.putExtra("key_current", "key_qq");
                qqIntent.putExtra("type", "bind");
                startActivity(qqIntent);
                break;
            case R.id.aui_lyt_modify_psd:// 修改密码
                Intent psdIntent = new Intent(this, ModifyPsdActivity.class);
                psdIntent.putExtra("type", "from_user");
                startActivity(psdIntent);
                break;
        }
    }

    @Override
    public void findViewAndSetListeners() {
        TextView title = (TextView) findViewById(R.id.ipt_txt_title);
        title.setText("个人信息");
        emailStateText = (TextView) findViewById(R.id.aui_txt_email_state);
        phoneStateText = (TextView) findViewById(R.id.aui_txt_phone_state);
        qqStateText = (TextView) findViewById(R.id.aui_txt_qq_state);
        qqNickText = (TextView) findViewById(R.id.aui_txt_qq_nick);
        phoneRedbagText = (TextView) findViewById(R.id.aui_txt_phone_redbag);
        emailRedbagText = (TextView) findViewById(R.id.aui_txt_email_redbag);
        nickStateText = (TextView) findViewById(R.id.aui_txt_nick_state);
        nickStateText.setText(account.getNick());
        findViewById(R.id.ipt_imb_refresh).setOnClickListener(this);
        findViewById(R.id.aui_lyt_email).setOnClickListener(this);
        findViewById(R.id.aui_lyt_phone).setOnClickListener(this);
        findViewById(R.id.aui_lyt_modify_psd).setOnClickListener(this);
        findViewById(R.id.aui_lyt_nick).setOnClickListener(this);
        findViewById(R.id.aui_lyt_qq).setOnClickListener(this);
        passwordCheckBox = (CheckBox) findViewById(R.id.aui_cbx_input);
        passwordCheckBox.setChecked((Boolean) SearchHistory.getPrefs(this).get("need_password", false));
        passwordCheckBox.setOnCheckedChangeListener(new PasswordSwitchListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aui_lyt_nick:// 修改昵称
                startActivity(new Intent(this, ModifyNickActivity.class));
                break;
            case R.id.aui_lyt_phone:// 验证手机
                verifyThenRun(v);
                break;
            case R.id.aui_lyt_email:// 绑定邮箱
                verifyThenRun(v);
                break;
            case R.id.aui_lyt_qq:// QQ连接
                // A QQ row tap is refused with a toast when QQ is already bound.
                if (account.isQqBinded()) {
                    ToastUtil.showBottomShort(this, "QQ已绑定！");
                } else {
                    verifyThenRun(v);
                }
                break;
            case R.id.aui_lyt_modify_psd:// 修改密码
                verifyThenRun(v);
                break;
            case R.id.ipt_imb_refresh:// 刷新
                loadStatesOnce();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        findViewAndSetListeners();
        // refreshState sets the visibility of both reward hints, so hiding them for level 1 has to
        // come after it.
        refreshState();
        if (account.getLevel() == 1) {
            findViewById(R.id.aui_txt_phone_redbag).setVisibility(View.GONE);
            findViewById(R.id.aui_txt_email_redbag).setVisibility(View.GONE);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // Only Key events redraw. data is compared by calling its equals, so a null event would
        // throw here.
        if (data.equals(EventType.Key)) {
            refreshState();
        }
    }
}
