package cn.com.syvodor.res;

/**
 * The arrow the pull-to-refresh header shows while it is not refreshing.
 */
public final class HeadDrawable {

	public final static int arrows_down = R.drawable.arrows_down;
}
