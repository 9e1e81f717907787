/*
 * Mutable settings read by DialogHelper.showThreeButtonDialog: null callbacks are skipped, a null
 * mode becomes Mini, and a non-null contentView replaces the prompt text.
 */
package com.talralin.util.tool;

import android.view.View;

public final class DialogConfig {

    public String title = "提示信息", prompt = "", negativeText = "取消", positiveText = "确定";
    public String normalText = "正常";
    public DialogMode mode;
    public boolean cancelable = true;
    public Runnable negativeCallback;//取消按钮的回调
    public Runnable positiveCallback;//确定按钮的回调
    public View contentView;

    public void runNegative() {
        if (negativeCallback != null) negativeCallback.run();
    }

    public void runPositive() {
        if (positiveCallback != null) positiveCallback.run();
    }

}
