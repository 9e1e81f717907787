package cn.com.syvodor.sm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.syvodor.R;
import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.util.IntentUtil;

import com.talralin.util.support.FileUtils;

/**
 * Limits of a free file (open count, years and days after the first open, a note). Opened from
 * the sent list with change_limit it edits a made file's limits instead.
 */
public class FreeLimitConditionActivity extends ProjectBaseActivity {

	SmInfo smInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_limit_condition);
		findViewById(R.id.alc_lyt_pay).setVisibility(View.GONE);
		smInfo = (SmInfo) getIntent().getSerializableExtra("sm_info");
		if (smInfo != null) {
			setNumber(this, R.id.alc_edt_count, smInfo.getOpenCount());
			setNumber(this, R.id.alc_edt_years, smInfo.getYears());
			setNumber(this, R.id.alc_edt_days, smInfo.getDays());
			((EditText) findViewById(R.id.alc_edt_remark)).setText(smInfo.getRemark());
		}
		findViewById(R.id.alc_btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startMake(FreeLimitConditionActivity.this, readLimits(FreeLimitConditionActivity.this, smInfo));
			}
		});
	}

	private static void setNumber(Activity activity, int id, int value) {
		((EditText) activity.findViewById(id)).setText(value > 0 ? String.valueOf(value) : "");
	}

	private static int number(Activity activity, int id) {
		String text = ((EditText) activity.findViewById(id)).getText().toString().trim();
		return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
	}

	/**
	 * The limits both condition screens share; 0 or empty means no limit.
	 */
	static SmInfo readLimits(Activity activity, SmInfo info) {
		if (info == null) {
			info = new SmInfo();
			info.setFileName(FileUtils.getFileName(activity.getIntent().getStringExtra("path")));
		}
		info.setOpenCount(number(activity, R.id.alc_edt_count));
		info.setYears(number(activity, R.id.alc_edt_years));
		info.setDays(number(activity, R.id.alc_edt_days));
		info.setRemark(((EditText) activity.findViewById(R.id.alc_edt_remark)).getText().toString());
		return info;
	}

	/** The extras (path, cipher, change_limit) go on to the make screen. */
	static void startMake(Activity activity, SmInfo info) {
		Intent intent = IntentUtil.intentFor(activity, MakeSmFileActivity.class);
		intent.putExtra("sm_info", info);
		activity.startActivity(intent);
		activity.finish();
	}
}
