/*
 * Password form whose submit button goes to ModifyPsdClickListener. The listener gets this
 * activity, so it can reach both fields, fromType from the "type" extra, isValidPassword, and
 * savePassword, which runs ModifyPsdTask behind a dialog.
 */
package cn.com.syvodor.user;

import android.os.Bundle;
import android.widget.EditText;

import cn.com.syvodor.R;

import com.talralin.util.tool.ThreadPool;

/**
 * 修改密码（from_user）或创建密码（from_cipher）
 */
public class ModifyPsdActivity extends BaseUserActivity {
    EditText passwordEdit, confirmEdit;
    String fromType;

    // 4-16位字母、数字或下划线
    boolean isValidPassword(String password) {
        // matches needs the whole string to fit, so "ab" (2 characters) and any 17-character value
        // both fail.
        return password.matches("[A-Za-z0-9_]{4,16}");
    }

    void savePassword(String password) {
        ThreadPool.runWithDialog(this, new ModifyPsdTask(this, password));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_psd);
        fromType = getIntent().getStringExtra("type");
        passwordEdit = (EditText) findViewById(R.id.amp_edt_psd);
        confirmEdit = (EditText) findViewById(R.id.amp_edt_confirm);
        findViewById(R.id.amp_btn_submit).setOnClickListener(new ModifyPsdClickListener(this));
    }
}
