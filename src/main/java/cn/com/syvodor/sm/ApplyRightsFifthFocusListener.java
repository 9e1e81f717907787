/*
 * Restores the small edit-box background on the activity's fifth input after a focus change leaves
 * it unfocused; v and hasFocus are ignored.
 */
package cn.com.syvodor.sm;

import android.view.View;

import cn.com.syvodor.res.DrawableIds;

class ApplyRightsFifthFocusListener implements View.OnFocusChangeListener {

	final ApplyRightsActivity activity;

	ApplyRightsFifthFocusListener(ApplyRightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!activity.fifthInput.hasFocus()) {
			activity.fifthInput.setBackgroundResource(DrawableIds.xml_edt_small);
		}
	}
}
