/*
 * Holds the outcome of a network request and turns it into a toast. Subclasses set networkState:
 * -1 and -2 mark no connection, and positive values are read as bit flags, with bit 1 meaning
 * success. showMessage shows the success text or the status text at the bottom of the screen, but
 * only if the chosen text is not empty.
 */
package cn.com.syvodor.base;

import android.content.Context;
import android.text.TextUtils;

import com.talralin.util.tool.ToastUtil;

/**
 * 网络请求的最基本抽象类
 */
public abstract class NetworkStatus {
    /** 网络类型 */
    protected final int type;
    /** 网络请求的最终状态 */
    protected int networkState;
    protected String statusMessage = "";
    protected String successMessage = "";

    public NetworkStatus(int type) {
        this.type = type;
    }

    public void setNetworkState(int networkState) {
        this.networkState = networkState;
    }

    /**
     * 网络请求结果的友好提示
     */
    public void showMessage(Context context) {
        String statusMsg;
        if (isSuccess()) {
            statusMsg = getSuccessMessage();
        } else {
            statusMsg = getStatusMessage();
        }
        if (!TextUtils.isEmpty(statusMsg)) {
            ToastUtil.showBottomShort(context, statusMsg);
        }
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public boolean isNetworkConnected() {
        // Only -1 and -2 count as disconnected. Zero and other negative values count as connected,
        // although hasFlag is false for them.
        return (networkState != -1 && networkState != -2);
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }


    /**
     * 网络HTTP请求是否成功
     */
    public boolean isSuccess() {
        // Success needs both a connection and bit 1. For example, state 3 succeeds, while state 2
        // or -1 does not.
        return isNetworkConnected() && isFlag1();
    }

    /**
     * 网络状态是否包含指定标志
     *
     * @param flag 可用 | 组合多个标志
     * @return true 网络状态包含该标志，否则false
     */
    public boolean hasFlag(int flag) {

        // Every bit in flag must be set. For example, with state 5 (binary 101), hasFlag(1),
        // hasFlag(4) and hasFlag(5) are true, while hasFlag(2) is false. A state of zero or below
        // never matches, even for flag 0.
        return networkState > 0 && (networkState & flag) == flag;
    }

    /**
     * 网络请求描述是否为空
     */
    public boolean isStatusEmpty() {
        return TextUtils.isEmpty(getStatusMessage());
    }

    /**
     * 针对网络请求的特殊情况均可以在此继续扩展，这里处理的比较统一
     */
    public String getStatusMessage() {
        // For -1 and -2 this overwrites the statusMessage field itself, so a text set earlier with
        // setStatusMessage is lost once this runs in those states.
        if (networkState == -1) {
            statusMessage = "网络连接失败";
        } else if (networkState == -2) {
            statusMessage = "没有可用网络";
        }
        return statusMessage;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    protected boolean isFlag1() {
        return hasFlag(1);
    }

    protected boolean isFlag2() {
        return hasFlag(2);
    }

    protected boolean isFlag4() {
        return hasFlag(4);
    }

    protected boolean isFlag8() {
        return hasFlag(8);
    }

    protected boolean isFlag16() {
        return hasFlag(16);
    }

    protected boolean isFlag32() {
        return hasFlag(32);
    }

    public boolean isFlag64() {
        return hasFlag(64);
    }

    protected boolean isFlag128() {
        return hasFlag(128);
    }

    protected boolean isFlag512() {
        return hasFlag(512);
    }

    public boolean isFlag2048() {
        return hasFlag(2048);
    }

    protected boolean isFlag4096() {
        return hasFlag(4096);
    }
}
