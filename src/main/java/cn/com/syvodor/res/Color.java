/*
 * Gathers the app's colour resource ids in one place; each constant copies the matching id from
 * the generated R.color class, so code elsewhere can refer to colours through this class instead
 * of R.
 */
package cn.com.syvodor.res;

/**
 * 颜色资源文件
 */
public final class Color {

	public static final int black = R.color.black;
	public static final int blue = R.color.blue;
	public static final int busy_indicator = R.color.busy_indicator;
	public static final int button_normal = R.color.button_normal;
	public static final int button_pressed = R.color.button_pressed;
	public static final int canvas = R.color.canvas;
	public static final int dimgrey = R.color.dimgrey;
	public static final int disabled = R.color.disabled;
	public static final int function_bg = R.color.function_bg;
	public static final int gold = R.color.gold;
	public static final int gray = R.color.gray;
	public static final int gray_stroke = R.color.gray_stroke;
	public static final int gray_transparent = R.color.gray_transparent;
	public static final int green = R.color.green;
	/**
	 * light_blue and lightblue are two separate constants, each bound to its own R.color entry;
	 * changing the resource behind one does not affect the other.
	 */
	public static final int light_blue = R.color.light_blue;
	public static final int lightblue = R.color.lightblue;
	public static final int main_transparent = R.color.main_transparent;
	public static final int page_indicator = R.color.page_indicator;
	public static final int red = R.color.red;
	public static final int red_edit = R.color.red_edit;
	/**
	 * The connect and disconnect text colours are distinct ids, so the two states can be styled
	 * independently.
	 */
	public static final int remote_connect_text = R.color.remote_connect_text;
	public static final int remote_disconnect_text = R.color.remote_disconnect_text;
	public static final int seek_progress = R.color.seek_progress;
	public static final int seek_thumb = R.color.seek_thumb;
	public static final int selector = R.color.selector;
	/**
	 * The three text_border constants are distinct ids for the focused, normal and pressed
	 * entries; the code or layout that reads them decides which one applies.
	 */
	public static final int text_border_focused = R.color.text_border_focused;
	public static final int text_border_normal = R.color.text_border_normal;
	public static final int text_border_pressed = R.color.text_border_pressed;
	public static final int text_normal = R.color.text_normal;
	public static final int text_pbb = R.color.text_pbb;
	public static final int text_pressed = R.color.text_pressed;
	public static final int text_red = R.color.text_red;
	public static final int text_welcome = R.color.text_welcome;
	public static final int toolbar = R.color.toolbar;
	public static final int transparent = R.color.transparent;
	public static final int white = R.color.white;
	public static final int yellow = R.color.yellow;
}
