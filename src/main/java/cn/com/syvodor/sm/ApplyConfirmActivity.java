/*
 * Read-only confirmation step of a paid-file application: it takes the SmInfo passed as sm_info,
 * fills seven labels with the buyer's contact answers and the own field names and values, and
 * submits ApplyConfirmTask through ThreadPool.runWithDialog when the apply button is clicked.
 */
package cn.com.syvodor.sm;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;

import com.talralin.util.tool.ThreadPool;

/**
 * Shows what the buyer filled in and sends the application (ApplyConfirmTask).
 */
public class ApplyConfirmActivity extends ProjectBaseActivity {

	SmInfo smInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_apply_confirm);
		// Requires the sm_info extra that ApplyRightsActivity.next puts on its intent; every label
		// below reads from it.
		smInfo = (SmInfo) getIntent().getSerializableExtra("sm_info");
		((TextView) findViewById(ViewIds.aac_txt_email)).setText(smInfo.getEmailBuyer());
		((TextView) findViewById(ViewIds.aac_txt_qq)).setText(smInfo.getQqBuyer());
		((TextView) findViewById(ViewIds.aac_txt_phone)).setText(smInfo.getPhoneBuyer());
		((TextView) findViewById(ViewIds.aac_txt_key1)).setText(smInfo.getSelfDefineKey1());
		((TextView) findViewById(ViewIds.aac_txt_value1)).setText(smInfo.getSelfDefineValue1());
		((TextView) findViewById(ViewIds.aac_txt_key2)).setText(smInfo.getSelfDefineKey2());
		((TextView) findViewById(ViewIds.aac_txt_value2)).setText(smInfo.getSelfDefineValue2());
		TextView apply = (TextView) findViewById(ViewIds.aac_btn_apply);
		// The button has both a touch listener and a click listener, and the touch listener is
		// given the button view as well as the activity.
		apply.setOnTouchListener(new ApplyConfirmTouchListener(this, apply));
		apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ThreadPool.runWithDialog(ApplyConfirmActivity.this, new ApplyConfirmTask(ApplyConfirmActivity.this));
			}
		});
	}
}
