/*
 * Holds the two dialog themes DialogHelper passes to new Dialog.
 */
package com.talralin.util;

public final class StyleRes {
    public static final int no_bkg = R.style.no_bkg;
    public static final int no_frame_small = R.style.no_frame_small;
}
