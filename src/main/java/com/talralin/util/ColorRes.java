/*
 * Re-exposes color constants from R.color; green is passed to getResources().getColor to color
 * toast text.
 */
package com.talralin.util;

public final class ColorRes {
    public static final int
            transparent = R.color.transparent, black = R.color.black, white = R.color.white, green = R.color.green,
            gray_stroke = R.color.gray_stroke, light_blue = R.color.light_blue, gray = R.color.gray;
}
