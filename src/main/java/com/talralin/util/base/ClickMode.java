/*
 * A plain enum of three constants with no fields or behavior.
 */
package com.talralin.util.base;

/**
 * 按钮响应方式
 */
public enum ClickMode {
    Normal, DoubleClick, Dialog
}
