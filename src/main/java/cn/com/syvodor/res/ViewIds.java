/*
 * Publishes R.id view ids as static final ints, each named like the R.id entry it copies, so code
 * can look up views or compare a view's getId() through ViewIds and get the same int as R. Most
 * names begin with a short prefix, then a middle part and a suffix, and blank lines separate the
 * prefix groups. Since every value comes from R, neither the grouping nor the order affects any
 * id. A field is a compile-time constant, and so usable as a switch case label, only when its R.id
 * source is one.
 */
package cn.com.syvodor.res;

/**
 * Every field reads R.id under the identical name, so removing or renaming an id resource makes
 * the matching line here fail to compile rather than silently change its value.
 */
public final class ViewIds {
	/**
	 * The aac_ group has two numbered key/value pairs (key1 with value1, key2 with value2) plus
	 * email, phone and qq entries; the numbered fields are independent ids, not indexes into a
	 * sequence.
	 */
	public final static int aac_btn_apply = R.id.aac_btn_apply;
	public final static int aac_imb_flashlight1 = R.id.aac_imb_flashlight1;
	public final static int aac_imb_flashlight2 = R.id.aac_imb_flashlight2;
	public final static int aac_txt_email = R.id.aac_txt_email;
	public final static int aac_txt_key1 = R.id.aac_txt_key1;
	public final static int aac_txt_key2 = R.id.aac_txt_key2;
	public final static int aac_txt_phone = R.id.aac_txt_phone;
	public final static int aac_txt_qq = R.id.aac_txt_qq;
	public final static int aac_txt_value1 = R.id.aac_txt_value1;
	public final static int aac_txt_value2 = R.id.aac_txt_value2;

	/**
	 * In the aar_ group, email, phone, qq, selfdefine1 and selfdefine2 each appear under both edt
	 * and txt, which gives two distinct ids per suffix; file_name and limits exist only under txt.
	 */
	public final static int aar_btn_next = R.id.aar_btn_next;
	public final static int aar_edt_email = R.id.aar_edt_email;
	public final static int aar_edt_phone = R.id.aar_edt_phone;
	public final static int aar_edt_qq = R.id.aar_edt_qq;
	public final static int aar_edt_selfdefine1 = R.id.aar_edt_selfdefine1;
	public final static int aar_edt_selfdefine2 = R.id.aar_edt_selfdefine2;
	public final static int aar_txt_email = R.id.aar_txt_email;
	public final static int aar_txt_file_name = R.id.aar_txt_file_name;
	public final static int aar_txt_limits = R.id.aar_txt_limits;
	public final static int aar_txt_phone = R.id.aar_txt_phone;
	public final static int aar_txt_qq = R.id.aar_txt_qq;
	public final static int aar_txt_selfdefine1 = R.id.aar_txt_selfdefine1;
	public final static int aar_txt_selfdefine2 = R.id.aar_txt_selfdefine2;
	
	public final static int aas_txt_info = R.id.aas_txt_info;
	
	/**
	 * A no/yes pair. Comparing a view's getId() with either field works because each holds the
	 * same int as its own R.id source.
	 */
	public final static int adc_btn_no = R.id.adc_btn_no;
	public final static int adc_btn_yes = R.id.adc_btn_yes;
	
