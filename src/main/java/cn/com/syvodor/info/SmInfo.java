/*
 * Carries the values known about one file and derives from them whether it may be opened.
 * getOpenStatus combines the apply flag, pay flags, open counters, a start/end date range and a
 * years-plus-days allowance into an OpenStatus; canOpen and isNeverOpenLimit build on that result.
 * updateRemainDays must run after outData, years and days are set, so that remainDays and
 * remainYears, which getOpenStatus reads, reflect the time left. OfflineInfo.copyTo calls it in
 * that order. The class is Serializable, and most string getters pass through
 * ConvertUtils.trimNullSafe.
 */
package cn.com.syvodor.info;

import android.text.TextUtils;

import com.talralin.util.support.ConvertUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class SmInfo implements Serializable {
	/**
	 * openCount is the number of opens allowed, with 0 or less meaning no limit. openedCount is
	 * the number used; getRemainOpenCount and getOpenStatus combine the two.
	 */
	private int openCount;
	private int openedCount;
	private int canPrint;
	/**
	 * A value of 1 makes isPayLocked true even for a file that is not a pay file.
	 */
	private int makerAllowed;
	private int fid;
	/**
	 * Values 1 and 2 each enable one of isSecretReadOnly and isSecretEditable; 3 enables both and
	 * 0 enables neither.
	 */
	private int secret;
	private int singleOpenTime;
	private int appType;
	private int random;
	private int version;
	private int playId;
	/**
	 * Only 1 marks a pay file for isPayFile; every other value, including the default 0, does not.
	 */
	private int payFile;
	private int days;
	private int years;
	private int notice;
	/**
	 * remainDays and remainYears are filled by updateRemainDays and read by getOpenStatus when a
	 * years/days allowance exists.
	 */
	private int remainDays;
	private int remainYears;
	private int orderId;
	private int bindNum;
	/**
	 * A bit mask read by isContactMustSet (1), isQqBuyerSet (2) and isPhoneBuyerSet (4). For
	 * example, 5 sets the first and third but not the second.
	 */
	private int contactMust;
	private int activeNum;
	private int selfMust;
	private int showLimit;
	private int applyId;
	/**
	 * needApply == 1 forces getOpenStatus to NeverOpenLimitOut. reset sets it to 1, and
	 * OfflineInfo.copyTo writes 1 ^ actived for activated records.
	 */
	private int needApply;
	private int needReApply;
	private int tableId;
	private int fileVersion;
	private int showDiff;
	private String userName;
	private String fileName;
	private String filePath;
	/**
	 * Start and end are date strings in the yyyy-MM-dd form that getOpenStatus parses; the
	 * sentinel pairs tested in hasValidDates mean no range.
	 */
	private String startTime;
	private String endTime;
	/**
	 * The end instant that updateRemainDays parses with ConvertUtils.parseDateTime.
	 */
	private String outData;
	private String mac;
	private String nick;
	private String remark;
	private String versionStr;
	private String email;
	private String qq;
	private String phone;
	private String securityCode;
	private String emailBuyer;
	private String qqBuyer;
	private String phoneBuyer;
	private String hardNo;
	private String sysInfo;
	private byte[] hash;
	private byte[] encodeKey;
	private byte[] sessionKey;
	/**
	 * When empty, a timed file passes the bTimeValid check in getOpenStatus as not yet opened.
	 */
	private String firstOpenTime;
	private String makeTime;
	private String orderNo;
	private String selfDefineKey1;
	private String selfDefineKey2;
	private String selfDefineValue1;
	private String selfDefineValue2;
	private String showInfo;
	private String msgId;
	private int fileFlag;
	private int timeModify;
	private String lastOpenTime;
	private String uid;
	private int actived;
	/**
	 * Only stored and printed; getRemainCodeDays computes its own local value and never touches
	 * this field.
	 */
	private long codeLen;
	private String seriseName;
	private int sid;
	private int seriseFilesNum;

	public SmInfo() {
		// Every new instance gets a value from RandomUtil.
		setRandom(RandomUtil.randomInt());
	}

	public int getSingleOpenTime() {
		return this.singleOpenTime;
	}

	public void setNeedApply(int needApply) {
		this.needApply = needApply;
	}

	public void setShowInfo(String showInfo) {
		this.showInfo = showInfo;
	}

	public int getAppType() {
		return this.appType;
	}

	public void setNeedReApply(int needReApply) {
		this.needReApply = needReApply;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public int getRandom() {
		return this.random;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getVersion() {
		return this.version;
	}

	public void setShowDiff(int showDiff) {
		this.showDiff = showDiff;
	}

	public void setLastOpenTime(String lastOpenTime) {
		this.lastOpenTime = lastOpenTime;
	}

	public int getPlayId() {
		return this.playId;
	}

	public void setFileFlag(int fileFlag) {
		this.fileFlag = fileFlag;
	}

	public void setSeriseName(String seriseName) {
		this.seriseName = seriseName;
	}

	public int getPayFile() {
		return this.payFile;
	}

	public void setFileVersion(int fileVersion) {
		this.fileVersion = fileVersion;
	}

	public int getDays() {
		return this.days;
	}

	public void setActived(int actived) {
		this.actived = actived;
	}

	/**
	 * Any nonzero actived counts, the same test OfflineInfo.copyTo uses.
	 */
	public boolean isActivated() {
		return actived != 0;
	}

	/** Read from a .pbb on disk (XCoder.check sets the path), not only from a list row. */
	public boolean isFromFile() {
		return !TextUtils.isEmpty(filePath);
	}

	public int getYears() {
		return this.years;
	}

	public void setTimeModify(int timeModify) {
		this.timeModify = timeModify;
	}

	public int getNotice() {
		return this.notice;
	}

	public int getSid() {
		return this.sid;
	}

	public int getSeriseFilesNum() {
		return this.seriseFilesNum;
	}

	public int getRemainDays() {
		return this.remainDays;
	}

	public int getRemainYears() {
		return this.remainYears;
	}

	public int getOrderId() {
		return this.orderId;
	}

	public int getBindNum() {
		return this.bindNum;
	}

	public int getContactMust() {
		return this.contactMust;
	}

	public int getActiveNum() {
		return this.activeNum;
	}

	public int getSelfMust() {
		return this.selfMust;
	}

	public int getShowLimit() {
		return this.showLimit;
	}

	public int getApplyId() {
		return this.applyId;
	}

	public int getNeedApply() {
		return this.needApply;
	}

	public int getNeedReApply() {
		return this.needReApply;
	}

	public int getTableId() {
		return this.tableId;
	}

	public int getShowDiff() {
		return this.showDiff;
	}

	public String getUserName() {
		return ConvertUtils.trimNullSafe(this.userName);
	}

	public String getFileName() {
		return ConvertUtils.trimNullSafe(this.fileName);
	}

	/**
	 * Clears the apply state. With needApply back at 1, getOpenStatus returns NeverOpenLimitOut
	 * until needApply is changed again.
	 */
	public void reset() {
		applyId = 0;
		needApply = 1;
		firstOpenTime = null;
	}

	public void setOpenCount(int openCount) {
		this.openCount = openCount;
	}

	public void setCodeLen(long codeLen) {
		this.codeLen = codeLen;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setHash(byte[] hash) {
		this.hash = hash;
	}

	public String getSelfDefineValue1() {
		return ConvertUtils.trimNullSafe(this.selfDefineValue1);
	}

	public String getSelfDefineValue2() {
		return ConvertUtils.trimNullSafe(this.selfDefineValue2);
	}

	public String getShowInfo() {
		return ConvertUtils.trimNullSafe(this.showInfo);
	}

	public String getMsgId() {
		return ConvertUtils.trimNullSafe(this.msgId);
	}

	public int getFileVersion() {
		return this.fileVersion;
	}

	public String getUid() {
		return ConvertUtils.trimNullSafe(this.uid);
	}

	public int getTimeModify() {
		return this.timeModify;
	}

	public String getLastOpenTime() {
		return ConvertUtils.trimNullSafe(this.lastOpenTime);
	}

	public long getCodeLen() {
		return this.codeLen;
	}

	public String getSeriseName() {
		return ConvertUtils.trimNullSafe(this.seriseName);
	}

	public String getFilePath() {
		return ConvertUtils.trimNullSafe(this.filePath);
	}

	public String getStartTime() {
		return ConvertUtils.trimNullSafe(this.startTime);
	}

	public String getEndTime() {
		return ConvertUtils.trimNullSafe(this.endTime);
	}

	public String getOutData() {
		return ConvertUtils.trimNullSafe(this.outData);
	}

	public String getMac() {
		return ConvertUtils.trimNullSafe(this.mac);
	}

	public String getNick() {
		return ConvertUtils.trimNullSafe(this.nick);
	}

	public String getRemark() {
		return ConvertUtils.trimNullSafe(this.remark);
	}

	public String getVersionStr() {
		return ConvertUtils.trimNullSafe(this.versionStr);
	}

	public String getEmail() {
		return ConvertUtils.trimNullSafe(this.email);
	}

	public String getQq() {
		return ConvertUtils.trimNullSafe(this.qq);
	}

	public String getPhone() {
		return ConvertUtils.trimNullSafe(this.phone);
	}

	public String getSecurityCode() {
		return ConvertUtils.trimNullSafe(this.securityCode);
	}

	public int getFileFlag() {
		return this.fileFlag;
	}

	public String getEmailBuyer() {
		return ConvertUtils.trimNullSafe(this.emailBuyer);
	}

	public String getQqBuyer() {
		return ConvertUtils.trimNullSafe(this.qqBuyer);
	}

	public String getPhoneBuyer() {
		return ConvertUtils.trimNullSafe(this.phoneBuyer);
	}

	public String getHardNo() {
		return ConvertUtils.trimNullSafe(this.hardNo);
	}

	public String getSysInfo() {
		return ConvertUtils.trimNullSafe(this.sysInfo);
	}

	public byte[] getHash() {
		return ConvertUtils.nonNullBytes(this.hash);
	}

	public byte[] getEncodeKey() {
		return ConvertUtils.nonNullBytes(this.encodeKey);
	}

	public byte[] getSessionKey() {
		return ConvertUtils.nonNullBytes(this.sessionKey);
	}

	public String getFirstOpenTime() {
		return ConvertUtils.trimNullSafe(this.firstOpenTime);
	}

	public String getMakeTime() {
		return ConvertUtils.trimNullSafe(this.makeTime);
	}

	public String getOrderNo() {
		return ConvertUtils.trimNullSafe(this.orderNo);
	}

	public String getSelfDefineKey1() {
		return ConvertUtils.trimNullSafe(this.selfDefineKey1);
	}

	public String getSelfDefineKey2() {
		return ConvertUtils.trimNullSafe(this.selfDefineKey2);
	}

	public void setOpenedCount(int openedCount) {
		this.openedCount = openedCount;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setEncodeKey(byte[] encodeKey) {
		this.encodeKey = encodeKey;
	}

	/**
	 * Becomes true as soon as any byte is nonzero and stays false otherwise, including for an
	 * empty array. It loops over the getEncodeKey result, not the raw field.
	 */
	public boolean hasEncodeKey() {
		boolean result = false;
		byte[] key = getEncodeKey();
		for (int i = 0; i < key.length; i++) {
			if (key[i] != 0) {
				result = true;
				break;
			}
		}

		return result;
	}

	public void setCanPrint(int canPrint) {
		this.canPrint = canPrint;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setSessionKey(byte[] sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setRandom(int random) {
		this.random = random;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setVersionStr(String versionStr) {
		this.versionStr = versionStr;
	}

	public void setPlayId(int playId) {
		this.playId = playId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPayFile(int payFile) {
		this.payFile = payFile;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setYears(int years) {
		this.years = years;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public void setEmailBuyer(String emailBuyer) {
		this.emailBuyer = emailBuyer;
	}

	public void setSeriseFilesNum(int seriseFilesNum) {
		this.seriseFilesNum = seriseFilesNum;
	}

	public void setQqBuyer(String qqBuyer) {
		this.qqBuyer = qqBuyer;
	}

	public void setNotice(int notice) {
		this.notice = notice;
	}

	public void setPhoneBuyer(String phoneBuyer) {
		this.phoneBuyer = phoneBuyer;
	}

	public void setRemainDays(int remainDays) {
		this.remainDays = remainDays;
	}

	public void setHardNo(String hardNo) {
		this.hardNo = hardNo;
	}

	public void setRemainYears(int remainYears) {
		this.remainYears = remainYears;
	}

	public void setSysInfo(String sysInfo) {
		this.sysInfo = sysInfo;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setBindNum(int bindNum) {
		this.bindNum = bindNum;
	}

	public void setMakeTime(String makeTime) {
		this.makeTime = makeTime;
	}

	public void setContactMust(int contactMust) {
		this.contactMust = contactMust;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setActiveNum(int activeNum) {
		this.activeNum = activeNum;
	}

	public void setSelfDefineKey1(String selfDefineKey1) {
		this.selfDefineKey1 = selfDefineKey1;
	}

	public void setSelfMust(int selfMust) {
		this.selfMust = selfMust;
	}

	public void setSelfDefineKey2(String selfDefineKey2) {
		this.selfDefineKey2 = selfDefineKey2;
	}

	public void setShowLimit(int showLimit) {
		this.showLimit = showLimit;
	}

	public void setSelfDefineValue1(String selfDefineValue1) {
		this.selfDefineValue1 = selfDefineValue1;
	}

	public void setApplyId(int applyId) {
		this.applyId = applyId;
	}

	public void setSelfDefineValue2(String selfDefineValue2) {
		this.selfDefineValue2 = selfDefineValue2;
	}

	public int getOpenCount() {
		return this.openCount;
	}

	public int getOpenedCount() {
		return this.openedCount;
	}

	public int getMakerAllowed() {
		return this.makerAllowed;
	}

	public int getFid() {
		return this.fid;
	}

	public int getSecret() {
		return this.secret;
	}

	public void setSecret(int secret) {
		this.secret = secret;
	}

	public void setOutData(String outData) {
		this.outData = outData;
	}

	public void setFirstOpenTime(String firstOpenTime) {
		this.firstOpenTime = firstOpenTime;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSingleOpenTime(int singleOpenTime) {
		this.singleOpenTime = singleOpenTime;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public void setMakerAllowed(int makerAllowed) {
		this.makerAllowed = makerAllowed;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Only payFile == 1 counts, which is exactly the value OfflineInfo.copyTo sets for activated
	 * records.
	 */
	public boolean isPayFile() {
		return getPayFile() == 1;
	}

	/**
	 * True whenever isPayFile is true, and also for makerAllowed == 1.
	 */
	public boolean isPayLocked() {
		return isPayFile() || getMakerAllowed() == 1;
	}

	public boolean isSecretReadOnly() {
		return getSecret() == 1 || getSecret() == 3;
	}

	public boolean isSecretEditable() {
		return getSecret() == 2 || getSecret() == 3;
	}

	/**
	 * Tests only whether an open-count limit is set (openCount > 0), not how many opens remain;
	 * getRemainOpenCount gives that number.
	 */
	public boolean hasOpenLeft() {
		return getOpenCount() > 0;
	}

	/**
	 * False only when start and end both equal the same one of three sentinels (two fixed date
	 * strings or the empty string). A pair where the two sides differ counts as a range, even if
	 * one side is a sentinel.
	 */
	public boolean hasValidDates() {
		String dtStart = getStartTime();
		String dtEnd = getEndTime();
		return !(dtStart.equals("1900-01-01") && dtEnd.equals("1900-01-01"))
				&& !(dtStart.equals("") && dtEnd.equals(""))
				&& !(dtStart.equals("1980-01-01") && dtEnd.equals("1980-01-01"));
	}

	/**
	 * A positive years + days sum marks a timed allowance. It gates updateRemainDays and the time
	 * check in getOpenStatus.
	 */
	public boolean hasRemainTime() {
		return getYears() + getDays() > 0;
	}

	/**
	 * A file is restricted when it is a pay file, has an open-count limit, or carries a real date
	 * range; isAllowed is the exact negation.
	 */
	public boolean isRestricted() {
		return isPayFile() || hasOpenLeft() || hasValidDates();
	}

	public boolean isAllowed() {
		return !isRestricted();
	}

	public boolean isContactMustSet() {
		return (getContactMust() & 1) == 1;
	}

	public boolean isQqBuyerSet() {
		return (getContactMust() & 2) == 2;
	}

	public boolean isPhoneBuyerSet() {
		return (getContactMust() & 4) == 4;
	}

	/**
	 * Any of the three contact bits, or a positive selfMust, makes this true.
	 */
	public boolean isPayRequired() {
		return isContactMustSet() || isQqBuyerSet() || isPhoneBuyerSet()
				|| getSelfMust() > 0;
	}

	/**
	 * The result is clamped to the range 0..openCount. With openCount 5 and openedCount 7 the
	 * difference is -2, returned as 0; with openedCount -1 it is 6, cut back to 5.
	 */
	public int getRemainOpenCount() {
		int remainTimes = getOpenCount() - getOpenedCount();
		if (remainTimes > getOpenCount()) {
			remainTimes = getOpenCount();
		}
		return remainTimes < 0 ? 0 : remainTimes;
	}

	/**
	 * Takes the smaller of two ConvertUtils.dateDiff results, start to end and today to end, with
	 * today formatted as yyyy-MM-dd. A negative result is raised to 0.
	 */
	public long getRemainCodeDays() {
		long codeLen = 0;

		DateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		String today = dataformat.format(new Date(System.currentTimeMillis()));
		final long fullLen = ConvertUtils.dateDiff(getStartTime(),
				getEndTime(), null, null);
		final long remainLen = ConvertUtils.dateDiff(today,
				getEndTime(), null, null);

		if (remainLen <= fullLen) {
			codeLen = remainLen;
		} else {
			codeLen = fullLen;
		}

		if (codeLen < 0) {
			codeLen = 0;
		}

		return codeLen;
	}

	public OpenStatus getOpenStatus() {
		OpenStatus result = OpenStatus.CanOpen;
		// needApply == 1 short-circuits every other check.
		if (getNeedApply() == 1) {
			result = OpenStatus.NeverOpenLimitOut;
		} else {
			// True for a pay file or for makerAllowed == 1.
			boolean bPayed = isPayFile() || isPayLocked();

			// With no open-count limit this passes; with a limit, at least one open must remain.
			boolean bCanOpen = hasOpenLeft() ? getRemainOpenCount() > 0 : true;

			// Date range check; today must lie between start and end time
			boolean bDateValid = !(hasValidDates() && hasRemainTime());
			// The starting value is true unless the file has both a real date range and a
			// years/days allowance. With a real range it is replaced by an inclusive check that
			// today lies between the parsed start and end. If parsing throws, the starting value
			// stands.
			if (hasValidDates()) {
				DateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd",
						Locale.CHINA);
				String today = dataformat.format(new Date(System
						.currentTimeMillis()));
				try {
					// DateFormat.parse reads from the start of the text and ignores anything after
					// a complete yyyy-MM-dd prefix. So all three values fall at midnight of their
					// day in the default time zone.
					long startTime = dataformat.parse(getStartTime()).getTime();
					long endTime = dataformat.parse(getEndTime()).getTime();
					long curTime = dataformat.parse(today).getTime();
					bDateValid = startTime <= curTime && endTime >= curTime;
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			// A remaining-time limit takes precedence over the date range
			boolean bTimeValid = bDateValid;
			// With a years/days allowance, a file with an empty firstOpenTime passes. An opened
			// one passes only while updateRemainDays has left some remaining years or days.
			// Without an allowance, the date check decides.
			if (hasRemainTime()) {
				bTimeValid = TextUtils.isEmpty(getFirstOpenTime())
						|| getRemainDays() + getRemainYears() > 0;
			}

			// openedCount 0 chooses between the two first-open states. After any open, a failed
			// check gives NeverOpenLimitOut for pay files and LimitOut otherwise. For example,
			// with openCount 2, openedCount 2, payFile 0 and makerAllowed 1, zero opens remain,
			// bCanOpen is false, and the result is LimitOut.
			if (getOpenedCount() == 0) {
				result = bPayed && bCanOpen && bTimeValid ? OpenStatus.NeverOpen
						: OpenStatus.NeverOpenLimitOut;
			} else {
				result = bPayed && bCanOpen && bTimeValid ? OpenStatus.CanOpen
						: isPayFile() ? OpenStatus.NeverOpenLimitOut : OpenStatus.LimitOut;
			}
		}
		return result;
	}

	/**
	 * Only the two open-permitting states count; both limit-out variants block.
	 */
	public boolean canOpen() {
		OpenStatus status = getOpenStatus();
		return status.equals(OpenStatus.CanOpen)
				|| status.equals(OpenStatus.NeverOpen);
	}

	/**
	 * Non-pay files always pass; a pay file passes only with showLimit == 1.
	 */
	public boolean isLimitAllowed() {
		return !isPayFile() || getShowLimit() == 1;
	}

	/**
	 * Only pay files can report this, either when apply is still needed or when getOpenStatus
	 * blocks opening.
	 */
	public boolean isNeverOpenLimit() {
		return isPayFile() && (getNeedApply() == 1 || !canOpen());
	}

	@Override
	public String toString() {
		return "SmInfo [openCount=" + openCount + ", openedCount="
				+ openedCount + ", canPrint=" + canPrint + ", makerAllowed="
				+ makerAllowed + ", fid=" + fid + ", secret=" + secret
				+ ", singleOpenTime=" + singleOpenTime + ", appType=" + appType
				+ ", random=" + random + ", version=" + version + ", playId="
				+ playId + ", payFile=" + payFile + ", days=" + days
				+ ", years=" + years + ", notice=" + notice + ", remainDays="
				+ remainDays + ", remainYears=" + remainYears + ", orderId="
				+ orderId + ", bindNum=" + bindNum + ", contactMust="
				+ contactMust + ", activeNum=" + activeNum + ", selfMust="
				+ selfMust + ", showLimit=" + showLimit + ", applyId="
				+ applyId + ", needApply=" + needApply + ", needReApply="
				+ needReApply + ", tableId=" + tableId + ", fileVersion="
				+ fileVersion + ", showDiff=" + showDiff + ", userName="
				+ userName + ", fileName=" + fileName + ", filePath="
				+ filePath + ", startTime=" + startTime + ", endTime="
				+ endTime + ", outData=" + outData + ", mac=" + mac
				+ ", nick=" + nick + ", remark=" + remark + ", versionStr="
				+ versionStr + ", email=" + email + ", qq=" + qq + ", phone="
				+ phone + ", securityCode=" + securityCode + ", emailBuyer="
				+ emailBuyer + ", qqBuyer=" + qqBuyer + ", phoneBuyer="
				+ phoneBuyer + ", hardNo=" + hardNo + ", sysInfo=" + sysInfo
				+ ", hash=" + Arrays.toString(hash) + ", encodeKey="
				+ Arrays.toString(encodeKey) + ", sessionKey="
				+ Arrays.toString(sessionKey) + ", firstOpenTime="
				+ firstOpenTime + ", makeTime=" + makeTime + ", orderNo="
				+ orderNo + ", selfDefineKey1=" + selfDefineKey1
				+ ", selfDefineKey2=" + selfDefineKey2 + ", selfDefineValue1="
				+ selfDefineValue1 + ", selfDefineValue2=" + selfDefineValue2
				+ ", showInfo=" + showInfo + ", msgId=" + msgId
				+ ", timeModify=" + timeModify + ", lastOpenTime="
				+ lastOpenTime + ", uid=" + uid + ", actived=" + actived
				+ ", codeLen=" + codeLen + ", seriseName=" + seriseName
				+ ", sid=" + sid + ", seriseFilesNum=" + seriseFilesNum + "]";
	}

	/**
	 * Does nothing unless outData is non-empty and years + days is positive; otherwise the earlier
	 * remainDays and remainYears are kept.
	 */
	public static void updateRemainDays(SmInfo smInfo) {
		String outTime = smInfo.getOutData();
		if (!TextUtils.isEmpty(outTime)) {
			if (smInfo.hasRemainTime()) {
				long outTimeVal = ConvertUtils.parseDateTime(outTime);
				long curTimeVal = System.currentTimeMillis();
				int years = 0;
				int days = 0;
				// Splits the time left until outData into 365-day years and leftover days,
				// rounding a partial day up. For example, 400 days plus one hour gives years 1 and
				// days 35 + 1 = 36. An outData at or before now leaves both at 0.
				if (outTimeVal > curTimeVal) {
					years = (int) ((outTimeVal - curTimeVal) / 86400000L / 365L);
					days = (int) ((outTimeVal - curTimeVal) / 86400000L % 365L);
					if ((outTimeVal - curTimeVal) % 86400000L > 0) {
						days += 1;
					}
				}

				// Years are capped at the granted years. Days are capped at the granted days only
				// when no years were granted: with years 0, days 30 and 45.5 days left, 46 is cut
				// to 30.
				if (years > smInfo.getYears()) {
					years = smInfo.getYears();
				}
				if (smInfo.getYears() == 0 && days > smInfo.getDays()) {
					days = smInfo.getDays();
				}

				smInfo.setRemainDays(days);
				smInfo.setRemainYears(years);
			}
		}
	}

}
