/*
 * Finishes a show or hide animation on its view: after a hide it sets the view GONE, and in both
 * cases it clears the animation so the fill-after end state stops applying.
 */
package com.talralin.util.support;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener
{
	private final View view;
	private final boolean shows;
	
	public VisibilityAnimationListener(View view, boolean show)
	{
	    this.view = view;
	    this.shows = show;
    }

	@Override
    public void onAnimationEnd(Animation animation)
    {
		if(!shows)
		{
			view.setVisibility(View.GONE);
		}
    	view.clearAnimation();
    }

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
