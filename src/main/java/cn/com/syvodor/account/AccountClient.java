/*
 * Runs account operations against a server over SocketRequest, such as register, retrieve, bind,
 * password, nickname and email changes. Each public method fills a fresh UserInfo, often seeded
 * with the stored user name, and passes it with a numeric request type to request(). request()
 * packs it into an encrypted 804-byte packet, exchanges it, and decodes the reply into an
 * AccountResult. Where the reply carries user data, the method merges selected fields into the
 * AccountManager's stored UserInfo and saves it. It may then post a Key event and show the result
 * message, as the caller's flags choose.
 */
package cn.com.syvodor.account;

import android.content.Context;

import cn.com.syvodor.info.DeviceUtil;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.util.EventType;
import cn.com.syvodor.xcoder.XCoder;
import com.talralin.util.tool.EventNotifier;
import com.talralin.util.support.ConvertUtils;

public class AccountClient extends SocketRequest {

    /**
     * Shared local account store, read before most requests and written after each successful one.
     */
    private AccountManager store;

    public AccountClient(Context context) {
        super(context);
        store = AccountManager.getInstance(context);
    }

    /**
     * The random value written into the packet is passed on so parseResponse can check that the
     * reply echoes it. The reply is decoded only when exchange returns 0; any other value stays as
     * the result code with no user info attached.
     */
    private AccountResult request(UserInfo info, int type) {
        byte[] send = buildPacket(type, info);
        byte[] result = new byte[804];
        int res = exchange(send, result);
        AccountResult aRes = new AccountResult(type);
        aRes.setResultCode(res);
        if (res == 0) {
            parseResponse(result, aRes, type, info.getRandom());
        }
        return aRes;
    }

    /**
     * Posts the Key event only when the caller asked for it; no event is posted otherwise.
     */
    private void showNotice(boolean show) {
        if (show) {
            EventNotifier.getInstance().post(EventType.Key);
        }
    }

    /**
     * Reply layout after decryption: type in bytes 0–1, result code in 2–3, notice in 8–11, echoed
     * random in 12–15, level in 16–19, then fixed-width fields from offset 28. The random check
     * runs first, so on a mismatch the code set in request() is left unchanged.
     */
    private void parseResponse(byte[] buf, AccountResult res, int type, int rand) {
        byte[] result = XCoder.decrypt(buf);

        int echoedRandom = ConvertUtils.bytesToInt(ConvertUtils.subBytes(result, 12, 4));
        if (echoedRandom != rand) {
            res.setMessage("数据验证错误");
            return;
        }

        int respType = ConvertUtils.bytesToShort(ConvertUtils.subBytes(result, 0, 2));
        if (respType != type) {
            res.setMessage("请求type不一致");
        } else {
            // The server's code replaces the exchange code, so isSuccess() reflects the server's
            // answer.
            res.setResultCode(ConvertUtils.bytesToShort(ConvertUtils.subBytes(result, 2, 2)));
            if (res.isSuccess()) {
                // In this class, a UserInfo is attached only here. The callers' getUserInfo() !=
                // null checks therefore mean the server reported success.
                UserInfo info = new UserInfo();
                info.setNotice(ConvertUtils.bytesToInt(ConvertUtils.subBytes(result, 8, 4)));
                info.setLevel(ConvertUtils.bytesToInt(ConvertUtils.subBytes(result, 16, 4)));
                // Offsets walk forward: user name 28–78, password 79–99, then uid as raw bytes
                // 100–149. The added 21 + 50 moves pos to 150 for the phone, then to 171 for
                // email, 222 for nick and 273 for the 5 flag bytes.
                int pos = 28;
                info.setUserName(ConvertUtils.bytesToString(ConvertUtils.subBytes(result, pos, 51)));
                pos += 51;
                info.setPassword(ConvertUtils.bytesToString(ConvertUtils.subBytes(result, pos, 21)));
                info.setUid(ConvertUtils.subBytes(result, 100, 50));
                pos += 21 + 50;
                info.setPhone(ConvertUtils.bytesToString(ConvertUtils.subBytes(result, pos, 21)));
                pos += 21;
                info.setEmail(ConvertUtils.bytesToString(ConvertUtils.subBytes(result, pos, 51)));
                pos += 51;
                info.setNick(ConvertUtils.bytesToString(ConvertUtils.subBytes(result, pos, 51)));
                pos += 51;
                info.applyBindFlags(ConvertUtils.subBytes(result, pos, 5));

                // QQ nick and money use fixed offsets 319 and 370 rather than the running pos.
                info.setQqNick(ConvertUtils.bytesToString(ConvertUtils.subBytes(result, 319, 51)));
                pos = 370;
                info.setMoney(ConvertUtils.bytesToString(ConvertUtils.subBytes(result, pos, 51)));

                // The notice value is stored on the shared EventType.Notice constant before
                // posting, so listeners read it from there. Negative values post nothing.
                if (info.getNotice() >= 0) {
                    EventType.Notice.status = info.getNotice();
                    EventNotifier.getInstance().post(EventType.Notice);
                }
                res.setUserInfo(info);
            }
        }
    }

