/*
 * Shows the status text of a submitted application, falling back to a fixed waiting message when
 * none is given, and wires the reapply button to ApplySuccessClickListener.
 */
package cn.com.syvodor.sm;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;

/**
 * The application is sent and waits for the maker to activate it; the button asks again.
 */
public class ApplySuccessActivity extends ProjectBaseActivity {

	SmInfo smInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_apply_success);
		smInfo = (SmInfo) getIntent().getSerializableExtra("sm_info");
		// The empty check covers both a null and an empty info string.
		String info = smInfo.getShowInfo();
		((TextView) findViewById(ViewIds.aas_txt_info)).setText(TextUtils.isEmpty(info) ? "申请已提交，等待激活" : info);
		findViewById(ViewIds.btn_reapply).setOnClickListener(new ApplySuccessClickListener(this));
	}
}
