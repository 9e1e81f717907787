/*
 * Re-exposes drawable constants from R.drawable so callers reach them through one final class.
 */
package com.talralin.util;

/**
 * Drawable ids for setBackgroundResource and similar calls; toast is the background of every toast
 * text view.
 */
public final class DrawableRes {
    /**
     * Each name mirrors an R.drawable entry of the same name, so renaming or deleting a drawable
     * means changing this initializer too, or it stops compiling. Of these, toast is read by both
     * ToastUtil.showToast and ToastHandler.handleMessage.
     */
    public static final int
            divider = R.drawable.divider, other_file = R.drawable.other_file, folder = R.drawable.folder, pdf = R.drawable.pdf,
            arrow_right_gray = R.drawable.arrow_right_gray, circle_light_no_corner = R.drawable.circle_light_no_corner,
            circle_dark_top_corner0 = R.drawable.circle_dark_top_corner0, circle_dark_top_corner1 = R.drawable.circle_dark_top_corner1,
            circle_dark_no_corner = R.drawable.circle_dark_no_corner,
            circle_white = R.drawable.circle_white, circle_dark0 = R.drawable.circle_dark0, circle_dark1 = R.drawable.circle_dark1, circle_light = R.drawable.circle_light,
            back0 = R.drawable.back0,
            back1 = R.drawable.back1, toast = R.drawable.toast, xml_btn_back = R.drawable.xml_btn_back, square = R.drawable.square,
            xml_transparent_white = R.drawable.xml_transparent_white,
            xml_white_gray = R.drawable.xml_white_gray,
            xml_transparent_gray = R.drawable.xml_transparent_gray, internet = R.drawable.internet, lose_refresh = R.drawable.lose_refresh,
            pull_down = R.drawable.pull_down, circle_light_top_corner0 = R.drawable.circle_light_top_corner0;
}
