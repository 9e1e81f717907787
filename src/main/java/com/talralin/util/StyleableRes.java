/*
 * Re-exposes the AutoResizeView styleable array with its four index constants, which select
 * entries from attributes obtained with that array.
 */
package com.talralin.util;

public final class StyleableRes {

    public static final int[] AutoResizeView = R.styleable.AutoResizeView;
    public static final int AutoResizeView_maxTextSize = R.styleable.AutoResizeView_maxTextSize,
            AutoResizeView_minTextSize = R.styleable.AutoResizeView_minTextSize,
            AutoResizeView_singleLine = R.styleable.AutoResizeView_singleLine,
            AutoResizeView_marquee = R.styleable.AutoResizeView_marquee;
}
