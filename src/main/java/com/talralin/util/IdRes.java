package com.talralin.util;

/**
 * View ids looked up with findViewById after inflating the matching layout, such as the dtb_ ids
 * in dialog_three_button. An id missing from that layout returns null, and the caller's next call
 * on it then throws.
 */
public final class IdRes {
    public static final int

	qlkListView = 0x7f0b0208,

	afs_lsv_dirs = 0x7f0b0034,
	afs_lsv_guider = 0x7f0b0033,
	afg_txt_name = 0x7f0b0144,

	afs_imv_pic = 0x7f0b0145,
	afs_txt_name = 0x7f0b0146,
	afs_lyt_datesize = 0x7f0b0147,
	afs_txt_date = 0x7f0b0148,
	afs_txt_size = 0x7f0b0149,

    dt_txt_1 = 0x7f0b0185,

    dtb_imv_divider0 = 0x7f0b01a6, dtb_btn_normal = 0x7f0b01aa, dtb_txt_prompt = 0x7f0b01a5,
            dtb_imv_divider = 0x7f0b01a3,
            dtb_txt_title = 0x7f0b01a2, dtb_imv_divider1 = 0x7f0b01a9, dtb_lyt_bottom = 0x7f0b01a7,
            dtb_lyt_content = 0x7f0b01a4, dtb_btn_positive = 0x7f0b01ac, dtb_btn_negative = 0x7f0b01a8,
            dtb_imv_divider2 = 0x7f0b01ab,

    vpr_van_indicator = 0x7f0b021d, vpr_txt_prompt = 0x7f0b021e, vpr_txt_date = 0x7f0b021f, vpr_txt_fix = 0x7f0b0220,

    dp_txt_prompt = 0x7f0b0199, dcn_imv_progress = 0x7f0b018d;
}
