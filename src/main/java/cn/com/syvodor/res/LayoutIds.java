/*
 * Publishes each generated R.layout resource id as a static final int field of LayoutIds, named
 * exactly like the R entry it copies. Callers can reach layouts through this class, and the values
 * stay identical to R's, so they compare equal to any id taken from R directly. A field is a
 * compile-time constant, inlined by javac and usable as a switch case label, only when its R
 * counterpart is itself a constant. Otherwise the values are read from R when LayoutIds is first
 * initialized.
 */
package cn.com.syvodor.res;

/**
 * Holds only static fields, so nothing here depends on creating an instance.
 */
public final class LayoutIds {

	
	
	/**
	 * The order of fields has no effect on any value, because every value comes from R by name and
	 * not from its position in this class.
	 */
	public final static int activity_apply_confirm = R.layout.activity_apply_confirm;
	public final static int activity_apply_rights = R.layout.activity_apply_rights;
	public final static int activity_apply_success = R.layout.activity_apply_success;
	
	public final static int activity_device_change = R.layout.activity_device_change;
	
	public final static int activity_file_scanner = R.layout.activity_file_scanner;
	public final static int activity_mywords = R.layout.activity_mywords;
	public final static int activity_push_setting = R.layout.activity_push_setting;
	public final static int activity_reader_image = R.layout.activity_reader_image;
	/**
	 * activity_read_pdf and activity_reader_pdf are separate names, so each resolves to its own
	 * R.layout entry, and changing one leaves the other's value untouched.
	 */
	public final static int activity_read_pdf = R.layout.activity_read_pdf;
	public final static int activity_reader_music = R.layout.activity_reader_music;
	public final static int activity_reader_pdf = R.layout.activity_reader_pdf;
	public final static int activity_reader_sm = R.layout.activity_reader_sm;
	public final static int activity_reader_video = R.layout.activity_reader_video;
	public final static int activity_receive_list = R.layout.activity_receive_list;
	public final static int activity_security_code = R.layout.activity_security_code;
	public final static int activity_setting = R.layout.activity_setting;
	public final static int activity_setting_about = R.layout.activity_setting_about;
	public final static int activity_update = R.layout.activity_update;
	public final static int activity_verify_offline = R.layout.activity_verify_offline;
	public final static int activity_web = R.layout.activity_web;
	public final static int activity_web_words = R.layout.activity_web_words;
	
	public final static int adapter_file_guider = R.layout.adapter_file_guider;
	public final static int adapter_file_scanner = R.layout.adapter_file_scanner;
	public final static int adapter_mywords = R.layout.adapter_mywords;
	public final static int adapter_series = R.layout.adapter_series;
	public final static int adapter_sm_child = R.layout.adapter_sm_child;
	public final static int adapter_sm_group = R.layout.adapter_sm_group;
	public final static int adapter_text1 = R.layout.adapter_text1;
	/**
	 * The initializer names the R.layout entry directly, so the field's spelling must stay
	 * identical to it; renaming only one side stops this line from compiling.
	 */
	public final static int adpter_setting = R.layout.adpter_setting;
	
	public final static int dialog_conn_net = R.layout.dialog_conn_net;
	public final static int dialog_progress = R.layout.dialog_progress;
	public final static int dialog_delete = R.layout.dialog_delete;
	public final static int dialog_three_button = R.layout.dialog_three_button;
	public final static int dialog_openwx = R.layout.dialog_openwx;
	
	public final static int float_window_limit = R.layout.float_window_limit;
	public final static int float_window_search = R.layout.float_window_search;
	
	public final static int listview = R.layout.listview;
	
	
	public final static int outline_entry = R.layout.outline_entry;
	
	public final static int pull_to_refresh_header_horizontal = R.layout.pull_to_refresh_header_horizontal;
	public final static int pull_to_refresh_header_vertical = R.layout.pull_to_refresh_header_vertical;
	
	public final static int textentry = R.layout.textentry;
	
	public final static int slide_view_merge = R.layout.slide_view_merge;
	
	public final static int view_delete_bottom = R.layout.view_delete_bottom;
	public final static int view_empyt_pulldown = R.layout.view_empyt_pulldown;
	
	public final static int view_media_xcoder = R.layout.view_media_xcoder;
	public final static int view_pull_refresh = R.layout.view_pull_refresh;
	public final static int view_search = R.layout.view_search;
	public final static int view_series_top = R.layout.view_series_top;
	public final static int view_sm_neterror = R.layout.view_sm_neterror;
	public final static int view_sm_delete = R.layout.view_sm_delete;
	
	public final static int view_sm_top = R.layout.view_sm_top;
	/**
	 * The xlistview_ stem also appears in StringIds and ViewIds, but each of those classes reads a
	 * different R section, so no value here is derived from theirs.
	 */
	public final static int xlistview_footer = R.layout.xlistview_footer;
	public final static int xlistview_header = R.layout.xlistview_header;
}