	public final static int am_imb_refresh = R.id.am_imb_refresh;
	public final static int am_imv_anim_netless = R.id.am_imv_anim_netless;
	public final static int am_imv_failure = R.id.am_imv_failure;
	public final static int am_listview = R.id.am_listview;
	public final static int am_ll_failure = R.id.am_ll_failure;
	public final static int am_ll_no_net = R.id.am_ll_no_net;
	public final static int am_txt_no_net = R.id.am_txt_no_net;
	public final static int am_txt_title = R.id.am_txt_title;
	
	
	/**
	 * For each of push_voice and push_writings, aps_ has one cbx id and one lyt id, four ids in
	 * all.
	 */
	public final static int aps_cbx_push_voice = R.id.aps_cbx_push_voice;
	public final static int aps_cbx_push_writings = R.id.aps_cbx_push_writings;
	public final static int aps_lyt_push_voice = R.id.aps_lyt_push_voice;
	public final static int aps_lyt_push_writings = R.id.aps_lyt_push_writings;
	
	
	public final static int ari_imb_back = R.id.ari_imb_back;
	public final static int ari_imb_clockwise_rotation = R.id.ari_imb_clockwise_rotation;
	public final static int ari_imb_decrypt = R.id.ari_imb_decrypt;
	/**
	 * Kept character for character as the R.id entry spells it, since the initializer refers to
	 * that exact name.
	 */
	public final static int ari_imb_delecte = R.id.ari_imb_delecte;
	public final static int ari_imb_send = R.id.ari_imb_send;
	public final static int ari_imb_share = R.id.ari_imb_share;
	public final static int ari_lyt_bottom = R.id.ari_lyt_bottom;
	public final static int ari_lyt_top = R.id.ari_lyt_top;
	/**
	 * countdown appears under ari_, arm_, arp_ and arv_, and water under ari_, arp_ and arv_. Each
	 * occurrence is its own field with its own R.id source.
	 */
	public final static int ari_txt_countdown = R.id.ari_txt_countdown;
	public final static int ari_txt_num = R.id.ari_txt_num;
	public final static int ari_txt_title = R.id.ari_txt_title;
	public final static int ari_txt_water = R.id.ari_txt_water;
	public final static int ari_vpg_image = R.id.ari_vpg_image;
	
	/**
	 * arl_ holds two lsv ids, files and series, and six lyt ids. arl_lsv_series and arl_lyt_series
	 * are different fields even though they share the series suffix.
	 */
	public final static int arl_lsv_files = R.id.arl_lsv_files;
	public final static int arl_lsv_series = R.id.arl_lsv_series;
	public final static int arl_lyt_delete = R.id.arl_lyt_delete;
	public final static int arl_lyt_empty = R.id.arl_lyt_empty;
	public final static int arl_lyt_pull_refresh = R.id.arl_lyt_pull_refresh;
	public final static int arl_lyt_search = R.id.arl_lyt_search;
	public final static int arl_lyt_series = R.id.arl_lyt_series;
	public final static int arl_lyt_top = R.id.arl_lyt_top;
	
	
	/**
	 * arm_ has two skb ids, progress and volume, and four txt ids: cur, countdown, duration and
	 * title.
	 */
	public final static int arm_imb_play = R.id.arm_imb_play;
	public final static int arm_imv_volume = R.id.arm_imv_volume;
	public final static int arm_lyt_control_volume = R.id.arm_lyt_control_volume;
	public final static int arm_lyt_middle = R.id.arm_lyt_middle;
	public final static int arm_skb_progress = R.id.arm_skb_progress;
	public final static int arm_skb_volume = R.id.arm_skb_volume;
	public final static int arm_txt_cur = R.id.arm_txt_cur;
	public final static int arm_txt_countdown = R.id.arm_txt_countdown;
	public final static int arm_txt_duration = R.id.arm_txt_duration;
	public final static int arm_txt_title = R.id.arm_txt_title;
	
	/**
	 * In the arp_ group, jump appears under edt, imb, lyt and txt, and search under edt, imb and
	 * lyt. search_next, search_previous and search_order are further distinct ids.
	 */
	public final static int arp_edt_jump = R.id.arp_edt_jump;
	public final static int arp_edt_search = R.id.arp_edt_search;
	public final static int arp_imb_jump = R.id.arp_imb_jump;
	public final static int arp_imb_outline = R.id.arp_imb_outline;
	public final static int arp_imb_search = R.id.arp_imb_search;
	public final static int arp_imb_search_next = R.id.arp_imb_search_next;
	public final static int arp_imb_search_previous = R.id.arp_imb_search_previous;
	public final static int arp_lyt_1 = R.id.arp_lyt_1;
	public final static int arp_lyt_jump = R.id.arp_lyt_jump;
	public final static int arp_lyt_render = R.id.arp_lyt_render;
	public final static int arp_lyt_search = R.id.arp_lyt_search;
	public final static int arp_lyt_search_order = R.id.arp_lyt_search_order;
	public final static int arp_lyt_top = R.id.arp_lyt_top;
	public final static int arp_txt_complete = R.id.arp_txt_complete;
	public final static int arp_txt_countdown = R.id.arp_txt_countdown;
	public final static int arp_txt_jump = R.id.arp_txt_jump;
	public final static int arp_txt_title = R.id.arp_txt_title;
	public final static int arp_txt_water = R.id.arp_txt_water;
	
