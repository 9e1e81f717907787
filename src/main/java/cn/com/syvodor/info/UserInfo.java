/*
 * Holds an account's profile fields. Each String getter returns its field through
 * ConvertUtils.trimNullSafe, and getUid goes through nonNullBytes, so the checks below read
 * normalized values rather than raw fields. The three bound flags are ints where 1 means bound.
 * The boolean setters, the applyBindFlags bit decoder and the verified and openId aliases all
 * write through the int setters. copyFrom duplicates another instance field by field.
 */
package cn.com.syvodor.info;

import android.text.TextUtils;

import com.talralin.util.support.ByteChecks;
import com.talralin.util.support.ConvertUtils;

import java.util.Arrays;

public class UserInfo {
    private int appType;
    private String email;
    private String password;
    private String phone;
    private byte[] uid;
    private int phoneBinded;
    private int emailBinded;
    private String qqNick;
    private String openId;
    private int qqBinded;
    private String userName;
    private String versionStr;
    private String nick;
    private String mac;
    private int random;
    private int notice;
    private String money;
    private int level;
    private int accountType;

    public UserInfo() {
        // Each new instance gets its own value from RandomUtil; copyFrom overwrites it with the
        // source's value.
        setRandom(RandomUtil.randomInt());
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhoneBinded(int phoneBinded) {
        this.phoneBinded = phoneBinded;
    }

    public void setEmailBinded(int emailBinded) {
        this.emailBinded = emailBinded;
    }

    public void setQqBinded(int qqBinded) {
        this.qqBinded = qqBinded;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRandom(int random) {
        this.random = random;
    }

    public void setQqNick(String qqNick) {
        this.qqNick = qqNick;
    }

    public void setVersionStr(String versionStr) {
        this.versionStr = versionStr;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Tests the normalized value from getNick, not the raw field.
     */
    public boolean isNickEmpty() {
        return TextUtils.isEmpty(getNick());
    }

    public boolean isPasswordEmpty() {
        return TextUtils.isEmpty(getPassword());
    }

    /**
     * Incomplete when the user name is empty or ByteChecks.isAllZero accepts the uid. Both values
     * are read through their getters, so normalization happens before the checks.
     */
    public boolean isIncomplete() {
        return TextUtils.isEmpty(getUserName()) || ByteChecks.isAllZero(getUid());
    }

    /**
     * The negation of isIncomplete: it needs a non-empty user name and a uid that isAllZero
     * rejects.
     */
    public boolean hasKey() {
        return !isIncomplete();
    }

    /**
     * True stores 1 and false stores 0, which matches the == 1 test in isPhoneBinded.
     */
    public void setPhoneBinded(boolean phoneBinded) {
        setPhoneBinded(phoneBinded ? 1 : 0);
    }

    public void setEmailBinded(boolean emailBinded) {
        setEmailBinded(emailBinded ? 1 : 0);
    }

    public void setQqBinded(boolean qqBinded) {
        setQqBinded(qqBinded ? 1 : 0);
    }

    public String getUserName() {
        return ConvertUtils.trimNullSafe(userName);
    }

    public String getPassword() {
        return ConvertUtils.trimNullSafe(password);
    }

    public String getNick() {
        return ConvertUtils.trimNullSafe(nick);
    }

    public int getRandom() {
        return random;
    }

    public String getVersionStr() {
        return ConvertUtils.trimNullSafe(versionStr);
    }

    public String getPhone() {
        return ConvertUtils.trimNullSafe(phone);
    }

    public String getEmail() {
        return ConvertUtils.trimNullSafe(email);
    }

    public byte[] getUid() {
        return ConvertUtils.nonNullBytes(uid);
    }

    public String getOpenId() {
        return ConvertUtils.trimNullSafe(openId);
    }

    public int getPhoneBinded() {
        return phoneBinded;
    }

    public int getEmailBinded() {
        return emailBinded;
    }

    public int getQqBinded() {
        return qqBinded;
    }

    public int getNotice() {
        return notice;
    }

    public int getLevel() {
        return level;
    }

    public String getMoney() {
        return ConvertUtils.trimNullSafe(money);
    }

    public int getAppType() {
        return appType;
    }

    /**
     * Only the exact value 1 counts as bound; any other int, such as 2, reads as false.
     */
    public boolean isPhoneBinded() {
        return getPhoneBinded() == 1;
    }

    public boolean isEmailBinded() {
        return getEmailBinded() == 1;
    }

    public boolean isQqBinded() {
        return getQqBinded() == 1;
    }

    public String getQqNick() {
        return ConvertUtils.trimNullSafe(qqNick);
    }

    /**
     * The client type is stored in appType; there is no separate field for it.
     */
    public void setClientType(int clientType) {
        setAppType(clientType);
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * Verified and bound share one flag, so setting either changes both readings.
     */
    public void setEmailVerified(boolean verified) {
        setEmailBinded(verified);
    }

    public boolean isEmailVerified() {
        return isEmailBinded();
    }

    /**
     * The openId binding reuses the QQ flag, so isOpenIdBound and isQqBinded always agree.
     */
    public void setOpenIdBound(boolean bound) {
        setQqBinded(bound);
    }

    public boolean isOpenIdBound() {
        return isQqBinded();
    }

    /** The reply's 5 flag bytes; the flags sit in the first, as the int form reads them. */
    public void applyBindFlags(byte[] flags) {
        // flags must hold at least one byte, because index 0 is read. For example, a first byte of
        // 0x18 sets email (0x8) and phone (0x10) but leaves QQ unchanged.
        applyBindFlags(flags[0] & 0xff);
    }

    // bits 0x8, 0x10 and 0x20 mark email, phone and QQ as bound
    public void applyBindFlags(int state) {
        // Flags are only raised here. A clear bit leaves the current value as it was, so a flag
        // already at 1 is never reset to 0 by this method.
        if ((state & 0x8) == 0x8) {
            setEmailBinded(1);
        }
        if ((state & 0x10) == 0x10) {
            setPhoneBinded(1);
        }
        if ((state & 0x20) == 0x20) {
            setQqBinded(1);
        }
    }

    /**
     * Copies every field but accountType. The uid array is shared by reference, not duplicated, so
     * writing into its bytes affects both objects.
     */
    public void copyFrom(UserInfo other) {
        appType = other.appType;
        email = other.email;
        emailBinded = other.emailBinded;
        mac = other.mac;
        money = other.money;
        nick = other.nick;
        notice = other.notice;
        openId = other.openId;
        phone = other.phone;
        level = other.level;
        phoneBinded = other.phoneBinded;
        password = other.password;
        qqBinded = other.qqBinded;
        qqNick = other.qqNick;
        random = other.random;
        uid = other.uid;
        userName = other.userName;
        versionStr = other.versionStr;
    }

    @Override
    public String toString() {
        // Prints the raw fields rather than the getter values, and leaves out level and
        // accountType. The uid is printed as a byte list.
        return "UserInfo [appType=" + appType + ", notice=" + notice + ", random=" + random + ", userName=" + userName + ", psd="
                + password + ", mac=" + mac + ", versionStr=" + versionStr + ", phone=" + phone + ", email=" + email + ", nick="
                + nick + ", uid=" + Arrays.toString(uid) + ", openId=" + openId + ", qqNick=" + qqNick + ", money=" + money + ", emailBinded=" + emailBinded
                + ", phoneBinded=" + phoneBinded + ", qqBinded=" + qqBinded + "]";
    }
}
