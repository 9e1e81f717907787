package com.talralin.util;

/**
 * Layouts inflated by DialogHelper; each must contain the IdRes views looked up in it, e.g.
 * dialog_progress needs dp_txt_prompt.
 */
public final class LayoutRes {

    public static final int listview = 0x7f03006d,
            adapter_file_guider = 0x7f030033, adapter_file_scanner = 0x7f030034;
    public static final int dialog_conn_net = 0x7f030043;
    public static final int dialog_progress = 0x7f030047;
    public static final int dialog_three_button = 0x7f03004b;
    public static final int view_pull_refresh = 0x7f030077;
    public static final int activity_file_scanner = 0x7f030007;

    public static final int adapter_text1 = 0x7f03003f;
}
