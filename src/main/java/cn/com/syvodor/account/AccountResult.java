package cn.com.syvodor.account;

import cn.com.syvodor.base.NetworkStatus;
import cn.com.syvodor.info.UserInfo;

/**
 * Result of one account server request (AccountClient); the profile is set only on a successful reply.
 */
public class AccountResult extends NetworkStatus {

	private UserInfo userInfo;

	public AccountResult(int type) {
		super(type);
	}

	public void setResultCode(int code) {
		setNetworkState(code);
	}

	public void setMessage(String message) {
		setStatusMessage(message);
	}

	public String getMessage() {
		return getStatusMessage();
	}

	public String getFailMsg() {
		return getStatusMessage();
	}

	public String getSuccessMsg() {
		return getSuccessMessage();
	}

	public boolean hasMessage() {
		return !isStatusEmpty();
	}

	/** A reply came back (no I/O error, network present). */
	public boolean isReturned() {
		return isNetworkConnected();
	}

	public boolean isFailure() {
		return !isReturned();
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public byte[] getUid() {
		return userInfo == null ? new byte[0] : userInfo.getUid();
	}

	public String getPassword() {
		return userInfo == null ? "" : userInfo.getPassword();
	}

	/** The reply's QQ-bound flag (bind flag 0x20). */
	public boolean isOpenIdBound() {
		return userInfo != null && userInfo.isOpenIdBound();
	}
}
