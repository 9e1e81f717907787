/*
 * Names the kinds of app events.
 */
package cn.com.syvodor.util;

public enum EventType {
	SdCardOn, SdCardOff, PhoneOn, PhoneOff, Notice, Decrypt, Refresh, Update, Apply, 
	Delete, 
	/** 加密 */ Encrypt, 
	ChangeLimit, Make, 
	Key, 
	Psd, 
	ScreenLockOff, ScreenLockOn, Home;

	/**
	 * Mutable and shared: every user of a constant sees the same status.
	 */
	public int status;
}
