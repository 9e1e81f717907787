package cn.com.syvodor.res;

/**
 * 颜色资源文件
 */
public final class Color {

	/**
	 * These are hardcoded color ids with type byte 07. They are compile-time constants inlined
	 * into callers, so a changed id needs those callers rebuilt. They are sorted by name, not by
	 * id; entries 0x00 to 0x24 all appear.
	 */
	public static final int black = 0x7f070001;
	public static final int blue = 0x7f070008;
	public static final int busy_indicator = 0x7f07001a;
	public static final int button_normal = 0x7f07001b;
	public static final int button_pressed = 0x7f07001c;
	public static final int canvas = 0x7f070017;
	public static final int dimgrey = 0x7f070024;
	public static final int disabled = 0x7f070011;
	public static final int function_bg = 0x7f070014;
	public static final int gold = 0x7f07000e;
	public static final int gray = 0x7f070006;
	public static final int gray_stroke = 0x7f070004;
	public static final int gray_transparent = 0x7f07000a;
	public static final int green = 0x7f070003;
	public static final int light_blue = 0x7f070005;
	/**
	 * lightblue and light_blue are separate entries with different ids.
	 */
	public static final int lightblue = 0x7f070009;
	public static final int main_transparent = 0x7f070010;
	public static final int page_indicator = 0x7f070019;
	public static final int red = 0x7f07000b;
	public static final int red_edit = 0x7f07000c;
	public static final int remote_connect_text = 0x7f070012;
	public static final int remote_disconnect_text = 0x7f070013;
	public static final int seek_progress = 0x7f070023;
	public static final int seek_thumb = 0x7f070022;
	public static final int selector = 0x7f07000f;
	public static final int text_border_focused = 0x7f070021;
	public static final int text_border_normal = 0x7f07001f;
	public static final int text_border_pressed = 0x7f070020;
	public static final int text_normal = 0x7f07001d;
	public static final int text_pbb = 0x7f070016;
	public static final int text_pressed = 0x7f07001e;
	public static final int text_red = 0x7f07000d;
	public static final int text_welcome = 0x7f070015;
	public static final int toolbar = 0x7f070018;
	public static final int transparent = 0x7f070000;
	public static final int white = 0x7f070002;
	public static final int yellow = 0x7f070007;
}
