/*
 * Restores the small edit-box background on the activity's third input after a focus change leaves
 * it unfocused; v and hasFocus are ignored.
 */
package cn.com.syvodor.sm;

import android.view.View;

import cn.com.syvodor.res.DrawableIds;

class ApplyRightsThirdFocusListener implements View.OnFocusChangeListener {

	final ApplyRightsActivity activity;

	ApplyRightsThirdFocusListener(ApplyRightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!activity.thirdInput.hasFocus()) {
			activity.thirdInput.setBackgroundResource(DrawableIds.xml_edt_small);
		}
	}

}
