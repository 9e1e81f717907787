package cn.com.syvodor.sm;

import android.view.View;

import cn.com.syvodor.res.Drawable2;

class ApplyRightsFourthFocusListener implements View.OnFocusChangeListener {

	final ApplyRightsActivity activity;

	ApplyRightsFourthFocusListener(ApplyRightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Restores the small background once fourthInput has lost focus, whichever view fired.
		if (!activity.fourthInput.hasFocus()) {
			activity.fourthInput.setBackgroundResource(Drawable2.xml_edt_small);
		}
	}

}