    /**
     * Request layout: type in 0–3, app type in 4–7, random at 12. The rest are string fields
     * placed by putField at fixed offsets up to 278; the open id takes the remaining 526 bytes.
     * Untouched bytes stay zero, and the whole buffer is encrypted.
     */
    private byte[] buildPacket(int type, UserInfo info) {
        byte[] send = new byte[804];
        int pos = 0;
        /**
         * 总大小为804
         */
        System.arraycopy(ConvertUtils.intToBytes(type), 0, send, pos, 4);
        pos += 4;
        System.arraycopy(ConvertUtils.intToBytes(info.getAppType()), 0, send, pos, 4);
        // Skips bytes 8–11, leaving them zero, so the random lands at offset 12, where the reply
        // echoes it back.
        pos += 4 + 4;
        byte[] rand = ConvertUtils.intToBytes(info.getRandom());
        System.arraycopy(rand, 0, send, pos, rand.length);
        pos = 28;
        // Widths are computed from the next field's start, e.g. 79 - 28 = 51 bytes for the user
        // name and 118 - 79 = 39 for the password.
        putField(send, pos, 79 - pos, info.getUserName());

        pos = 79;
        putField(send, pos, 118 - pos, info.getPassword());

        pos = 118;
        putField(send, pos, 150 - pos, info.getVersionStr());

        pos = 150;
        putField(send, pos, 171 - pos, info.getPhone());

        pos = 171;
        putField(send, pos, 222 - pos, info.getEmail());

        pos = 222;
        putField(send, pos, 278 - pos, info.getNick());

        pos = 278;
        putField(send, pos, send.length - pos, info.getOpenId());
        return XCoder.encrypt(send);
    }

    /**
     * Copies the string's default-charset bytes, truncated to size. A shorter value leaves the
     * rest of the slot zero, e.g. a 5-byte nick fills 222–226 and leaves 227–277 zero. A null
     * value throws on getBytes().
     */
    private static void putField(byte[] dst, int pos, int size, String value) {
        byte[] data = value.getBytes();
        System.arraycopy(data, 0, dst, pos, Math.min(data.length, size));
    }

    @Override
    protected int resolvePort(int cmd) {
        // Every command goes to the same port, whatever cmd is.
        return 5004;
    }

    /**
     * 获取用戶信息
     */
    public AccountResult fetchUser() {
        // Sends only the stored user name; nothing is saved here, so the caller gets the fetched
        // data only through the result.
        UserInfo input = store.getUserInfo();
        UserInfo req = new UserInfo();
        req.setUserName(input.getUserName());
        return request(req, 266);
    }

    /**
     * 用戶注冊
     */
    public AccountResult register(String nick, String passwd, boolean showNotice, boolean showResult) {
        // The request object itself is what gets saved on success. That keeps the entered nick and
        // password and adds the server-assigned user name, uid and money.
        UserInfo info = new UserInfo();
        info.setNick(nick);
        info.setPassword(passwd);
        info.setClientType(28);
        info.setVersionStr(DeviceUtil.getAppVersion(context));
        AccountResult result = request(info, 220);
        if (result.getUserInfo() != null) {
            UserInfo userInfo = result.getUserInfo();
            info.setUserName(userInfo.getUserName());
            info.setUid(userInfo.getUid());
            info.setMoney(userInfo.getMoney());
            store.saveUserInfo(info);
            showNotice(showNotice);
            result.setSuccessMessage("领取成功");
        }
        if (showResult) {
            result.showMessage(context);
        }
        return result;
    }

