/*
 * Restores the small edit-box background on the activity's first input after a focus change leaves
 * it unfocused; v and hasFocus are ignored.
 */
package cn.com.syvodor.sm;

import android.view.View;

import cn.com.syvodor.res.DrawableIds;

class ApplyRightsFirstFocusListener implements View.OnFocusChangeListener {

	final ApplyRightsActivity activity;

	ApplyRightsFirstFocusListener(ApplyRightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!activity.firstInput.hasFocus()) {
			activity.firstInput.setBackgroundResource(DrawableIds.xml_edt_small);
		}
	}

}
