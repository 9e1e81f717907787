/*
 * Holds per-file access-limit values for offline use and hands them to an SmInfo through copyTo.
 * copyTo copies the full set only for an activated record and then recomputes the remaining time
 * on the target. Most string getters and the key getter pass the raw fields through ConvertUtils
 * helpers, while toString prints the raw fields. computeExpireDate is a static helper that turns a
 * years-plus-days allowance into a formatted timestamp counted from now.
 */
package cn.com.syvodor.info;

import com.talralin.util.support.ConvertUtils;

import java.util.Arrays;

public class OfflineInfo {
	/**
	 * Fixed for every instance; only getStructFlag and toString read it here.
	 */
	private final int structFlag = 4413776;

	private int applyId;
	private int offline;
	/**
	 * A nonzero value makes copyTo copy the full set instead of just applyId.
	 */
	private int actived;
	private int timeModify;
	private int openCount;
	private int openedCount;
	private int canPrint;
	/**
	 * Days and years are copied into SmInfo, where a positive sum enables the timed checks and
	 * caps the remaining time computed by updateRemainDays.
	 */
	private int days;
	private int years;
	private int showLimit;
	private int contactMust;
	private int selfMust;
	private int secret;
	/**
	 * Copied to SmInfo as makeTime, not as a field of the same name.
	 */
	private String fileCreateTime;
	private String fileModifyTime;
	private String lastOpenTime;
	/**
	 * Copied as SmInfo.outData, the end instant that updateRemainDays counts down to.
	 */
	private String outData;
	private String firstOpenTime;
	private String emailBuyer;
	private String qqBuyer;
	private String phoneBuyer;
	private String selfDefineKey1;
	private String selfDefineKey2;
	private String selfDefineValue1;
	private String selfDefineValue2;
	private String hardNo;
	private String filePath;
	/**
	 * getEncodeKey routes this through ConvertUtils.nonNullBytes, and copyTo passes that result on
	 * to SmInfo.
	 */
	private byte[] encodeKey;

	/**
	 * Counts a year as 365 days with no leap adjustment. For example, years 1 and days 10 give 375
	 * days, so 375 * 86,400,000 = 32,400,000,000 ms are added to the current time. A zero or
	 * negative total returns the empty string instead of a timestamp.
	 */
	public static final String computeExpireDate(int years, int days) {
		if (years + days > 0) {
			return ConvertUtils
					.formatTimestamp(1L * System.currentTimeMillis()
							+ 1L * (years * 365 + days) * 24 * 60 * 60 * 1000L);
		}
		return "";
	}

	public String getFilePath() {
		return ConvertUtils.trimNullSafe(filePath);
	}

	public byte[] getEncodeKey() {
		return ConvertUtils.nonNullBytes(encodeKey);
	}

	public int getStructFlag() {
		return structFlag;
	}

	public int getApplyId() {
		return applyId;
	}

	public void setApplyId(int applyId) {
		this.applyId = applyId;
	}

	/**
	 * Copies applyId in every case; everything else moves only when actived is nonzero. offline,
	 * timeModify, fileModifyTime, lastOpenTime and filePath are never copied.
	 */
	public void copyTo(SmInfo info) {
		info.setApplyId(getApplyId());
		if (getActived() != 0) {
			// An activated record always marks the target as a pay file, which SmInfo.isPayFile
			// and getOpenStatus then read.
			info.setPayFile(1);
			info.setApplyId(getApplyId());
			info.setActived(getActived());
			info.setOpenCount(getOpenCount());
			info.setOpenedCount(getOpenedCount());
			info.setCanPrint(getCanPrint());
			info.setDays(getDays());
			info.setYears(getYears());
			info.setShowLimit(getShowLimit());
			info.setContactMust(getContactMust());
			info.setSelfMust(getSelfMust());
			info.setSecret(getSecret());
			info.setMakeTime(getFileCreateTime());
			info.setFirstOpenTime(getFirstOpenTime());
			info.setEmailBuyer(getEmailBuyer());
			info.setQqBuyer(getQqBuyer());
			info.setPhoneBuyer(getPhoneBuyer());
			info.setSelfDefineKey1(getSelfDefineKey1());
			info.setSelfDefineKey2(getSelfDefineKey2());
			info.setSelfDefineValue1(getSelfDefineValue1());
			info.setSelfDefineValue2(getSelfDefineValue2());
			info.setHardNo(getHardNo());
			info.setEncodeKey(getEncodeKey());
			// XOR with 1 flips the low bit, so actived 1 gives needApply 0. That lets
			// getOpenStatus go past its needApply == 1 early exit.
			info.setNeedApply(1 ^ getActived());
			info.setOutData(getOutData());
			// Must come after setOutData, setYears and setDays, because updateRemainDays reads all
			// three from the target to fill remainDays and remainYears.
			SmInfo.updateRemainDays(info);
		}
	}

	public void setFileCreateTime(String fileCreateTime) {
		this.fileCreateTime = fileCreateTime;
	}

	public void setEncodeKey(byte[] encodeKey) {
		this.encodeKey = encodeKey;
	}

	public int getOffline() {
		return offline;
	}

	public void setOffline(int offline) {
		this.offline = offline;
	}

	public void setFileModifyTime(String fileModifyTime) {
		this.fileModifyTime = fileModifyTime;
	}

	public int getActived() {
		return actived;
	}

