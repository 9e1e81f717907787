/*
 * Builds 150 ms fade, slide and scale animations that show or hide a view, and plays several
 * animations together on one view. Each builder picks its start and end values from the visible
 * flag and uses fill-after so the end state holds. When given a view, a builder attaches a
 * VisibilityAnimationListener and makes the view VISIBLE before a show. It starts the animation at
 * once only when asked; otherwise the caller starts the returned animation. The listener sets the
 * view GONE after a hide and clears its animation.
 */
package com.talralin.util.support;

import android.util.Pair;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class AnimationHelper
{
	public static Animation fadeAnimation(final View view, boolean immediate, boolean visible)
	{
		AlphaAnimation fade = null;
		
		if(visible)
		{
			fade = new AlphaAnimation(0.0f, 1.0f);
		}
		else
		{
			fade = new AlphaAnimation(1.0f, 0.0f);
		}

		fade.setDuration(150);
		fade.setFillAfter(true);
		
		if(view != null)
		{
			VisibilityAnimationListener listener = new VisibilityAnimationListener(view, visible); 
			fade.setAnimationListener(listener);
			
			if(visible)
			{
				// The view is made visible before starting, since a GONE or INVISIBLE view would
				// not draw the animation that brings it in.
				view.setVisibility(View.VISIBLE);
			}
			
			if(immediate)
			{
				view.startAnimation(fade);
			}
		}
		
		return fade;
	}
	
	public static Animation slideAnimation(View view, boolean immediately, boolean visible, Direction offset)
	{
		float fh = 0;
		float th = 0;
		float fv = 0;
		float tv = 0;
		
		switch(offset)
		{
		case Left:
		{
			fh = 0; 
			th = visible ? 0.0f : -1.0f; 
			fv = 0; 
			tv = 0;
			
			fh = visible ? -1.0f : 0.0f; 
			break;
		}
		case Top:
		{
			fh = 0;
			th = 0;
			fv = visible ? -1.0f : 0.0f;
			tv = visible ? 0.0f  : -1.0f;
			
			break;
		}
		case Right:
		{
			fh = visible ? 1.0f : 0.0f;
			th = visible ? 0.0f  : 1.0f;
			fv = 0;
			tv = 0;
			
			break;
		}
		case Bottom:
		{
			fh = 0;
			th = 0;
			fv = visible ? 1.0f : 0.0f;
			tv = visible ? 0.0f : 1.0f;
			
			break;
		}
		}
		
		// RELATIVE_TO_SELF makes each value a multiple of the view's own width or height; for
		// example, Bottom with visible true slides from 1.0 (one height below) to 0 (its layout
		// position).
		TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fh,
				Animation.RELATIVE_TO_SELF, th,
				Animation.RELATIVE_TO_SELF, fv,
				Animation.RELATIVE_TO_SELF, tv);
		
		slide.setInterpolator(new AccelerateInterpolator());
		slide.setDuration(150);
		slide.setFillAfter(true);
		
		if(view != null)
		{
			VisibilityAnimationListener listener = new VisibilityAnimationListener(view, visible); 
			slide.setAnimationListener(listener);
			
			if(visible)
			{
				view.setVisibility(View.VISIBLE);
			}
			
			if(immediately)
			{
				view.startAnimation(slide);
			}
		}
		
		return slide;
	}
	
	public static Animation scaleAnimation(View view, boolean immediately, boolean visible, Direction direction, Pair<Float, Float> origin)
	{
		float fx = 0;
		float tx = 0;
		float fy = 0;
		float ty = 0;
		
		if(visible)
		{
			fx = 0f;
			tx = 1f;
			fy = 0f;
			ty = 1f;
		}
		else
		{
			fx = 1f;
			tx = 0f;
			fy = 1f;
			ty = 0f;
		}
		
		// origin gives the pivot as fractions of the view's size, so (0.5, 0.5) grows from or
		// shrinks toward the centre; origin must not be null.
		ScaleAnimation scale = new ScaleAnimation(fx, tx, fy, ty,
				Animation.RELATIVE_TO_SELF, origin.first, 
				Animation.RELATIVE_TO_SELF, origin.second); 
		
		scale.setDuration(150);
		scale.setFillAfter(true);
		scale.setInterpolator(new AccelerateInterpolator());
		
		if(view != null)
		{
			VisibilityAnimationListener listener = new VisibilityAnimationListener(view, visible); 
			scale.setAnimationListener(listener);
			
			if(visible)
			{
				view.setVisibility(View.VISIBLE);
			}
			
			if(immediately)
			{
				view.startAnimation(scale);
			}
		}
		
		return scale;
	}
	
	public static void playAnimations(View target, boolean alpha, Animation ... animations)
	{
		if(target == null || animations == null || animations.length == 0)
		{
			return;
		}
		
		// Passing false lets each child keep its own interpolator, while setDuration on the set
		// gives every child 150 ms.
		AnimationSet set = new AnimationSet(false);
		
		for(Animation a : animations)
		{
			set.addAnimation(a);
		}
		
		set.setDuration(150);
		// Only a hide gets a listener, which sets target GONE at the end; for a show, the caller
		// must already have made target visible.
		if(!alpha)
		{
			set.setAnimationListener(new VisibilityAnimationListener(target, alpha));
		}
		
		target.startAnimation(set);
	}
}
