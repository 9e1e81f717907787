package cn.com.syvodor.sm;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.com.syvodor.R;
import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.info.SmInfo;

/**
 * Conditions of a paid file: its limits and what a reader must give when applying (e-mail, QQ,
 * phone, up to two own fields).
 */
public class PayLimitConditionActivity extends ProjectBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_limit_condition);
		findViewById(R.id.alc_btn_confirm).setOnClickListener(new PayLimitConditionClickListener(this));
	}

	void confirm() {
		SmInfo info = FreeLimitConditionActivity.readLimits(this, null);
		info.setPayFile(1);
		info.setNeedApply(1);
		int contactMust = 0;
		if (((CheckBox) findViewById(R.id.alc_cbx_email)).isChecked())
			contactMust |= 1;
		if (((CheckBox) findViewById(R.id.alc_cbx_qq)).isChecked())
			contactMust |= 2;
		if (((CheckBox) findViewById(R.id.alc_cbx_phone)).isChecked())
			contactMust |= 4;
		info.setContactMust(contactMust);
		String key1 = ((EditText) findViewById(R.id.alc_edt_key1)).getText().toString().trim();
		String key2 = ((EditText) findViewById(R.id.alc_edt_key2)).getText().toString().trim();
		// the names go out in the value slots, where an unpaid reader's answer brings them back
		info.setSelfDefineValue1(key1);
		info.setSelfDefineValue2(key2);
		info.setSelfMust((TextUtils.isEmpty(key1) ? 0 : 1) + (TextUtils.isEmpty(key2) ? 0 : 1));
		FreeLimitConditionActivity.startMake(this, info);
	}
}
