package com.talralin.util.tool;

/**
 * 对话框尺寸
 */
public enum DialogMode {
    /**
     * showThreeButtonDialog treats null as Mini, but setDialogSize throws on null.
     */
    Normal, Mini, FullScreen
}
