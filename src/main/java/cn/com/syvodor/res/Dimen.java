/*
 * Collects the app's dimension resource ids, each constant copying its id from the generated
 * R.dimen class.
 */
package cn.com.syvodor.res;

/**
 * 布局文件通用参数
 */
public final class Dimen {

	/**
	 * FragmentDialgoHeight and FragmentDialgoWidth keep the exact spelling used in R.dimen;
	 * renaming one here without renaming the resource breaks the build.
	 */
	public static final int FragmentDialgoHeight = R.dimen.FragmentDialgoHeight;
	public static final int FragmentDialgoWidth = R.dimen.FragmentDialgoWidth;
	/**
	 * A Java identifier cannot begin with a digit, so the ids for 10dp and 40dp carry a leading
	 * underscore, matching their names in R.dimen.
	 */
	public static final int _10dp = R.dimen._10dp;
	public static final int _40dp = R.dimen._40dp;
	public static final int big = R.dimen.big;
	public static final int header_footer_left_right_padding = R.dimen.header_footer_left_right_padding;
	public static final int header_footer_top_bottom_padding = R.dimen.header_footer_top_bottom_padding;
	public static final int indicator_corner_radius = R.dimen.indicator_corner_radius;
	public static final int indicator_internal_padding = R.dimen.indicator_internal_padding;
	public static final int indicator_right_padding = R.dimen.indicator_right_padding;
	public static final int middle = R.dimen.middle;
	public static final int sign_list_right_btn_height = R.dimen.sign_list_right_btn_height;
	public static final int sign_list_right_btn_width = R.dimen.sign_list_right_btn_width;
	public static final int sign_list_right_width = R.dimen.sign_list_right_width;
	public static final int small = R.dimen.small;
	public static final int xbig = R.dimen.xbig;
	public static final int xsmall = R.dimen.xsmall;
}