	public final static int ars_imv_ad = R.id.ars_imv_ad;
	public final static int ars_lyt_bottom = R.id.ars_lyt_bottom;
	
	/**
	 * arv_ has 24 ids. The plain control entry and its bottom, left, right and top variants make
	 * five of its six lyt entries, and three skb entries cover light, progress and volume.
	 */
	public final static int arv_imb_back = R.id.arv_imb_back;
	public final static int arv_imb_decrypt = R.id.arv_imb_decrypt;
	public final static int arv_imb_delete = R.id.arv_imb_delete;
	public final static int arv_imb_send = R.id.arv_imb_send;
	public final static int arv_imb_unlock = R.id.arv_imb_unlock;
	public final static int arv_imb_video_last = R.id.arv_imb_video_last;
	public final static int arv_imb_video_next = R.id.arv_imb_video_next;
	public final static int arv_imb_video_play = R.id.arv_imb_video_play;
	public final static int arv_lyt_control = R.id.arv_lyt_control;
	public final static int arv_lyt_control_bottom = R.id.arv_lyt_control_bottom;
	public final static int arv_lyt_control_left = R.id.arv_lyt_control_left;
	public final static int arv_lyt_control_right = R.id.arv_lyt_control_right;
	public final static int arv_lyt_control_top = R.id.arv_lyt_control_top;
	public final static int arv_lyt_lock_delete = R.id.arv_lyt_lock_delete;
	public final static int arv_sfv_video = R.id.arv_sfv_video;
	public final static int arv_skb_light = R.id.arv_skb_light;
	public final static int arv_skb_progress = R.id.arv_skb_progress;
	public final static int arv_skb_volume = R.id.arv_skb_volume;
	public final static int arv_txt_countdown = R.id.arv_txt_countdown;
	public final static int arv_txt_cur_name = R.id.arv_txt_cur_name;
	public final static int arv_txt_cur_time = R.id.arv_txt_cur_time;
	public final static int arv_txt_duration = R.id.arv_txt_duration;
	public final static int arv_txt_info = R.id.arv_txt_info;
	public final static int arv_txt_water = R.id.arv_txt_water;
	
	/**
	 * as_ mixes one lsv id with imv and txt ids. as_txt_name and asa_txt_name differ by a single
	 * prefix letter yet are separate fields with separate R.id sources.
	 */
	public final static int as_imv_pic = R.id.as_imv_pic;
	public final static int as_lsv_setting = R.id.as_lsv_setting;
	public final static int as_lyt_top = R.id.as_lyt_top;
	public final static int as_txt_arrows = R.id.as_txt_arrows;
	public final static int as_txt_describe = R.id.as_txt_describe;
	public final static int as_txt_name = R.id.as_txt_name;
	
	/**
	 * Like aac_ key1/key2, the two phone ids are numbered 1 and 2 as separate fields, each with
	 * its own R.id entry.
	 */
	public final static int asa_imb_phone1 = R.id.asa_imb_phone1;
	public final static int asa_imb_phone2 = R.id.asa_imb_phone2;
	public final static int asa_imv_logo = R.id.asa_imv_logo;
	public final static int asa_lyt_top = R.id.asa_lyt_top;
	public final static int asa_txt_bottom = R.id.asa_txt_bottom;
	public final static int asa_txt_name = R.id.asa_txt_name;
	public final static int asa_txt_privacy = R.id.asa_txt_privacy;
	public final static int asa_txt_version = R.id.asa_txt_version;
	
