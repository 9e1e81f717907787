/*
 * Collects a buyer's application details for a paid file. onCreate shows the file name and its
 * limits, then reveals only the inputs the maker required, using show to toggle each label and its
 * input together. next checks the visible inputs, copies all five trimmed values into the SmInfo,
 * and forwards it as sm_info to ApplyConfirmActivity, closing this screen.
 */
package cn.com.syvodor.sm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.res.DrawableIds;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;
import cn.com.syvodor.util.IntentUtil;

import com.talralin.util.tool.ToastUtil;

/**
 * Apply for the right to read a paid file: the buyer fills in what the maker asks for
 * (e-mail, QQ, phone, up to two own fields), then confirms on ApplyConfirmActivity.
 */
public class ApplyRightsActivity extends ProjectBaseActivity {

	EditText firstInput, secondInput, thirdInput, fourthInput, fifthInput;
	SmInfo smInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_apply_rights);
		smInfo = (SmInfo) getIntent().getSerializableExtra("sm_info");
		firstInput = (EditText) findViewById(ViewIds.aar_edt_email);
		secondInput = (EditText) findViewById(ViewIds.aar_edt_qq);
		thirdInput = (EditText) findViewById(ViewIds.aar_edt_phone);
		fourthInput = (EditText) findViewById(ViewIds.aar_edt_selfdefine1);
		fifthInput = (EditText) findViewById(ViewIds.aar_edt_selfdefine2);
		firstInput.setOnFocusChangeListener(new ApplyRightsFirstFocusListener(this));
		secondInput.setOnFocusChangeListener(new ApplyRightsSecondFocusListener(this));
		thirdInput.setOnFocusChangeListener(new ApplyRightsThirdFocusListener(this));
		fourthInput.setOnFocusChangeListener(new ApplyRightsFourthFocusListener(this));
		fifthInput.setOnFocusChangeListener(new ApplyRightsFifthFocusListener(this));

		((TextView) findViewById(ViewIds.aar_txt_file_name)).setText(smInfo.getFileName());
		// Example: an open count of 5 with 1 year and 30 days remaining gives "共 5 次  共 1 年 30 天";
		// with no open limit the text starts with "不限制" instead.
		String limits = smInfo.hasOpenLeft() ? "共 " + smInfo.getOpenCount() + " 次" : "不限制";
		if (smInfo.hasRemainTime())
			limits += "  共 " + smInfo.getYears() + " 年 " + smInfo.getDays() + " 天";
		((TextView) findViewById(ViewIds.aar_txt_limits)).setText(limits);
		// E-mail visibility follows isContactMustSet, while QQ and phone use their own set checks.
		show(ViewIds.aar_txt_email, firstInput, smInfo.isContactMustSet(), null);
		show(ViewIds.aar_txt_qq, secondInput, smInfo.isQqBuyerSet(), null);
		show(ViewIds.aar_txt_phone, thirdInput, smInfo.isPhoneBuyerSet(), null);
		// An own field shows only when selfMust is positive and its key name is non-empty, and
		// that key name replaces the label text.
		show(ViewIds.aar_txt_selfdefine1, fourthInput, smInfo.getSelfMust() > 0
				&& !TextUtils.isEmpty(smInfo.getSelfDefineKey1()), smInfo.getSelfDefineKey1());
		show(ViewIds.aar_txt_selfdefine2, fifthInput, smInfo.getSelfMust() > 0
				&& !TextUtils.isEmpty(smInfo.getSelfDefineKey2()), smInfo.getSelfDefineKey2());
		findViewById(ViewIds.aar_btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
	}

	/**
	 * Hidden inputs use GONE so they take no space, and next skips them by checking exactly this
	 * visibility.
	 */
	private void show(int labelId, EditText input, boolean visible, String label) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		TextView labelView = (TextView) findViewById(labelId);
		labelView.setVisibility(visibility);
		if (label != null)
			labelView.setText(label);
		input.setVisibility(visibility);
	}

	/**
	 * Every shown input must be filled; the first empty one turns red.
	 */
	void next() {
		EditText[] inputs = {firstInput, secondInput, thirdInput, fourthInput, fifthInput};
		for (EditText input : inputs) {
			// Because of the trim, whitespace-only text counts as empty; the loop stops at the
			// first failing input, so only that one turns red and takes focus.
			if (input.getVisibility() == View.VISIBLE && TextUtils.isEmpty(input.getText().toString().trim())) {
				input.setBackgroundResource(DrawableIds.xml_edt_red);
				input.requestFocus();
				ToastUtil.showBottomShort(this, "请填写完整的申请信息");
				return;
			}
		}
		// Hidden inputs are copied as well, not skipped.
		smInfo.setEmailBuyer(firstInput.getText().toString().trim());
		smInfo.setQqBuyer(secondInput.getText().toString().trim());
		smInfo.setPhoneBuyer(thirdInput.getText().toString().trim());
		smInfo.setSelfDefineValue1(fourthInput.getText().toString().trim());
		smInfo.setSelfDefineValue2(fifthInput.getText().toString().trim());
		Intent intent = IntentUtil.intentFor(this, ApplyConfirmActivity.class);
		intent.putExtra("sm_info", smInfo);
		startActivity(intent);
		// finish removes this screen, so pressing back on the confirmation does not return here.
		finish();
	}
}
