/*
 * Page-change listener for the welcome guide pager. Only page selection matters, so the scroll
 * callbacks are left empty. On each selection it resets all four indicator children and highlights
 * the chosen one. When the fourth page is reached, it hands control to
 * WelcomeActivity.showNewOrOldChoice.
 */
package cn.com.syvodor.main;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import cn.com.syvodor.R;

class FunctionPageListener implements ViewPager.OnPageChangeListener {
	final WelcomeActivity activity;

	FunctionPageListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// highlights the indicator of the shown page; the last page leads to the choice screen
	@Override
	public void onPageSelected(int page) {
		RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.aw_rdg_function);
		radioGroup.getChildAt(0).setBackgroundResource(R.drawable.function0);
		radioGroup.getChildAt(1).setBackgroundResource(R.drawable.function0);
		radioGroup.getChildAt(2).setBackgroundResource(R.drawable.function0);
		radioGroup.getChildAt(3).setBackgroundResource(R.drawable.function0);
		// This is set after the reset so the selected page ends up highlighted. The page must be 0
		// to 3, because getChildAt returns null outside that range.
		radioGroup.getChildAt(page).setBackgroundResource(R.drawable.function1);
		if (page == 3) {
			activity.showNewOrOldChoice();
		}
	}
	
}
