/*
 * Shows the nickname form and gives the submit button to ModifyNickClickListener, which receives
 * this activity and so can reach nickEdit.
 */
package cn.com.syvodor.user;

import android.os.Bundle;
import android.widget.EditText;

import cn.com.syvodor.R;

/**
 * 修改昵称
 */
public class ModifyNickActivity extends BaseUserActivity {
    EditText nickEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick);
        nickEdit = (EditText) findViewById(R.id.amn_edt_nick);
        findViewById(R.id.amn_btn_submit).setOnClickListener(new ModifyNickClickListener(this));
    }
}