	/**
	 * asc_ is the largest group in the class, with 29 ids: five btn, two edt, two imb, two lyt,
	 * two pb and sixteen txt.
	 */
	public final static int asc_btn_abort = R.id.asc_btn_abort;
	public final static int asc_btn_active = R.id.asc_btn_active;
	public final static int asc_btn_get_security = R.id.asc_btn_get_security;
	public final static int asc_btn_modify = R.id.asc_btn_modify;
	public final static int asc_btn_read = R.id.asc_btn_read;
	public final static int asc_edt_phone = R.id.asc_edt_phone;
	public final static int asc_edt_security = R.id.asc_edt_security;
	public final static int asc_imb_refresh = R.id.asc_imb_refresh;
	public final static int asc_imb_send = R.id.asc_imb_send;
	public final static int asc_lyt_info = R.id.asc_lyt_info;
	public final static int asc_lyt_net_error = R.id.asc_lyt_net_error;
	public final static int asc_pb_count = R.id.asc_pb_count;
	public final static int asc_pb_day = R.id.asc_pb_day;
	/**
	 * Several txt ids come as title/content pairs (count, day, maketime), orderno is paired with
	 * orderno_title, and day also has day_from_to.
	 */
	public final static int asc_txt_abort = R.id.asc_txt_abort;
	public final static int asc_txt_client = R.id.asc_txt_client;
	public final static int asc_txt_count_content = R.id.asc_txt_count_content;
	public final static int asc_txt_count_title = R.id.asc_txt_count_title;
	public final static int asc_txt_day_content = R.id.asc_txt_day_content;
	public final static int asc_txt_day_from_to = R.id.asc_txt_day_from_to;
	public final static int asc_txt_day_title = R.id.asc_txt_day_title;
	public final static int asc_txt_maker = R.id.asc_txt_maker;
	public final static int asc_txt_maketime_content = R.id.asc_txt_maketime_content;
	public final static int asc_txt_maketime_title = R.id.asc_txt_maketime_title;
	public final static int asc_txt_orderno = R.id.asc_txt_orderno;
	public final static int asc_txt_orderno_title = R.id.asc_txt_orderno_title;
	public final static int asc_txt_remark = R.id.asc_txt_remark;
	public final static int asc_txt_serise_name = R.id.asc_txt_serise_name;
	public final static int asc_txt_single_open_time = R.id.asc_txt_single_open_time;
	public final static int asc_txt_submit = R.id.asc_txt_submit;
	
	
	/**
	 * asg_ offers one cbx id, two imv ids (indicator and state) and two txt ids (name and
	 * summary).
	 */
	public final static int asg_cbx_check = R.id.asg_cbx_check;
	public final static int asg_imv_indicator = R.id.asg_imv_indicator;
	public final static int asg_imv_state = R.id.asg_imv_state;
	public final static int asg_txt_name = R.id.asg_txt_name;
	public final static int asg_txt_summary = R.id.asg_txt_summary;
	
	/**
	 * au_ and vmx_ both end in pb_progress, txt_percent and txt_size, but their prefixes keep them
	 * as separate fields.
	 */
	public final static int au_btn_cancel = R.id.au_btn_cancel;
	public final static int au_lyt_update = R.id.au_lyt_update;
	public final static int au_pb_progress = R.id.au_pb_progress;
	public final static int au_txt_percent = R.id.au_txt_percent;
	public final static int au_txt_size = R.id.au_txt_size;
	
	/**
	 * avo_ and dd_ both pair btn_cancel with btn_sure; only dd_ adds a txt_content id.
	 */
	public final static int avo_btn_cancel = R.id.avo_btn_cancel;
	public final static int avo_btn_sure = R.id.avo_btn_sure;
	
	/**
	 * am_ and aw_ share the suffixes imv_anim_netless, imv_failure, ll_failure, ll_no_net,
	 * txt_no_net and txt_title but remain separate fields. aw_webview, aww_webview and the
	 * unprefixed webview are three distinct ones.
	 */
	public final static int aw_imb_refresh = R.id.aw_imb_refresh;
	public final static int aw_imb_share = R.id.aw_imb_share;
	public final static int aw_imv_anim_netless = R.id.aw_imv_anim_netless;
	public final static int aw_imv_failure = R.id.aw_imv_failure;
	public final static int aw_ll_failure = R.id.aw_ll_failure;
	public final static int aw_ll_no_net = R.id.aw_ll_no_net;
	public final static int aw_txt_title = R.id.aw_txt_title;
	public final static int aw_txt_no_net = R.id.aw_txt_no_net;
	public final static int aw_webview = R.id.aw_webview;
	
