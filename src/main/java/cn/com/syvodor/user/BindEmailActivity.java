/*
 * Shows the bind-email form and hands the submit button to BindEmailClickListener, which is given
 * this activity and so can read emailEdit.
 */
package cn.com.syvodor.user;

import android.os.Bundle;
import android.widget.EditText;

import cn.com.syvodor.R;

/**
 * 绑定邮箱
 */
public class BindEmailActivity extends BaseUserActivity {
    EditText emailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        emailEdit = (EditText) findViewById(R.id.abe_edt_email);
        findViewById(R.id.abe_btn_submit).setOnClickListener(new BindEmailClickListener(this));
    }
}
