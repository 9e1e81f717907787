/*
 * The four results of SmInfo.getOpenStatus, separating first opens from later ones.
 */
package cn.com.syvodor.info;

public enum OpenStatus {
	NeverOpen, CanOpen, NeverOpenLimitOut, LimitOut;
}