    /**
     * 找回密码
     */
    public AccountResult sendPassword(String email, boolean showNotice) {
        // Only the email returned by the server is stored, and it is marked verified.
        UserInfo local = store.getUserInfo();
        UserInfo req = new UserInfo();
        req.setUserName(local.getUserName());
        req.setEmail(email);
        AccountResult result = request(req, 222);
        if (result.getUserInfo() != null) {
            UserInfo info = result.getUserInfo();
            local.setEmail(info.getEmail());
            local.setEmailVerified(true);
            store.saveUserInfo(local);
            result.setSuccessMessage("密码已发到邮箱：" + info.getEmail() + "，请及时查收");
        }
        if (showNotice) {
            result.showMessage(context);
        }
        return result;
    }

    /**
     * 找回账户
     */
    public AccountResult retrieveByOpenId(String openId, boolean showNotice, boolean showResult) {
        // On success the server's user info becomes the stored record as is, apart from the bound
        // flag, uid and password, which come from the result object.
        UserInfo req = new UserInfo();
        req.setOpenId(openId);
        AccountResult result = request(req, 265);
        if (result.getUserInfo() != null) {
            UserInfo local = result.getUserInfo();
            local.setOpenIdBound(true);
            local.setUid(result.getUid());
            local.setPassword(result.getPassword());
            store.saveUserInfo(local);
            showNotice(showNotice);
            result.setSuccessMessage("找回成功");
        }
        if (showResult) {
            result.showMessage(context);
        }
        return result;
    }

    /**
     * 更新用户信息
     */
    public AccountResult updateProfile(boolean showNotice, boolean showResult) {
        // Replaces the stored record with the server's copy, keeping uid, password and bound flag
        // from the result object.
        UserInfo local = store.getUserInfo();
        UserInfo req = new UserInfo();
        req.setUserName(local.getUserName());
        AccountResult result = request(req, 267);
        if (result.getUserInfo() != null) {
            UserInfo info = result.getUserInfo();
            info.setUid(local.getUid());
            info.setUid(result.getUid());
            info.setPassword(result.getPassword());
            info.setOpenIdBound(result.isOpenIdBound());
            store.saveUserInfo(info);
            showNotice(showNotice);
            result.setSuccessMessage("更新成功");
        }
        if (showResult) {
            result.showMessage(context);
        }
        return result;
    }

    /**
     * 获取邮箱认证状态
     */
    public AccountResult checkStatus() {
        // Asks the server only while the stored email is unverified. Otherwise no request is made
        // and null is returned, so callers must handle null.
        UserInfo local = store.getUserInfo();
        AccountResult result = null;
        if (!local.isEmailVerified()) {
            UserInfo req = new UserInfo();
            req.setUserName(local.getUserName());
            result = request(req, 268);
            if (result.getUserInfo() != null) {
                UserInfo info = result.getUserInfo();
                local.setMoney(info.getMoney());
                local.setEmailVerified(info.isEmailVerified());
                store.saveUserInfo(local);
            }
        }
        return result;
    }

    /**
     * 申领账户
     */
    public AccountResult claim(String nickname, String openId, boolean showNotice, boolean showResult) {
        // Like register but keyed by open id. The saved record is marked as bound, with account
        // type 1 and the nickname copied to the QQ nick.
        UserInfo info = new UserInfo();
        info.setNick(nickname);
        info.setOpenId(openId);
        info.setClientType(28);
        info.setVersionStr(DeviceUtil.getAppVersion(context));
        AccountResult result = request(info, 260);
        if (result.getUserInfo() != null) {
            UserInfo userInfo = result.getUserInfo();
            info.setQqNick(nickname);
            info.setOpenIdBound(true);
            info.setAccountType(1);
            info.setUserName(userInfo.getUserName());
            info.setUid(userInfo.getUid());
            info.setMoney(userInfo.getMoney());
            store.saveUserInfo(info);
            showNotice(showNotice);
            result.setSuccessMessage("领取成功");
        }
        if (showResult) {
            result.showMessage(context);
        }
        return result;
    }