	public void setLastOpenTime(String lastOpenTime) {
		this.lastOpenTime = lastOpenTime;
	}

	public void setActived(int actived) {
		this.actived = actived;
	}

	public int getTimeModify() {
		return timeModify;
	}

	public void setOutData(String outData) {
		this.outData = outData;
	}

	public void setTimeModify(int timeModify) {
		this.timeModify = timeModify;
	}

	public int getOpenCount() {
		return openCount;
	}

	public void setFirstOpenTime(String firstOpenTime) {
		this.firstOpenTime = firstOpenTime;
	}

	public void setOpenCount(int openCount) {
		this.openCount = openCount;
	}

	public int getOpenedCount() {
		return openedCount;
	}

	public void setEmailBuyer(String emailBuyer) {
		this.emailBuyer = emailBuyer;
	}

	public void setOpenedCount(int openedCount) {
		this.openedCount = openedCount;
	}

	public int getCanPrint() {
		return canPrint;
	}

	public void setQqBuyer(String qqBuyer) {
		this.qqBuyer = qqBuyer;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getDays() {
		return days;
	}

	public void setPhoneBuyer(String phoneBuyer) {
		this.phoneBuyer = phoneBuyer;
	}

	public void setYears(int years) {
		this.years = years;
	}

	public int getYears() {
		return years;
	}

	public void setSelfDefineKey1(String selfDefineKey1) {
		this.selfDefineKey1 = selfDefineKey1;
	}

	public void setShowLimit(int showLimit) {
		this.showLimit = showLimit;
	}

	public int getShowLimit() {
		return showLimit;
	}

	public void setSelfDefineKey2(String selfDefineKey2) {
		this.selfDefineKey2 = selfDefineKey2;
	}

	public void setContactMust(int contactMust) {
		this.contactMust = contactMust;
	}

	public int getContactMust() {
		return contactMust;
	}

	public void setSelfDefineValue1(String selfDefineValue1) {
		this.selfDefineValue1 = selfDefineValue1;
	}

	public void setSelfMust(int selfMust) {
		this.selfMust = selfMust;
	}

	public int getSelfMust() {
		return selfMust;
	}

	public void setSelfDefineValue2(String selfDefineValue2) {
		this.selfDefineValue2 = selfDefineValue2;
	}

	public void setSecret(int secret) {
		this.secret = secret;
	}

	public int getSecret() {
		return secret;
	}

	public void setHardNo(String hardNo) {
		this.hardNo = hardNo;
	}

	/**
	 * Like the other string getters, this returns the ConvertUtils-processed value; toString below
	 * shows the unprocessed field.
	 */
	public String getFileCreateTime() {
		return ConvertUtils.trimNullSafe(fileCreateTime);
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileModifyTime() {
		return ConvertUtils.trimNullSafe(fileModifyTime);
	}

	public String getLastOpenTime() {
		return ConvertUtils.trimNullSafe(lastOpenTime);
	}

	public String getOutData() {
		return ConvertUtils.trimNullSafe(outData);
	}

	public String getFirstOpenTime() {
		return ConvertUtils.trimNullSafe(firstOpenTime);
	}

	public String getEmailBuyer() {
		return ConvertUtils.trimNullSafe(emailBuyer);
	}

	public String getQqBuyer() {
		return ConvertUtils.trimNullSafe(qqBuyer);
	}

	@Override
	public String toString() {
		// Prints raw fields rather than getter results, and the key through Arrays.toString, which
		// renders a null array as the text null.
		return "OfflineInfo [structFlag=" + structFlag + ", applyId="
				+ applyId + ", offline=" + offline + ", actived=" + actived
				+ ", timeModify=" + timeModify + ", openCount=" + openCount
				+ ", openedCount=" + openedCount + ", canPrint=" + canPrint
				+ ", days=" + days + ", years=" + years + ", showLimit="
				+ showLimit + ", contactMust=" + contactMust + ", selfMust="
				+ selfMust + ", secret=" + secret + ", fileCreateTime="
				+ fileCreateTime + ", fileModifyTime=" + fileModifyTime
				+ ", lastOpenTime=" + lastOpenTime + ", outData=" + outData
				+ ", firstOpenTime=" + firstOpenTime + ", emailBuyer="
				+ emailBuyer + ", qqBuyer=" + qqBuyer + ", phoneBuyer="
				+ phoneBuyer + ", selfDefineKey1=" + selfDefineKey1
				+ ", selfDefineKey2=" + selfDefineKey2
				+ ", selfDefineValue1=" + selfDefineValue1
				+ ", selfDefineValue2=" + selfDefineValue2 + ", hardNo="
				+ hardNo + ", filePath=" + filePath + ", encodeKey="
				+ Arrays.toString(encodeKey) + "]";
	}

	public String getPhoneBuyer() {
		return ConvertUtils.trimNullSafe(phoneBuyer);
	}

	public String getSelfDefineKey1() {
		return ConvertUtils.trimNullSafe(selfDefineKey1);
	}

	public String getSelfDefineKey2() {
		return ConvertUtils.trimNullSafe(selfDefineKey2);
	}

	public String getSelfDefineValue1() {
		return ConvertUtils.trimNullSafe(selfDefineValue1);
	}

	public String getSelfDefineValue2() {
		return ConvertUtils.trimNullSafe(selfDefineValue2);
	}

	public String getHardNo() {
		return ConvertUtils.trimNullSafe(hardNo);
	}
}
