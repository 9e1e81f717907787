package cn.com.syvodor.res;

/**
 * 动画文件
 */
public final class Anim {

	/**
	 * Android resource ids: 0x7f is the app package, 04 the animation type, and the low bits the
	 * entry.
	 */
	public static final int info = 0x7f040000;
	public static final int no_net_anim = 0x7f040001;
	public static final int rotate_nonstop = 0x7f040002;
	public static final int slide_in_from_bottom = 0x7f040003;
	public static final int slide_in_from_top = 0x7f040004;
	public static final int slide_out_to_bottom = 0x7f040005;
	public static final int slide_out_to_top = 0x7f040006;
}
