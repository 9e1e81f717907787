/*
 * Supplies the welcome guide pages: one background ImageView per drawable in pageImages, created
 * on demand and removed when the pager discards it. The view itself serves as the page key, which
 * is why isViewFromObject compares by identity.
 */
package cn.com.syvodor.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.syvodor.R;

class FunctionPagerAdapter extends PagerAdapter {
	final WelcomeActivity activity;
	private final int[] pageImages = {
		R.drawable.function_one, R.drawable.function_two,
        R.drawable.function_three, R.drawable.function_three
	};
	
	FunctionPagerAdapter(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// There are four entries, matching the four indicator children and the page-3 check in
		// FunctionPageListener.
		return pageImages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setBackgroundResource(pageImages[position]);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup viewgroup, int position, Object view) {
		viewgroup.removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
