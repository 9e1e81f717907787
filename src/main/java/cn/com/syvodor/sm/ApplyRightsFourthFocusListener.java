/*
 * Restores the small edit-box background on the activity's fourth input after a focus change
 * leaves it unfocused; v and hasFocus are ignored.
 */
package cn.com.syvodor.sm;

import android.view.View;

import cn.com.syvodor.res.DrawableIds;

class ApplyRightsFourthFocusListener implements View.OnFocusChangeListener {

	final ApplyRightsActivity activity;

	ApplyRightsFourthFocusListener(ApplyRightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!activity.fourthInput.hasFocus()) {
			activity.fourthInput.setBackgroundResource(DrawableIds.xml_edt_small);
		}
	}

}