    /**
     * 更改密码
     */
    public AccountResult changePassword(String password, boolean showNotice) {
        // On failure the message is always shown. On success no message is set or shown, and the
        // new password is stored locally.
        UserInfo local = store.getUserInfo();
        UserInfo req = new UserInfo();
        req.setUserName(local.getUserName());
        req.setPassword(password);
        AccountResult result = request(req, 223);
        if (result.getUserInfo() != null) {
            UserInfo info = result.getUserInfo();
            local.setMoney(info.getMoney());
            local.setPassword(password);
            store.saveUserInfo(local);
            showNotice(showNotice);
        } else {
            result.showMessage(context);
        }
        return result;
    }

    /**
     * 验证邮箱
     */
    public AccountResult verifyEmail(String email, boolean showNotice, boolean showResult) {
        // A successful request stores the new email but marks it unverified until checkStatus
        // later finds it verified.
        UserInfo local = store.getUserInfo();
        UserInfo req = new UserInfo();
        req.setUserName(local.getUserName());
        req.setEmail(email);
        AccountResult result = request(req, 225);
        if (result.getUserInfo() != null) {
            UserInfo info = result.getUserInfo();
            local.setMoney(info.getMoney());
            local.setEmail(email);
            local.setEmailVerified(false);
            store.saveUserInfo(local);
            showNotice(showNotice);
            result.setSuccessMessage("请查收邮件进行验证");
        }
        if (showResult) {
            result.showMessage(context);
        }
        return result;
    }

    /**
     * 用户名找回账户
     */
    public AccountResult retrieveAccount(String userName, String password, boolean showNotice, boolean showResult) {
        // Credentials go to the server; on success its record replaces the stored one, with bound
        // flag, uid and password taken from the result object.
        UserInfo req = new UserInfo();
        req.setUserName(userName);
        req.setPassword(password);
        AccountResult result = request(req, 221);
        if (result.getUserInfo() != null) {
            UserInfo info = result.getUserInfo();
            info.setOpenIdBound(result.isOpenIdBound());
            info.setUid(result.getUid());
            info.setPassword(result.getPassword());
            store.saveUserInfo(info);
            showNotice(showNotice);
            result.setSuccessMessage("找回成功");
        }
        if (showResult) {
            result.showMessage(context);
        }
        return result;
    }

    /**
     * 更改昵称
     */
    public AccountResult changeNick(String nick, boolean showNotice) {
        // Same flow as changePassword: the message is shown only on failure, and on success the
        // nick and server money are saved.
        UserInfo local = store.getUserInfo();
        UserInfo req = new UserInfo();
        req.setUserName(local.getUserName());
        req.setNick(nick);
        AccountResult result = request(req, 234);
        if (result.getUserInfo() != null) {
            UserInfo info = result.getUserInfo();
            local.setMoney(info.getMoney());
            local.setNick(nick);
            store.saveUserInfo(local);
            showNotice(showNotice);
        } else {
            result.showMessage(context);
        }
        return result;
    }

    /**
     * 绑定账户
     */
    public AccountResult bindAccount(String nickname, String openId, boolean showNotice, boolean showResult) {
        UserInfo local = store.getUserInfo();
        UserInfo req = new UserInfo();
        req.setUserName(local.getUserName());
        req.setNick(nickname);
        req.setOpenId(openId);
        AccountResult result = request(req, 263);
        if (result.getUserInfo() != null) {
            UserInfo info = result.getUserInfo();
            local.setMoney(info.getMoney());
            local.setQqNick(nickname);
            // Checked before the flag is set below, so the display nick is replaced only if the
            // account was already bound before this call.
            if (local.isOpenIdBound()) {
                local.setNick(nickname);
            }
            local.setOpenIdBound(true);
            store.saveUserInfo(local);
            showNotice(showNotice);
            result.setSuccessMessage("绑定成功");
        }
        if (showResult) {
            result.showMessage(context);
        }
        return result;
    }

}
