/*
 * Re-exposes dimension constants from R.dimen under one final class. DialogHelper.setDialogSize
 * reads FragmentDialgoWidth and converts it to pixels with getDimension when sizing Mini dialogs.
 */
package com.talralin.util;

public final class DimenRes {
    public static final int xsmall = R.dimen.xsmall, small = R.dimen.small, middle = R.dimen.middle, big = R.dimen.big,
            xbig = R.dimen.xbig, FragmentDialgoHeight = R.dimen.FragmentDialgoHeight, FragmentDialgoWidth = R.dimen.FragmentDialgoWidth,
            sign_list_right_width = R.dimen.sign_list_right_width, sign_list_right_btn_width = R.dimen.sign_list_right_btn_width,
            sign_list_right_btn_height = R.dimen.sign_list_right_btn_height, _10dp = R.dimen._10dp, _40dp = R.dimen._40dp;
}
