package com.talralin.util;

/**
 * FragmentDialgoWidth is read by DialogHelper.setDialogSize for Mini dialogs, so keep the name
 * spelled as it is.
 */
public final class DimenRes {
    public static final int xsmall = 0x7F080000, small = 0x7F080001, middle = 0x7F080002, big = 0x7F080003,
            xbig = 0x7F080004, FragmentDialgoHeight = 0x7F080005, FragmentDialgoWidth = 0x7F080006,
            sign_list_right_width = 0x7F080007, sign_list_right_btn_width = 0x7F080008,
            sign_list_right_btn_height = 0x7F080009, _10dp = 0x7F08000A, _40dp = 0x7F08000B;
}
