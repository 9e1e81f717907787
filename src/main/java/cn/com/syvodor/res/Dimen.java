package cn.com.syvodor.res;

/**
 * 布局文件通用参数
 */
public final class Dimen {

	/**
	 * In ASCII, uppercase names sort before underscore and lowercase ones, so these come first.
	 * Type byte 08; entries 0x00 to 0x10 all appear.
	 */
	public static final int FragmentDialgoHeight = 0x7f080005;
	public static final int FragmentDialgoWidth = 0x7f080006;
	public static final int _10dp = 0x7f08000a;
	public static final int _40dp = 0x7f08000b;
	public static final int big = 0x7f080003;
	public static final int header_footer_left_right_padding = 0x7f08000f;
	public static final int header_footer_top_bottom_padding = 0x7f080010;
	public static final int indicator_corner_radius = 0x7f08000d;
	public static final int indicator_internal_padding = 0x7f08000e;
	public static final int indicator_right_padding = 0x7f08000c;
	public static final int middle = 0x7f080002;
	public static final int sign_list_right_btn_height = 0x7f080009;
	public static final int sign_list_right_btn_width = 0x7f080008;
	public static final int sign_list_right_width = 0x7f080007;
	public static final int small = 0x7f080001;
	public static final int xbig = 0x7f080004;
	public static final int xsmall = 0x7f080000;
}
