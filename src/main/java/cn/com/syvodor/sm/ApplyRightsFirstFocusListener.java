package cn.com.syvodor.sm;

import android.view.View;

import cn.com.syvodor.res.Drawable2;

class ApplyRightsFirstFocusListener implements View.OnFocusChangeListener {

	final ApplyRightsActivity activity;

	ApplyRightsFirstFocusListener(ApplyRightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Restores the small background once firstInput has lost focus, whichever view fired.
		if (!activity.firstInput.hasFocus()) {
			activity.firstInput.setBackgroundResource(Drawable2.xml_edt_small);
		}
	}

}
