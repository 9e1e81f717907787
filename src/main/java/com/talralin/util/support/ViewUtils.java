/*
 * Tests and sets a view's visibility; hide uses INVISIBLE, so the view keeps its layout space.
 */
package com.talralin.util.support;

import android.view.View;

public final class ViewUtils
{
	public static boolean isVisible(View view)
	{
		return view.getVisibility() == View.VISIBLE;
	}
	
	public static void show(View view)
	{
		view.setVisibility(View.VISIBLE);
	}
	
	public static void hide(View view)
	{
		view.setVisibility(View.INVISIBLE);
	}
}
