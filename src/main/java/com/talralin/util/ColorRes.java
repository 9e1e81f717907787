package com.talralin.util;

/**
 * Color ids passed to Resources.getColor, as the toast code does with green; each must resolve in
 * this package's resources.
 */
public final class ColorRes {
    public static final int
            transparent = 0x7F070000, black = 0x7F070001, white = 0x7F070002, green = 0x7F070003,
            gray_stroke = 0x7F070004, light_blue = 0x7F070005, gray = 0x7F070006;
}
