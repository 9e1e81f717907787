/*
 * Exposes the app's animation resource ids under short names, each constant copying its id from
 * the generated R.anim class so callers need not use R directly.
 */
package cn.com.syvodor.res;

/**
 * 动画文件
 */
public final class Anim {

	public static final int info = R.anim.info;
	public static final int no_net_anim = R.anim.no_net_anim;
	public static final int rotate_nonstop = R.anim.rotate_nonstop;
	public static final int slide_in_from_bottom = R.anim.slide_in_from_bottom;
	public static final int slide_in_from_top = R.anim.slide_in_from_top;
	public static final int slide_out_to_bottom = R.anim.slide_out_to_bottom;
	public static final int slide_out_to_top = R.anim.slide_out_to_top;
}
