package cn.com.syvodor.res;

/**
 * 布局中自定义的属性
 */
public final class Attr {
}
