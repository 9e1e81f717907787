package cn.com.syvodor.account;

import cn.com.syvodor.base.NetworkStatus;
import cn.com.syvodor.info.SmInfo;

/**
 * Result of one file-rights request (PaymentClient). The code is the server's short bit set
 * (0x1 ok, the other bits below), or a client-side state 1 << (20 + AuthState ordinal):
 * 1048576 clock changed (NeedPhone), 2097152 verify needed (NeedVerify), 4194304 device changed.
 */
public class ApiResponse extends NetworkStatus {

	public static final int PAY_FILE = 0x2;
	public static final int NEED_APPLY = 0x8;
	public static final int REAPPLY = 0x10;
	public static final int PENDING = 0x20;
	public static final int AUTO_READ = 0x40;
	public static final int NEED_UPDATE = 0x80;
	public static final int DENIED = 0x200;
	public static final int LIMIT_OUT = 0x800;
	/** server bit of each AuthState before Unknown, by ordinal; the client states are added in getAuthState */
	private static final int[] STATE_BITS = {0, 0, 0, DENIED, NEED_APPLY, PENDING, NEED_UPDATE, LIMIT_OUT};
	private static final int CLIENT_STATE = 1 << 20;

	private SmInfo smInfo;

	public ApiResponse(int cmd) {
		super(cmd);
	}

	public void setCode(int code) {
		setNetworkState(code);
	}

	public int getErrorCode() {
		return networkState;
	}

	public void setErrorMsg(String msg) {
		setStatusMessage(msg);
	}

	public void setSuccessMsg(String msg) {
		setSuccessMessage(msg);
	}

	public String getMessage() {
		return getStatusMessage();
	}

	public void setSmInfo(SmInfo smInfo) {
		this.smInfo = smInfo;
	}

	public SmInfo getSmInfo() {
		return smInfo;
	}

	public SmInfo getResult() {
		return smInfo;
	}

	public SmInfo getData() {
		return smInfo;
	}

	@Override
	public boolean isSuccess() {
		return super.isSuccess() || networkState >= CLIENT_STATE;
	}

	public AuthState getAuthState() {
		for (AuthState state : AuthState.values()) {
			int ord = state.ordinal();
			if (state == AuthState.Unknown) break;
			if (hasFlag(CLIENT_STATE << ord) || (ord < STATE_BITS.length && STATE_BITS[ord] != 0 && hasFlag(STATE_BITS[ord]))) {
				return state;
			}
		}
		return AuthState.Unknown;
	}

	/** Success with no state bit set: the file may be read now. */
	public boolean isReadable() {
		return isFlag1() && getAuthState() == AuthState.Unknown;
	}

	public boolean canOpenDirectly() {
		return isReadable();
	}

	public boolean isGranted() {
		return isReadable();
	}

	public boolean isPending() {
		return isFlag1() && hasFlag(PENDING);
	}

	public boolean isPayFile() {
		return hasFlag(PAY_FILE);
	}

	public boolean isNeedApply() {
		return hasFlag(NEED_APPLY);
	}

	public boolean isReapplyRequired() {
		return hasFlag(REAPPLY);
	}

	public boolean isAutoRead() {
		return hasFlag(AUTO_READ);
	}

	/** Opens left on the file after a failed verify. */
	public int getRetryCount() {
		return smInfo == null ? 0 : smInfo.getRemainOpenCount();
	}
}
