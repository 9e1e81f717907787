/*
 * Re-exposes view ids from R.id for findViewById lookups. The prefixes match the layouts that hold
 * the views: dtb_ ids are looked up in the dialog_three_button view, dp_ in dialog_progress and
 * dcn_ in dialog_conn_net.
 */
package com.talralin.util;

public final class IdRes {
    /**
     * Each name must exist in R.id, so removing a view id from its layout breaks compilation here.
     */
    public static final int

	qlkListView = R.id.qlkListView,

	afs_lsv_dirs = R.id.afs_lsv_dirs,
	afs_lsv_guider = R.id.afs_lsv_guider,
	afg_txt_name = R.id.afg_txt_name,

	afs_imv_pic = R.id.afs_imv_pic,
	afs_txt_name = R.id.afs_txt_name,
	afs_lyt_datesize = R.id.afs_lyt_datesize,
	afs_txt_date = R.id.afs_txt_date,
	afs_txt_size = R.id.afs_txt_size,

    dt_txt_1 = R.id.dt_txt_1,

    dtb_imv_divider0 = R.id.dtb_imv_divider0, dtb_btn_normal = R.id.dtb_btn_normal, dtb_txt_prompt = R.id.dtb_txt_prompt,
            dtb_imv_divider = R.id.dtb_imv_divider,
            dtb_txt_title = R.id.dtb_txt_title, dtb_imv_divider1 = R.id.dtb_imv_divider1, dtb_lyt_bottom = R.id.dtb_lyt_bottom,
            dtb_lyt_content = R.id.dtb_lyt_content, dtb_btn_positive = R.id.dtb_btn_positive, dtb_btn_negative = R.id.dtb_btn_negative,
            dtb_imv_divider2 = R.id.dtb_imv_divider2,

    vpr_van_indicator = R.id.vpr_van_indicator, vpr_txt_prompt = R.id.vpr_txt_prompt, vpr_txt_date = R.id.vpr_txt_date, vpr_txt_fix = R.id.vpr_txt_fix,

    dp_txt_prompt = R.id.dp_txt_prompt, dcn_imv_progress = R.id.dcn_imv_progress;
}
