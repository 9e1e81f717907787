package cn.com.syvodor.res;

/**
 * These are hardcoded drawable ids with type byte 02. Like the other resource classes, they are
 * compile-time constants inlined into callers, so a changed value only takes effect in callers
 * that are recompiled.
 */
public final class Drawable2 {

	/**
	 * Ids rise strictly down this list in step with the name order. When an id is looked up, its
	 * neighbours here bound where it should sit.
	 */
	public static final int android = 0x7f020000;
	public static final int app_logo_big = 0x7f020001;
	public static final int app_logo_small = 0x7f020002;
	public static final int app_logo_xsmall = 0x7f020003;
	public static final int arrow_right_gray = 0x7f020004;
	public static final int arrows_green = 0x7f020005;
	/**
	 * Entry numbers are not contiguous: 0x06 is skipped between arrows_green 0x05 and article
	 * 0x07. Counting lines cannot derive an id.
	 */
	public static final int article = 0x7f020007;
	/**
	 * Pairs with 0 and 1 suffixes take adjacent ids, for example back0 0x08 and back1 0x09.
	 */
	public static final int back0 = 0x7f020008;
	public static final int back1 = 0x7f020009;
	public static final int busy = 0x7f02000d;
	public static final int cbx_white0 = 0x7f020013;
	public static final int cbx_white1 = 0x7f020014;
	public static final int change_limit0 = 0x7f020015;
	public static final int change_limit1 = 0x7f020016;
	public static final int change_lists_view01 = 0x7f020017;
	public static final int change_lists_view02 = 0x7f020018;
	public static final int change_serise_view01 = 0x7f020019;
	public static final int change_serise_view02 = 0x7f02001a;
	public static final int china86 = 0x7f02001b;
	/**
	 * circle_dark0 is 0x22 right after china86 at 0x1b, a jump of seven entries not listed here.
	 */
	public static final int circle_dark0 = 0x7f020022;
	public static final int circle_dark1 = 0x7f020023;
	public static final int circle_dark_no_corner = 0x7f020024;
	public static final int circle_dark_top_corner0 = 0x7f020025;
	public static final int circle_dark_top_corner1 = 0x7f020026;
	public static final int circle_light = 0x7f020027;
	public static final int circle_light_no_corner = 0x7f020028;
	public static final int circle_light_top_corner0 = 0x7f020029;
	public static final int circle_red = 0x7f02002a;
	public static final int circle_white = 0x7f02002b;
	public static final int clear0 = 0x7f02002c;
	public static final int clear1 = 0x7f02002d;
	/**
	 * conn_failed, conn_failed0 and conn_failed1 are three distinct entries, 0x2e to 0x30. The
	 * unsuffixed name is not an alias for either numbered one.
	 */
	public static final int conn_failed = 0x7f02002e;
	public static final int conn_failed0 = 0x7f02002f;
	public static final int conn_failed1 = 0x7f020030;
	public static final int countdown_gray = 0x7f020032;
	public static final int countdown_red = 0x7f020033;
	public static final int darkdenim3 = 0x7f02003a;
	public static final int decrypt0 = 0x7f02003f;
	public static final int decrypt1 = 0x7f020040;
	public static final int default_ptr_rotate = 0x7f020042;
	public static final int del_icon_normal = 0x7f020044;
	public static final int delete0 = 0x7f020045;
	public static final int delete1 = 0x7f020046;
	public static final int divider = 0x7f020048;
	public static final int divider_main = 0x7f02004a;
	/**
	 * flashlight0 is 0x5f after divider_main at 0x4a, so twenty entries in between have no
	 * constant here.
	 */
	public static final int flashlight0 = 0x7f02005f;
	public static final int flashlight1 = 0x7f020060;
	public static final int folder = 0x7f020061;
	public static final int holder_bg = 0x7f020070;
	public static final int icon_free_file = 0x7f020074;
	public static final int icon_hand_file = 0x7f020075;
	public static final int icon_serise_folder = 0x7f020077;
	public static final int imb_green0 = 0x7f020079;
	public static final int imb_green1 = 0x7f02007a;
	public static final int imb_light_green0 = 0x7f02007b;
	public static final int imb_light_green1 = 0x7f02007c;
	public static final int imb_red0 = 0x7f02007f;
	public static final int imb_red1 = 0x7f020080;
	public static final int imb_white0 = 0x7f020081;
	public static final int imb_white1 = 0x7f020082;
	public static final int imb_yellow0 = 0x7f020083;
	public static final int imb_yellow1 = 0x7f020084;
	public static final int imv_ad_default = 0x7f020085;
	public static final int imv_bkg_music = 0x7f020086;
	public static final int indicator_arrow = 0x7f02008e;
	public static final int indicator_bg_bottom = 0x7f02008f;
	public static final int indicator_bg_top = 0x7f020090;
	public static final int indicator_down = 0x7f020091;
	public static final int indicator_up = 0x7f020092;
	public static final int internet = 0x7f020094;
	public static final int iphone = 0x7f020095;
	public static final int key_man = 0x7f02009a;
	public static final int key_man_say = 0x7f02009b;
	public static final int lose_refresh = 0x7f0200a2;
	public static final int maker_say = 0x7f0200a3;
	public static final int makesm0 = 0x7f0200a4;
	public static final int makesm1 = 0x7f0200a5;
	public static final int media_default = 0x7f0200a6;
	/**
	 * The music_ drawables run consecutively from 0xb1 to 0xb9, ordered by name.
	 */
	public static final int music_pause = 0x7f0200b1;
	public static final int music_pbbkg = 0x7f0200b2;
	public static final int music_play = 0x7f0200b3;
	public static final int music_progress = 0x7f0200b4;
	public static final int music_thumb = 0x7f0200b5;
	public static final int music_thumb_small = 0x7f0200b6;
	public static final int music_volume_no = 0x7f0200b7;
	public static final int music_volume_yes = 0x7f0200b8;
	public static final int music_volumebkg = 0x7f0200b9;
	public static final int notice_bg = 0x7f0200bd;
	public static final int oprete0 = 0x7f0200be;
	public static final int oprete1 = 0x7f0200bf;
	public static final int other_file = 0x7f0200c0;
	public static final int pc = 0x7f0200c2;
	public static final int pdf = 0x7f0200c3;
	public static final int pdf_jump0 = 0x7f0200c4;
	public static final int pdf_jump1 = 0x7f0200c5;
	public static final int pdf_outline0 = 0x7f0200c6;
	public static final int pdf_outline1 = 0x7f0200c7;
	public static final int pdf_search0 = 0x7f0200c8;
	public static final int pdf_search1 = 0x7f0200c9;
	public static final int pull_down = 0x7f0200cc;
	public static final int recommended = 0x7f0200ce;
	/**
	 * refresh0 is 0xde after recommended at 0xce, a gap of sixteen entries.
	 */
	public static final int refresh0 = 0x7f0200de;
	public static final int refresh1 = 0x7f0200df;
	public static final int rotate_right0 = 0x7f0200e0;
	public static final int rotate_right1 = 0x7f0200e1;
	public static final int screen_gray = 0x7f0200e8;
	public static final int screen_small_black = 0x7f0200ea;
	public static final int screen_small_top = 0x7f0200eb;
	public static final int setting0 = 0x7f0200ec;
	public static final int setting1 = 0x7f0200ed;
	public static final int setting_about = 0x7f0200ee;
	public static final int setting_idea = 0x7f0200ef;
	public static final int setting_introduce = 0x7f0200f0;
	public static final int setting_new0 = 0x7f0200f1;
	public static final int setting_new1 = 0x7f0200f2;
	public static final int setting_push = 0x7f0200f3;
	public static final int sm_child = 0x7f0200f4;
	public static final int sm_item_refresh0 = 0x7f0200f6;
	public static final int sm_item_refresh1 = 0x7f0200f7;
	public static final int sm_item_send0 = 0x7f0200f8;
	public static final int sm_item_send1 = 0x7f0200f9;
	/**
	 * sm_state1 to sm_state4 take consecutive ids 0xfa to 0xfd. A fifth state would not get 0xfe
	 * automatically; square already follows at 0x100.
	 */
	public static final int sm_state1 = 0x7f0200fa;
	public static final int sm_state2 = 0x7f0200fb;
	public static final int sm_state3 = 0x7f0200fc;
	public static final int sm_state4 = 0x7f0200fd;
	public static final int square = 0x7f020100;
	public static final int thumb = 0x7f020107;
	public static final int tiled_background = 0x7f020109;
	public static final int toast = 0x7f02010b;
	public static final int transmit0 = 0x7f02010c;
	public static final int transmit1 = 0x7f02010d;
	public static final int txt_bg = 0x7f02010e;
	public static final int update = 0x7f02010f;
	public static final int video_back0 = 0x7f020116;
	public static final int video_back1 = 0x7f020117;
	public static final int video_decrypt0 = 0x7f020118;
	public static final int video_decrypt1 = 0x7f020119;
	public static final int video_delete0 = 0x7f02011a;
	public static final int video_delete1 = 0x7f02011b;
	public static final int video_last0 = 0x7f02011c;
	public static final int video_last1 = 0x7f02011d;
	/**
	 * video_light at 0x11e sits between video_last1 and video_lock0 in both name and id order.
	 */
	public static final int video_light = 0x7f02011e;
	public static final int video_lock0 = 0x7f02011f;
	public static final int video_lock1 = 0x7f020120;
	/**
	 * video_next0 is 0x122; 0x121 between video_lock1 and it is skipped.
	 */
	public static final int video_next0 = 0x7f020122;
	public static final int video_next1 = 0x7f020123;
	public static final int video_pause = 0x7f020124;
	public static final int video_play = 0x7f020125;
	public static final int video_start = 0x7f020126;
	public static final int video_transmit0 = 0x7f020127;
	public static final int video_transmit1 = 0x7f020128;
	public static final int video_unlock0 = 0x7f020129;
	public static final int video_unlock1 = 0x7f02012a;
	public static final int video_volume = 0x7f02012b;
	public static final int weixin = 0x7f02012e;
	public static final int words_notice0 = 0x7f020133;
	public static final int words_notice1 = 0x7f020134;
	public static final int wp = 0x7f020135;
	public static final int xlistview_arrow = 0x7f020136;
	public static final int xlistview_bg = 0x7f020137;
	public static final int xlistview_check_bg = 0x7f020138;
	public static final int xlistview_click_bg = 0x7f020139;
	/**
	 * The xml_ entries form one block from 0x13a to 0x189. Their ids also have gaps, for example
	 * xml_cbx_white 0x140 after xml_btn_yellow 0x13d.
	 */
	public static final int xml_back = 0x7f02013a;
	public static final int xml_btn_back = 0x7f02013b;
	public static final int xml_btn_red = 0x7f02013c;
	public static final int xml_btn_yellow = 0x7f02013d;
	public static final int xml_cbx_white = 0x7f020140;
	public static final int xml_change_lists_view = 0x7f020141;
	public static final int xml_change_serise_view = 0x7f020142;
	public static final int xml_clear = 0x7f020146;
	public static final int xml_decrypt = 0x7f02014a;
	public static final int xml_delete = 0x7f02014b;
	public static final int xml_edt_normal = 0x7f02014c;
	public static final int xml_edt_red = 0x7f02014d;
	public static final int xml_edt_small = 0x7f02014e;
	public static final int xml_export = 0x7f020150;
	public static final int xml_flashlight = 0x7f020153;
	public static final int xml_imb_green = 0x7f020156;
	public static final int xml_imb_light_green = 0x7f020157;
	public static final int xml_imb_white = 0x7f020158;
	public static final int xml_item_gray = 0x7f020159;
	public static final int xml_makesm = 0x7f02015c;
	public static final int xml_oprete = 0x7f020160;
	public static final int xml_pb_normal = 0x7f020161;
	public static final int xml_pb_small = 0x7f020162;
	public static final int xml_pdf_jump = 0x7f020163;
	public static final int xml_pdf_outline = 0x7f020164;
	public static final int xml_pdf_search = 0x7f020165;
	public static final int xml_refresh = 0x7f02016a;
	public static final int xml_rotate_right = 0x7f02016b;
	public static final int xml_setting_new = 0x7f02016f;
	public static final int xml_setting_normal = 0x7f020170;
	public static final int xml_skb_music = 0x7f020171;
	public static final int xml_skb_vertical_normal = 0x7f020172;
	public static final int xml_skb_vertical_small = 0x7f020173;
	public static final int xml_sm_change_limit = 0x7f020174;
	public static final int xml_sm_item_group = 0x7f020175;
	public static final int xml_sm_item_refresh = 0x7f020176;
	public static final int xml_sm_item_send = 0x7f020177;
	public static final int xml_transparent_gray = 0x7f02017a;
	public static final int xml_transparent_white = 0x7f02017b;
	public static final int xml_video_back = 0x7f02017e;
	public static final int xml_video_decrypt = 0x7f02017f;
	public static final int xml_video_delete = 0x7f020180;
	public static final int xml_video_last = 0x7f020181;
	public static final int xml_video_lock = 0x7f020182;
	public static final int xml_video_next = 0x7f020183;
	public static final int xml_video_transmit = 0x7f020184;
	public static final int xml_video_unlock = 0x7f020185;
	public static final int xml_white_gray = 0x7f020187;
	public static final int xml_words_notices = 0x7f020189;
	/**
	 * zero_bkg is last by name and has the highest drawable id listed, 0x18a.
	 */
	public static final int zero_bkg = 0x7f02018a;
}
