package cn.com.syvodor.xcoder;

import cn.com.syvodor.info.SmInfo;

/**
 * What a tail check or record load found: state 0 when valid, else 2 I/O, 4 no signature,
 * 8 bad lengths, 32 another user's key; the SmInfo read from the file.
 */
public class CheckResult {
	private int state;
	private SmInfo info;

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public void setInfo(SmInfo info) {
		this.info = info;
	}

	public SmInfo getSmInfo() {
		return info;
	}

	public boolean isValid() {
		return state == 0;
	}

	public String getMessage() {
		switch (state) {
		case 0:
			return "";
		case 2:
			return "文件读取失败";
		case 4:
			return "文件格式不正确";
		case 32:
			return "此文件不属于当前用户";
		default:
			return "文件已损坏";
		}
	}
}
