/*
 * Restores the small edit-box background on the activity's second input after a focus change
 * leaves it unfocused; only that input's own focus state is checked.
 */
package cn.com.syvodor.sm;

import android.view.View;

import cn.com.syvodor.res.DrawableIds;

class ApplyRightsSecondFocusListener implements View.OnFocusChangeListener {

	final ApplyRightsActivity activity;

	ApplyRightsSecondFocusListener(ApplyRightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!activity.secondInput.hasFocus()) {
			activity.secondInput
					.setBackgroundResource(DrawableIds.xml_edt_small);
		}
	}

}
