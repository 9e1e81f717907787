/*
 * Implemented by host activities; BaseFragment.sendToHost may pass a null Bundle.
 */
package com.talralin.util.base;

import android.os.Bundle;

/**
 * 发消息给Activity来通信
 */
public interface FragmentCallback {
    void onFragmentMessage(String msg, Bundle data);
}