	public final static int aww_txt_title = R.id.aww_txt_title;
	public final static int aww_webview = R.id.aww_webview;
	
	/**
	 * In Android, R.id gives one value per name, so every layout that declares this unprefixed
	 * name yields the same int. The same holds for the other unprefixed fields, such as delete,
	 * complete, cancel, middle, bottom, top and title.
	 */
	public final static int back = R.id.back;
	
	public final static int btn_reapply = R.id.btn_reapply;
	
	
	
	public final static int dcn_imv_progress = R.id.dcn_imv_progress;
	
	public final static int dd_btn_cancel = R.id.dd_btn_cancel;
	public final static int dd_btn_sure = R.id.dd_btn_sure;
	public final static int dd_txt_content = R.id.dd_txt_content;
	
	public final static int delete = R.id.delete;
	
	public final static int dp_txt_prompt = R.id.dp_txt_prompt;
	
	public final static int dt_txt_1 = R.id.dt_txt_1;
	
	/**
	 * dtb_ holds three buttons (negative, normal and positive) and four dividers, divider plus
	 * divider0, divider1 and divider2, each its own id.
	 */
	public final static int dtb_btn_negative = R.id.dtb_btn_negative;
	public final static int dtb_btn_normal = R.id.dtb_btn_normal;
	public final static int dtb_btn_positive = R.id.dtb_btn_positive;
	public final static int dtb_imv_divider = R.id.dtb_imv_divider;
	public final static int dtb_imv_divider0 = R.id.dtb_imv_divider0;
	public final static int dtb_imv_divider1 = R.id.dtb_imv_divider1;
	public final static int dtb_imv_divider2 = R.id.dtb_imv_divider2;
	public final static int dtb_lyt_bottom = R.id.dtb_lyt_bottom;
	public final static int dtb_lyt_content = R.id.dtb_lyt_content;
	public final static int dtb_txt_prompt = R.id.dtb_txt_prompt;
	public final static int dtb_txt_title = R.id.dtb_txt_title;
	
	public final static int do_btn_know = R.id.do_btn_know;
	public final static int do_cbx_notprompt = R.id.do_cbx_notprompt;
	
	public final static int line_1 = R.id.line_1;
	
	/**
	 * The txt_info suffix also appears under aas_ and arv_; each of the four is a distinct field.
	 */
	public final static int fwl_txt_info = R.id.fwl_txt_info;
	public final static int fws_txt_info = R.id.fws_txt_info;
	
	public final static int gridview = R.id.gridview;
	
	public final static int complete = R.id.complete;
	public final static int cancel = R.id.cancel;
	
	public final static int middle = R.id.middle;
	public final static int bottom = R.id.bottom;
	public final static int top = R.id.top;
	public final static int title = R.id.title;
	
	/**
	 * afs_ uses two lsv ids, dirs and guider, plus one imv id, one lyt id and three txt ids (date,
	 * name and size). afg_txt_name below belongs to a different prefix.
	 */
	public final static int afs_imv_pic = R.id.afs_imv_pic;
	public final static int afs_lsv_dirs = R.id.afs_lsv_dirs;
	public final static int afs_lsv_guider = R.id.afs_lsv_guider;
	public final static int afs_lyt_datesize = R.id.afs_lyt_datesize;
	public final static int afs_txt_date = R.id.afs_txt_date;
	public final static int afs_txt_name = R.id.afs_txt_name;
	public final static int afs_txt_size = R.id.afs_txt_size;
	
	
	public final static int afg_txt_name = R.id.afg_txt_name;
	public final static int txt_title = R.id.txt_title;
	public final static int tv_solder_name = R.id.tv_solder_name;
	
