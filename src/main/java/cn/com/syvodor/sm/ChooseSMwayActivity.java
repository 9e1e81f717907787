/*
 * Lets the maker choose between free and paid distribution. Each button opens the matching
 * limit-condition screen through IntentUtil.intentFor, and this screen is not finished, so back
 * returns to it.
 */
package cn.com.syvodor.sm;

import android.os.Bundle;
import android.view.View;

import cn.com.syvodor.R;
import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.util.IntentUtil;

/**
 * Choose how the file is given out: free with limits, or paid (the reader applies and pays).
 */
public class ChooseSMwayActivity extends ProjectBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_sm_way);
		findViewById(R.id.acsw_btn_free).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(IntentUtil.intentFor(ChooseSMwayActivity.this, FreeLimitConditionActivity.class));
			}
		});
		// The paid screen reuses the same condition layout and adds the buyer's required details.
		findViewById(R.id.acsw_btn_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(IntentUtil.intentFor(ChooseSMwayActivity.this, PayLimitConditionActivity.class));
			}
		});
	}
}
