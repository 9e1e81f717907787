/*
 * Gives each style resource a named int constant here, copied from the matching R.style field when
 * the class is initialised. Other code can then refer to styles through this class. Each name must
 * match a style in the resources exactly, or this class will not compile.
 */
package cn.com.syvodor.res;

/**
 * 样式资源ID
 */
public final class ResourceIds {

	/**
	 * The window-level styles come first, apart from the text styles below.
	 */
	public static final int AnimationActivity = R.style.AnimationActivity;
	public static final int AppBaseTheme = R.style.AppBaseTheme;

	public static final int ThemeActivity = R.style.ThemeActivity;

	public static final int StatusBarBackground = R.style.StatusBarBackground;
	public static final int XTheme = R.style.XTheme;
	public static final int XWindowTitle = R.style.XWindowTitle;

	/**
	 * Ids are plain ints, so the compiler will not stop one of these being passed where a layout
	 * or drawable id is expected.
	 */
	public static final int net_connect_dialog_main = R.style.net_connect_dialog_main;
    public static final int no_bkg_pyc = R.style.no_bkg_pyc;
	
	public static final int no_bkg = R.style.no_bkg;
	public static final int no_frame_small = R.style.no_frame_small;

	/**
	 * 黑色
	 */
	public static final int black_big = R.style.black_big;
	/**
	 * Names keep the resource spelling, size words and colour order included, because each must
	 * match its style name exactly.
	 */
	public static final int black_xbig = R.style.black_xbig;
	public static final int black_small = R.style.black_small;

	public static final int red_xbig = R.style.red_xbig;

	public static final int green_big = R.style.green_big;
	public static final int green_xbig = R.style.green_xbig;

	public static final int white_big = R.style.white_big;
	public static final int white_xbig = R.style.white_xbig;
	public static final int white_black_xbig = R.style.white_black_xbig;
	public static final int white_small = R.style.white_small;
	public static final int white_green_xbig = R.style.white_green_xbig;
	public static final int white_middle = R.style.white_middle;

	
	/**
	 * These two-colour names are separate styles; they do not combine the single-colour ones.
	 */
	public static final int green_white_big = R.style.green_white_big;
	public static final int green_white_xbig = R.style.green_white_xbig;
	public static final int green_white_middle = R.style.green_white_middle;
	
	public static final int light_green_white_big = R.style.light_green_white_big;

	public static final int  black_middle = R.style.black_middle;
	
	/**
	 * Removing a style from the resources also requires removing its constant here, and any code
	 * using that constant must be updated.
	 */
	public static final int noAnimation = R.style.noAnimation;
	public static final int myTheme = R.style.myTheme;
	/**
	 * The mixed-case name is kept as written, since R.style uses the resource's own name.
	 */
	public static final int Dialog_transparent = R.style.Dialog_transparent;
}
