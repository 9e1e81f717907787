package com.talralin.util;

/**
 * Drawable ids for setBackgroundResource and similar calls; toast is the background of every toast
 * text view. Numbered names such as back0 and back1 are separate ids.
 */
public final class DrawableRes {
    public static final int
            divider = 0x7F020048, other_file = 0x7F0200C0, folder = 0x7F020061, pdf = 0x7F0200C3,
            arrow_right_gray = 0x7F020004, circle_light_no_corner = 0x7F020028,
            circle_dark_top_corner0 = 0x7F020025, circle_dark_top_corner1 = 0x7F020026,
            circle_dark_no_corner = 0x7F020024,
            circle_white = 0x7F02002B, circle_dark0 = 0x7F020022, circle_dark1 = 0x7F020023, circle_light = 0x7F020027,
            back0 = 0x7F020008,
            back1 = 0x7F020009, toast = 0x7F02010B, xml_btn_back = 0x7F02013B, square = 0x7F020100,
            xml_transparent_white = 0x7F02017B,
            xml_white_gray = 0x7F020187,
            xml_transparent_gray = 0x7F02017A, internet = 0x7F020094, lose_refresh = 0x7F0200A2,
            pull_down = 0x7F0200CC, circle_light_top_corner0 = 0x7F020029;
}
