package cn.com.syvodor.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.syvodor.R;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.base.ExtraBaseApplication;
import cn.com.syvodor.base.PsdLockActivity;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.media.MediaActivity;

import com.talralin.util.base.ClickMode;
import com.talralin.util.tool.ToastUtil;

/**
 * The password screen: the gate at a later start (type insert_start, only with the switch 启动时输入密码
 * on; or none after a backup import) and when the server's password changed (type insert_cipher).
 * The saved account's password opens the main screen, or the cipher list again; an account without a
 * password goes on from the confirm button, as user info's password dialog does.
 */
public class InsertPsdActivity extends PsdLockActivity implements View.OnClickListener {

	private EditText passwordEdit;

	@Override
	public void findViewAndSetListeners() {
		passwordEdit = (EditText) findViewById(R.id.aip_edt_psd);
		findViewById(R.id.aip_btn_go).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		UserInfo account = AccountManager.getInstance(this).getUserInfo();
		String password = passwordEdit.getText().toString().trim();
		if (!account.isPasswordEmpty()) {
			if (TextUtils.isEmpty(password)) {
				ToastUtil.showBottomShort(this, "请输入密码");
				return;
			}
			if (!password.equals(account.getPassword())) {
				passwordEdit.setText("");
				ToastUtil.showBottomShort(this, "密码错误，请重新输入");
				return;
			}
		}
		if ("insert_cipher".equals(getIntent().getStringExtra("type"))) {
			// the Psd event closed the cipher list: open it again, as ModifyPsdTask does
			Intent intent = new Intent(this, MediaActivity.class);
			intent.putExtra("type", "tag_cipher_total");
			intent.putExtra("cipher", true);
			startActivity(intent);
		} else {
			startActivity(new Intent(this, PycMainActivity.class));
		}
		finish();
	}

	/**
	 * Back does not pass the gate: twice closes the app.
	 */
	@Override
	protected ClickMode getExitMode() {
		return ClickMode.DoubleClick;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("insert_start".equals(getIntent().getStringExtra("type")) && !ExtraBaseApplication.isPsdEnabled()) {
			// the switch 启动时输入密码 is off: the start goes on without asking
			startActivity(new Intent(this, PycMainActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_insert_psd);
		findViewAndSetListeners();
	}
}
