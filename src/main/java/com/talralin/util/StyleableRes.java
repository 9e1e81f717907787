package com.talralin.util;

public final class StyleableRes {

    /**
     * The index constants below are positions in this array; reordering it without updating them
     * reads the wrong attribute.
     */
    public static final int[] AutoResizeView = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003};
    public static final int AutoResizeView_maxTextSize = 0, AutoResizeView_minTextSize = 1,
            AutoResizeView_singleLine = 2, AutoResizeView_marquee = 3;
}
