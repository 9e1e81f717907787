/*
 * Re-exposes layout ids from R.layout for LayoutInflater.inflate, each under the layout's own
 * name; DialogHelper inflates dialog_conn_net, dialog_three_button and dialog_progress.
 */
package com.talralin.util;

public final class LayoutRes {

    public static final int listview = R.layout.listview,
            adapter_file_guider = R.layout.adapter_file_guider, adapter_file_scanner = R.layout.adapter_file_scanner;
    public static final int dialog_conn_net = R.layout.dialog_conn_net;
    public static final int dialog_progress = R.layout.dialog_progress;
    public static final int dialog_three_button = R.layout.dialog_three_button;
    public static final int view_pull_refresh = R.layout.view_pull_refresh;
    public static final int activity_file_scanner = R.layout.activity_file_scanner;

    public static final int adapter_text1 = R.layout.adapter_text1;
}
