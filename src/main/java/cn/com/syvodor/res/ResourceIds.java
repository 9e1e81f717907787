package cn.com.syvodor.res;

/**
 * 样式资源ID
 */
public final class ResourceIds {

	/**
	 * Fields with an initializer here are compile-time constants, so they are copied into other
	 * classes when those compile. After changing a value, recompile every class that uses it.
	 */
	public static final int AnimationActivity = 2131361817;
	public static final int AppBaseTheme = 2131361821;

	public static final int ThemeActivity = 2131361816;

	public static final int StatusBarBackground = 2131361815;
	public static final int XTheme = 2131361813;
	public static final int XWindowTitle = 2131361814;

	public static final int net_connect_dialog_main = 2131361812;
    public static final int no_bkg_pyc = 2131361811;
	
	public static final int no_bkg = 2131361792;
	/**
	 * This field is assigned in the static block, so it is not a compile-time constant. Other
	 * classes read it at run time, and it cannot be a switch case label.
	 */
	public static final int no_frame_small;

	/**
	 * 黑色
	 */
	public static final int black_big = 2131361794;
	public static final int black_xbig = 2131361795;
	public static final int black_small = 2131361810;

	public static final int red_xbig = 2131361797;

	public static final int green_big = 2131361798;
	public static final int green_xbig = 2131361799;

	public static final int white_big = 2131361800;
	public static final int white_xbig = 2131361801;
	public static final int white_black_xbig = 2131361802;
	public static final int white_small = 2131361809;
	public static final int white_green_xbig = 2131361803;
	public static final int white_middle = 2131361807;

	
	public static final int green_white_big = 2131361805;
	public static final int green_white_xbig = 2131361804;
	public static final int green_white_middle = 2131361808;
	
	public static final int light_green_white_big = 2131361806;

	public static final int  black_middle = 2131361796;
	
	public static final int noAnimation = 2131361820;
	public static final int myTheme = 2131361819;
	public static final int Dialog_transparent = 2131361818;

	static {
		no_frame_small = 2131361793;
	}
}