	public final static int txt_showInfo = R.id.txt_showInfo;
	
	public final static int prompt = R.id.prompt;
	
	public final static int page = R.id.page;
	
	public final static int tv_mywords_title = R.id.tv_mywords_title;
	public final static int tv_mywords_time = R.id.tv_mywords_time;
	
	public final static int fl_inner = R.id.fl_inner;
	public final static int view_content = R.id.view_content;
	public final static int holder = R.id.holder;
	public final static int folder = R.id.folder;
	public final static int arrow = R.id.arrow;
	
	public final static int scrollview = R.id.scrollview;
	public final static int webview = R.id.webview;
	
	/**
	 * The footer has three ids: content, hint_textview and progressbar. The header repeats those
	 * three and adds arrow, text and time, for six.
	 */
	public final static int xlistview_footer_content = R.id.xlistview_footer_content;
	public final static int xlistview_footer_hint_textview = R.id.xlistview_footer_hint_textview;
	public final static int xlistview_footer_progressbar = R.id.xlistview_footer_progressbar;
	
	public final static int xlistview_header_arrow = R.id.xlistview_header_arrow;
	public final static int xlistview_header_content = R.id.xlistview_header_content;
	public final static int xlistview_header_hint_textview = R.id.xlistview_header_hint_textview;
	public final static int xlistview_header_progressbar = R.id.xlistview_header_progressbar;
	public final static int xlistview_header_text = R.id.xlistview_header_text;
	public final static int xlistview_header_time = R.id.xlistview_header_time;
	
	
	/**
	 * There are five pull_to_refresh_ view ids: image, progress, sub_text, text and text_time.
	 */
	public final static int pull_to_refresh_image = R.id.pull_to_refresh_image;
	public final static int pull_to_refresh_progress = R.id.pull_to_refresh_progress;
	public final static int pull_to_refresh_sub_text = R.id.pull_to_refresh_sub_text;
	public final static int pull_to_refresh_text = R.id.pull_to_refresh_text;
	public final static int pull_to_refresh_text_time = R.id.pull_to_refresh_text_time;
	
	
	public final static int qlkListView = R.id.qlkListView;
	
	public final static int vdb_imb_delete = R.id.vdb_imb_delete;
	
	public final static int vep_lyt_empty = R.id.vep_lyt_empty;
	public final static int vep_txt_prompt = R.id.vep_txt_prompt;
	
	public final static int vmx_lyt_xcoder = R.id.vmx_lyt_xcoder;
	public final static int vmx_pb_progress = R.id.vmx_pb_progress;
	public final static int vmx_txt_percent = R.id.vmx_txt_percent;
	public final static int vmx_txt_size = R.id.vmx_txt_size;
	public final static int vmx_txt_title = R.id.vmx_txt_title;
	
	/**
	 * vpr_van_indicator is the only van entry in the class.
	 */
	public final static int vpr_txt_date = R.id.vpr_txt_date;
	public final static int vpr_txt_fix = R.id.vpr_txt_fix;
	public final static int vpr_txt_prompt = R.id.vpr_txt_prompt;
	public final static int vpr_van_indicator = R.id.vpr_van_indicator;
	
	
	/**
	 * vs_edt_search and arp_edt_search share a suffix but are separate fields.
	 */
	public final static int vs_edt_search = R.id.vs_edt_search;
	
	/**
	 * This last block mixes the vst_, vsd_ and vsn_ prefixes. vst_ has six entries, including
	 * imb_search and imb_sid_search as two separate ids.
	 */
	public final static int vst_txt_series_name = R.id.vst_txt_series_name;
	public final static int vsd_txt_num = R.id.vsd_txt_num;
	public final static int vsn_btn_connect = R.id.vsn_btn_connect;
	public final static int vst_imb_sid_search = R.id.vst_imb_sid_search;
	public final static int vst_imb_setting_back = R.id.vst_imb_setting_back;
	public final static int vst_txt_title = R.id.vst_txt_title;
	public final static int vst_lyt_switch_view = R.id.vst_lyt_switch_view;
	public final static int vst_imb_search = R.id.vst_imb_search;
}
