/*
 * Turns SmInfo records into fixed 1448-byte request packets, sends them through the inherited
 * exchange call, and reads the replies back into ApiResponse objects. Each public operation builds
 * a request SmInfo, often a fresh one holding only the fields its command needs, and calls
 * sendRequest with a numeric command. It then copies reply fields onto the caller's SmInfo and
 * stores it in ReceiveTable, RecordTable, SendTable or LocalStore. sendRequest always runs
 * buildPacket, exchange and parseResponse in that order, and decodes a reply only when exchange
 * returns 0. Status and refresh events go out through EventNotifier, and notifyStatus writes to
 * the shared EventType.Notice object before posting it.
 */
package cn.com.syvodor.account;

import android.content.Context;
import android.text.TextUtils;

import cn.com.syvodor.xcoder.XCoder;

import cn.com.syvodor.info.DeviceUtil;
import cn.com.syvodor.info.OfflineInfo;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.info.UserInfo;

import cn.com.syvodor.data.LocalStore;
import cn.com.syvodor.storage.ReceiveTable;
import cn.com.syvodor.storage.RecordTable;
import cn.com.syvodor.storage.SendTable;
import cn.com.syvodor.util.EventType;

import com.talralin.util.tool.EventNotifier;
import com.talralin.util.support.ConvertUtils;
import com.talralin.util.support.DebugLog;

/**
 * 在线服务请求
 */
public class PaymentClient extends SocketRequest {
	private XCoder coder;

	public PaymentClient(Context context) {
		super(context);
		coder = new XCoder(context);
	}

	/**
	 * Overrides the SocketRequest port hook. Commands 300, 301 and 307 (upload, produce and upload
	 * with isUpdate) return 5006, and every other command returns 5005, e.g. 313 falls to default.
	 */
	@Override
	protected int resolvePort(int cmd) {
		switch (cmd) {
			case 300:
			case 301:
			case 307:
				return 5006;
			default:
				return 5005;
		}
	}

	/**
	 * 发起请求，返回请求结果。内部处理网络交互、加密、解析结果等过程
	 *
	 * @param sm       请求需要发送的文件实体
	 * @param cmd      请求类型
	 * @param needInfo 请求是否允许带上解析的文件信息返回
	 * @return 返回包装后的请求反馈结果，包含执行结果和文件实体
	 */
	private ApiResponse sendRequest(SmInfo sm, int cmd, boolean needInfo) {
		// Request and reply use the same 1448-byte size, and exchange fills sigData with the
		// reply.
		byte[] data = buildPacket(cmd, sm);
		byte[] sigData = new byte[1448];
		// Any non-zero result from exchange becomes the response code unchanged and skips parsing,
		// so no SmInfo is attached to the response here.
		int ret = exchange(data, sigData, cmd);
		ApiResponse response = new ApiResponse(cmd);
		response.setCode(ret);
		if (ret == 0) {
			// getRandom() is the value buildPacket wrote at offset 0x20, and parseResponse checks
			// that the reply echoes it.
			parseResponse(sigData, response, cmd, sm.getRandom(), needInfo);
		}
		return response;
	}

	/**
	 * 解密并解析服务器返回的数据包
	 *
	 * @param sm_data     返回的数据包
	 * @param sm_tcp_resp 解析结果写入的反馈对象
	 * @param cmdType     请求类型
	 * @param random      请求时发送的随机数
	 * @param needInfo    是否解析文件信息
	 */
	private void parseResponse(byte[] sm_data, ApiResponse sm_tcp_resp, int cmdType, int random, boolean needInfo) {
		// Offsets below follow buildPacket's layout, so changing a slot there means changing the
		// matching read here.
		byte[] pktData = XCoder.b(sm_data);
		// On a mismatch only the message is set, so the response code stays at exchange's 0 and no
		// SmInfo is attached.
		int tmpRand = ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 0x20, 4));
		if (tmpRand != random) { // 随机数验证
			sm_tcp_resp.setErrorMsg("\u6570\u636e\u9a8c\u8bc1\u9519\u8bef");
			return;
		}
		// The first 2 bytes carry the command, so a reply meant for another command is rejected
		// like a bad random.
		int out_type = ConvertUtils.bytesToShort(ConvertUtils.subBytes(pktData, 0x00, 2));
		if (out_type != cmdType) { // 返回类型验证
			sm_tcp_resp.setErrorMsg("\u8bf7\u6c42type\u4e0d\u4e00\u81f4");
			return;
		}
		// Bytes 2-3 replace exchange's 0 as the response code. The value is a signed short, so it
		// can be negative.
		short successed = ConvertUtils.bytesToShort(ConvertUtils.subBytes(pktData, 2, 2));
		sm_tcp_resp.setCode(successed);
		// the server's own text of this reply (showInfo)
		sm_tcp_resp.setErrorMsg(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 1095, 101)));
		DebugLog.log("suc:" + Integer.toBinaryString(successed));
		// An SmInfo is built only for a positive code with needInfo set. On 0, a negative code or
		// needInfo false, getSmInfo stays empty, and sync, queryStatus and verify test for that.
		if (successed <= 0 || !needInfo) {
			return;
		}
		// Integers are 4 bytes each from offset 4. Offsets 12, 32 (the random) and 84 are not read
		// back. Each string slot is one byte wider than its text, e.g. userName takes 51 bytes at
		// 100 and ends at 151, where fileName begins.
		SmInfo smInfo = new SmInfo();
		smInfo.setOpenCount(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 4, 4)));
		smInfo.setOpenedCount(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 8, 4)));
		smInfo.setMakerAllowed(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 16, 4)));
		smInfo.setFid(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 20, 4)));
		smInfo.setSingleOpenTime(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 24, 4)));
		smInfo.setAppType(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 28, 4)));
		smInfo.setVersion(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 36, 4)));
		smInfo.setDays(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 40, 4)));
		smInfo.setYears(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 44, 4)));
		smInfo.setNotice(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 48, 4)));
		smInfo.setRemainDays(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 52, 4)));
		smInfo.setRemainYears(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 56, 4)));
		smInfo.setOrderId(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 60, 4)));
		// Offsets 64 and 68 are the slots where buildPacket writes contactMust and selfMust.
		smInfo.setBindNum(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 64, 4)));
		smInfo.setActiveNum(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 68, 4)));
		smInfo.setShowLimit(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 72, 4)));
		smInfo.setApplyId(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 76, 4)));
		smInfo.setNeedReApply(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 80, 4)));
		smInfo.setTableId(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 88, 4)));
		smInfo.setFileVersion(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 92, 4)));
		smInfo.setShowDiff(ConvertUtils.bytesToInt(ConvertUtils.subBytes(pktData, 96, 4)));
		smInfo.setUserName(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 100,
				51)));
		smInfo.setFileName(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 151,
				261)));
		smInfo.setStartTime(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 412,
				11)));
		smInfo.setEndTime(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 423,
				11)));
		smInfo.setNick(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 452,
				51)));
		smInfo.setRemark(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 503,
				201)));
		smInfo.setEmail(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 736,
				51)));
		smInfo.setQq(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 787,
				21)));
		smInfo.setPhone(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 808,
				21)));
		smInfo.setHardNo(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 829,
				51)));
		// encodeKey stays as 16 raw bytes and is not turned into a string. It sits at the same
		// offset buildPacket uses for it.
		smInfo.setEncodeKey(ConvertUtils.subBytes(pktData, 943, 16));
		// firstOpenTime, makeTime and orderNo occupy 975-1044, just past the 16-byte session key
		// slot of the request layout.
		smInfo.setFirstOpenTime(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 975, 20)));
		smInfo.setMakeTime(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 995, 20)));
		smInfo.setOrderNo(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 1015, 30)));
		smInfo.setSelfDefineValue1(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 1045, 25)));
		smInfo.setSelfDefineValue2(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 1070, 25)));
		smInfo.setShowInfo(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 1095, 101)));
		smInfo.setMsgId(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 1196, 25)));
		smInfo.setSeriseName(ConvertUtils.bytesToString(ConvertUtils.subBytes(pktData, 1221, 101)));
		sm_tcp_resp.setSmInfo(smInfo);
	}

	/**
	 * Writes every field at a fixed offset into one buffer and returns the buffer after XCoder.a.
	 * The callers are sendRequest and upload through it.
	 */
	private byte[] buildPacket(int cmdType, SmInfo sm) {
		// The array starts all zero, so slots never written (12, 0x30-0x3b, 0x48, 0x50, 0x54, 0x60
		// and more) go out as 0, and each string is followed by zero bytes up to the next slot.
		byte[] pktData = new byte[1448];
		byte[] temp;

		//service cmdType 2,
		temp = ConvertUtils.emptyBytes(cmdType);
		// parseResponse reads the first 2 bytes of the reply as the command and compares them with
		// this value.
		System.arraycopy(temp, 0, pktData, 0x00, temp.length);
		//openCount 4,
		temp = ConvertUtils.emptyBytes(sm.getOpenCount());
		System.arraycopy(temp, 0, pktData, 0x04, temp.length);
		//openedCount 4,
		temp = ConvertUtils.emptyBytes(sm.getOpenedCount());
		System.arraycopy(temp, 0, pktData, 0x08, temp.length);
		//makerAllowed 4,
		temp = ConvertUtils.emptyBytes(sm.getMakerAllowed());
		System.arraycopy(temp, 0, pktData, 0x10, temp.length);
		//fid 4; a new file (300) has none yet: there the slot holds needApply (its readers apply and pay)
		temp = ConvertUtils.emptyBytes(cmdType == 300 ? sm.getNeedApply() : sm.getFid());
		System.arraycopy(temp, 0, pktData, 0x14, temp.length);
		//singleOpenTime 4,
		temp = ConvertUtils.emptyBytes(sm.getSingleOpenTime());
		System.arraycopy(temp, 0, pktData, 0x18, temp.length);
		//appType 4,
		temp = ConvertUtils.emptyBytes(sm.getAppType());
		System.arraycopy(temp, 0, pktData, 0x1c, temp.length);
		//random 4
		temp = ConvertUtils.emptyBytes(sm.getRandom());
		// This random at 0x20 ties the reply to this request in parseResponse.
		System.arraycopy(temp, 0, pktData, 0x20, temp.length);
		//version 4,
		temp = ConvertUtils.emptyBytes(sm.getVersion());
		System.arraycopy(temp, 0, pktData, 0x24, temp.length);

		//openDays 4
		temp = ConvertUtils.emptyBytes(sm.getDays());
		System.arraycopy(temp, 0, pktData, 0x28, temp.length);
		//openYears 4
		temp = ConvertUtils.emptyBytes(sm.getYears());
		System.arraycopy(temp, 0, pktData, 0x2c, temp.length);

		//orderId 4
		temp = ConvertUtils.emptyBytes(sm.getOrderId());
		// Offsets 0x30-0x3b are left zero. In the reply they carry notice, remainDays and
		// remainYears.
		System.arraycopy(temp, 0, pktData, 0x3c, temp.length);
		//contactMust 4 and selfMust 4, where the reply gives them back (bindNum, activeNum)
		temp = ConvertUtils.emptyBytes(sm.getContactMust());
		System.arraycopy(temp, 0, pktData, 0x40, temp.length);
		temp = ConvertUtils.emptyBytes(sm.getSelfMust());
		System.arraycopy(temp, 0, pktData, 0x44, temp.length);
		//applyId 4
		temp = ConvertUtils.emptyBytes(sm.getApplyId());
		System.arraycopy(temp, 0, pktData, 0x4c, temp.length);
		//tableId 4
		temp = ConvertUtils.emptyBytes(sm.getTableId());
		System.arraycopy(temp, 0, pktData, 0x58, temp.length);

		//fileVersion 4
		temp = ConvertUtils.emptyBytes(sm.getFileVersion());
		System.arraycopy(temp, 0, pktData, 0x5c, temp.length);

		//userName 50+1
		temp = sm.getUserName().getBytes();
		System.arraycopy(temp, 0, pktData, 0x64, temp.length);
		//original_name 260 + 1
		temp = sm.getFileName().getBytes();
		System.arraycopy(temp, 0, pktData, 0x97, temp.length);
		//startTime 10 + 1
		temp = sm.getStartTime().getBytes();
		System.arraycopy(temp, 0, pktData, 0x19c, temp.length);
		//endTime 10 + 1
		temp = sm.getEndTime().getBytes();
		System.arraycopy(temp, 0, pktData, 0x1a7, temp.length);
		//mac
		temp = sm.getMac().getBytes();
		System.arraycopy(temp, 0, pktData, 0x1b2, temp.length);
		//nick 50 + 1
		temp = sm.getNick().getBytes();
		System.arraycopy(temp, 0, pktData, 0x1c4, temp.length);
		//remark 200 + 1
		temp = sm.getRemark().getBytes();
		// Only remark is capped, at 201 bytes, which ends exactly at the ver_str slot 0x2c0 (503 +
		// 201 = 704). For example, a 300-byte remark copies just its first 201 bytes.
		System.arraycopy(temp, 0, pktData, 0x1f7, temp.length > 201 ? 201
				: temp.length);
		//ver_str
		temp = sm.getVersionStr().getBytes();
		// ver_str has no counterpart in parseResponse. Nothing is read back from 0x2c0-0x2df.
		System.arraycopy(temp, 0, pktData, 0x2c0, temp.length);
		//email 50 + 1
		temp = sm.getEmail().getBytes();
		System.arraycopy(temp, 0, pktData, 0x2e0, temp.length);
		//qq 20 + 1
		temp = sm.getQq().getBytes();
		System.arraycopy(temp, 0, pktData, 0x313, temp.length);
		//phone 20 + 1
		temp = sm.getPhone().getBytes();
		System.arraycopy(temp, 0, pktData, 0x328, temp.length);
		//hardNo 50 + 1
		temp = sm.getHardNo().getBytes();
		System.arraycopy(temp, 0, pktData, 0x33d, temp.length);
		//sysInfo 30 + 1
		temp = sm.getSysInfo().getBytes();
		System.arraycopy(temp, 0, pktData, 0x370, temp.length);

		//fileHash 32
		temp = sm.getHash();
		// The hash and both keys are byte arrays copied as they are, so their own lengths decide
		// how much lands. The slots are 32, 16 and 16 wide (0x38f, 0x3af, 0x3bf).
		System.arraycopy(temp, 0, pktData, 0x38f, temp.length);

		//sm.encodeKey 16
		temp = sm.getEncodeKey();
		System.arraycopy(temp, 0, pktData, 0x3af, temp.length);

		//sm.session_key 16
		temp = sm.getSessionKey();
		System.arraycopy(temp, 0, pktData, 0x3bf, temp.length);

		//selfDefineValue1 24 + 1
		temp = sm.getSelfDefineValue1().getBytes();
		System.arraycopy(temp, 0, pktData, 0x415, temp.length);
		//selfDefineValue2 24 + 1
		temp = sm.getSelfDefineValue2().getBytes();
		System.arraycopy(temp, 0, pktData, 0x42e, temp.length);
		//shwoInfo 100 + 1
		temp = sm.getShowInfo().getBytes();
		System.arraycopy(temp, 0, pktData, 0x447, temp.length);
		//msgId 24 + 1
		temp = sm.getMsgId().getBytes();
		System.arraycopy(temp, 0, pktData, 0x4ac, temp.length);

		//serisenameLen 100 + 1
		temp = sm.getSeriseName().getBytes();
		System.arraycopy(temp, 0, pktData, 0x4c5, temp.length);

		// What XCoder.a returns, not the buffer itself, is what sendRequest hands to exchange.
		return XCoder.a(pktData);
	}

	/**
	 * Subscribers read the status from the shared EventType.Notice object, so the field is set
	 * before the same event is posted.
	 */
	private void notifyStatus(int status) {
		EventType.Notice.status = status;
		EventNotifier.getInstance().post(EventType.Notice);
	}

	/**
	 * Builds sync's 302 request from a chosen subset of the caller's fields, so keys, buyer data
	 * and times in sm are not put in the packet. The device id replaces the stored hardNo, and app
	 * type 28 and version 6 are fixed.
	 */
	private SmInfo copyForQuery(SmInfo smInfo) {
		SmInfo temp = new SmInfo();
		temp.setUserName(smInfo.getUserName());
		temp.setFid(smInfo.getFid());
		temp.setHash(smInfo.getHash());
		temp.setHardNo(DeviceUtil.getUniqueDeviceId(context));
		temp.setSysInfo(DeviceUtil.deviceInfo);//android设备的设备信息
		temp.setAppType(28);
		temp.setVersion(6);
		temp.setMac(smInfo.getMac());
		temp.setApplyId(smInfo.getApplyId());
		// The phone slot carries the security code that requestCode or requestSmsCode took from a
		// reply's phone slot.
		temp.setPhone(smInfo.getSecurityCode());
		temp.setMsgId(smInfo.getMsgId());
		temp.setOpenedCount(smInfo.getOpenedCount());
		return temp;
	}

	/**
	 * Identifies the file to the server only by device id, app type and applyId with command 303.
	 * It copies the reply onto sm without saving anything.
	 */
	public ApiResponse queryStatus(SmInfo sm) {
		SmInfo temp = new SmInfo();
		temp.setHardNo(DeviceUtil.getUniqueDeviceId(context));
		temp.setAppType(28);
		temp.setApplyId(sm.getApplyId());
		ApiResponse response = sendRequest(temp, 303, true);
		if (response.getSmInfo() != null) {
			SmInfo result = response.getSmInfo();
			// Reply fields change names on the way in: qq, email and phone become the buyer
			// fields, bindNum and activeNum become contactMust and selfMust, and hardNo and
			// userName become selfDefineKey1 and selfDefineKey2.
			sm.setQqBuyer(result.getQq());
			sm.setEmailBuyer(result.getEmail());
			sm.setPhoneBuyer(result.getPhone());
			sm.setContactMust(result.getBindNum());
			sm.setSelfDefineValue1(result.getSelfDefineValue1());
			sm.setSelfDefineValue2(result.getSelfDefineValue2());
			sm.setSelfMust(result.getActiveNum());
			sm.setSecret(result.getNeedApply());
			sm.setSelfDefineKey1(result.getHardNo());
			sm.setSelfDefineKey2(result.getUserName());
		}
		return response;
	}

	/**
	 * Command 300 sends a new file and 307 an update, both on port 5006. The caller's own sm is
	 * sent, so on 300 its fid slot carries needApply, as buildPacket notes.
	 */
	public ApiResponse upload(SmInfo sm, boolean isUpdate) {
		int cmdType = isUpdate ? 307 : 300;
		sm.setVersionStr(DeviceUtil.getAppVersion(context));
		sm.setAppType(28);
		sm.setVersion(6);
		sm.setFileVersion(1);
		ApiResponse response = sendRequest(sm, cmdType, true);
		if (response.getSmInfo() != null) {
			SmInfo result = response.getSmInfo();
			// Only fid and orderNo are taken from the reply. The response then carries the
			// caller's full sm in place of the parsed reply.
			sm.setFid(result.getFid());
			sm.setOrderNo(result.getOrderNo());
			notifyStatus(result.getNotice());
			response.setSmInfo(sm);
		}
		return response;
	}

	/**
	 * The record from AccountFileReader is used only when ReceiveTable has no activated entry, and
	 * only if that record has a positive applyId and is activated.
	 */
	public ApiResponse sync(SmInfo sm, boolean refresh, boolean tryAgain) {
		if (!ReceiveTable.getInstance().load(sm) || !sm.isActivated()) {
			OfflineInfo info = AccountFileReader.loadRecord(sm);
			if (info != null && info.getApplyId() > 0 && info.getActived() > 0) info.copyTo(sm);
		}
		DebugLog.log("\u53d1\u9001\u6570\u636e\uff1a" + sm.toString());
		// Only the fields chosen by copyForQuery are sent, and sm itself never goes into the
		// packet.
		ApiResponse response = sendRequest(copyForQuery(sm), 302, true);
		if (response.getSmInfo() != null) {
			// With reply info, applyResponse updates sm, and LocalStore keeps it only when sm has
			// a non-zero sid.
			applyResponse(sm, response);
			if (sm.getSid() != 0) {
				LocalStore.getInstance().save(sm);
			}
		} else if (sm.isFromFile()) { //是从文件中打开的
			//离线验证
			boolean canOpen = sm.canOpen();
			// A record that cannot open is reset, and canOpen stays false through every later
			// check. The code is left as exchange or parseResponse set it.
			if (!canOpen) sm.reset();
			if (canOpen && !sm.isActivated()) canOpen = false;
			// An activated record opened on a device other than its stored hardNo gets code
			// 4194304.
			if (canOpen && !DeviceUtil.getUniqueDeviceId(context).equals(sm.getHardNo())) {
				response.setCode(4194304);
				canOpen = false;
			}
			// hasOpened is true when the saved last-open time lies ahead of the clock, e.g. saved
			// 10:00 while now reads 09:00. Either flag sets timeModify to 1 with code 1048576, and
			// only an online readable pay open or a readable verify clears it.
			boolean hasTime = sm.getTimeModify() == 1;
			boolean hasOpened = System.currentTimeMillis() < ConvertUtils.parseDateTime(sm.getLastOpenTime());
			if (canOpen && (hasTime || hasOpened)) {
				sm.setTimeModify(1);
				response.setCode(1048576);
				canOpen = false;
			}
			// Passing every check gives code 1, stamps the open time and counts this open locally,
			// with no server involved.
			if (canOpen) {
				response.setCode(1);
				sm.setTimeModify(0);
				sm.setLastOpenTime(ConvertUtils.formatTimestamp(System.currentTimeMillis()));
				sm.setOpenedCount(sm.getOpenedCount() + 1);
			}

		}
		// a refused or verify-asking answer leaves what offline opens rely on as last granted
		if (response.getSmInfo() == null || response.isReadable() || !sm.isActivated()) {
			ReceiveTable.getInstance().save(sm);
			// the activation travels in the file: it opens offline on this device only
			if (sm.isActivated() && sm.isFromFile()) AccountFileReader.saveRecord(sm);
		}
		response.setSmInfo(sm); //把最低可行的数据反馈到用户面前
		if (refresh) notifyRefresh();
		return response;
	}

	private void notifyRefresh() {
		EventNotifier.getInstance().post(EventType.Refresh);
	}

	/**
	 * Copies a parsed 302 reply onto sm, taking fields according to isPayFile and isReadable. It
	 * may replace the response code when bit 8 of showLimit is set, and it posts the reply's
	 * notice. sync calls it only when getSmInfo is non-null.
	 */
	public ApiResponse applyResponse(SmInfo sm, ApiResponse response) {
		SmInfo result = response.getSmInfo();
		sm.setSeriseName(result.getSeriseName()); //系列文件名称
		sm.setTableId(result.getTableId());
		sm.setFileVersion(result.getFileVersion());
		sm.setFileName(result.getFileName());
		sm.setStartTime(result.getStartTime());
		sm.setEndTime(result.getEndTime());
		sm.setOpenCount(result.getOpenCount());
		sm.setOpenedCount(result.getOpenedCount());
		sm.setMakerAllowed(result.getMakerAllowed());
		sm.setHash(result.getHash());
		// The key is replaced only on a readable answer, so a refusal keeps any key sm already
		// held.
		if (response.isReadable()) sm.setEncodeKey(result.getEncodeKey());
		sm.setSingleOpenTime(result.getSingleOpenTime());
		sm.setRemark(result.getRemark());
		sm.setNick(result.getNick());
		sm.setDays(result.getDays());
		sm.setYears(result.getYears());
		sm.setRemainDays(result.getRemainDays());
		sm.setRemainYears(result.getRemainYears());
		sm.setOrderId(result.getOrderId());
		sm.setMakeTime(result.getMakeTime());
		sm.setAppType(result.getAppType());
		sm.setContactMust(result.getBindNum());
		sm.setSelfMust(result.getActiveNum());
		int limit = result.getShowLimit();
		// Only bit 1 of showLimit is stored, e.g. 9 (binary 1001) stores 1 and 8 stores 0. Bit 8
		// is tested at the end.
		sm.setShowLimit((limit & 1) == 1 ? 1 : 0);
		sm.setSecret(result.getNeedApply());
		sm.setShowInfo(result.getShowInfo());
		sm.setApplyId(result.getApplyId());
		sm.setNeedReApply(result.getNeedReApply());
		sm.setShowDiff(result.getShowDiff());
		if (response.isPayFile()) {
			// A readable pay file activates sm on this device. Buyer data moves into the Buyer and
			// selfDefineKey fields, the open count becomes the server's count plus one, and
			// timeModify is cleared.
			if (response.isReadable()) {
				sm.setQqBuyer(result.getQq());
				sm.setEmailBuyer(result.getEmail());
				sm.setPhoneBuyer(result.getPhone());
				sm.setSelfDefineValue1(result.getSelfDefineValue1());
				sm.setSelfDefineValue2(result.getSelfDefineValue2());
				sm.setSelfDefineKey1(result.getHardNo());
				sm.setSelfDefineKey2(result.getUserName());
				sm.setPlayId(result.getVersion());
				sm.setOpenedCount(result.getOpenedCount() + 1);
				sm.setHardNo(DeviceUtil.getUniqueDeviceId(context));
				sm.setActived(1);
				sm.setTimeModify(0);
				sm.setLastOpenTime(ConvertUtils.formatTimestamp(System.currentTimeMillis()));
				if (TextUtils.isEmpty(sm.getFirstOpenTime())) { //首次打开时间
					sm.setFirstOpenTime(response.isReadable() ? ConvertUtils.formatTimestamp(System.currentTimeMillis()) : "");
				}
				// With remainYears 0 and remainDays 0, the expiry is built from the fixed years
				// and days, e.g. 1 and 30. With remainDays 5, it is built from 0 and 5.
				if (sm.hasRemainTime()) {
					//剩余时间为0时，使用固定时间计算
					if (sm.getRemainDays() + sm.getRemainYears() == 0) {
						sm.setOutData(OfflineInfo.computeExpireDate(result.getYears(), result.getDays()));
					} else
						sm.setOutData(OfflineInfo.computeExpireDate(result.getRemainYears(), result.getRemainDays()));
				}
			} else {
				// An unreadable pay file takes the contacts, moves the self-defined values into
				// the key fields and clears firstOpenTime.
				sm.setQq(result.getQq());
				sm.setEmail(result.getEmail());
				sm.setPhone(result.getPhone());
				sm.setSelfDefineKey1(result.getSelfDefineValue1());
				sm.setSelfDefineKey2(result.getSelfDefineValue2());
				sm.setFirstOpenTime("");
			}
		} else {
			// Files that are not pay files always take the contacts. Only a readable one advances
			// the open count.
			sm.setQq(result.getQq());
			sm.setEmail(result.getEmail());
			sm.setPhone(result.getPhone());
			if (response.isReadable()) { //打开文件成功
				sm.setPlayId(result.getVersion());
				sm.setOpenedCount(result.getOpenedCount() + 1);
			}
		}
		sm.setPayFile(response.isPayFile() ? 1 : 0);
		sm.setNeedApply(response.isNeedApply() == true ? 1 : 0);
		// This check runs after isPayFile and isReadable were already used above, so the new code
		// affects only callers such as sync.
		if ((limit & 8) == 8) response.setCode(2097152);
		notifyStatus(result.getNotice());
		return response;
	}

	/**
	 * 从服务器获取文件信息并保存到本地
	 *
	 * @param sm
	 * @param refresh   是否通知刷新
	 * @param showError
	 * @param isSend    为true时发送本机硬件标识
	 * @return
	 */
	public ApiResponse update(SmInfo sm, boolean refresh, boolean showError, boolean isSend) {
		// isSend decides both whether the device id is sent and which RecordTable the refreshed
		// record goes to. The record is saved only on success with reply info.
		SmInfo temp = new SmInfo();
		temp.setFid(sm.getFid());
		temp.setVersion(6);
		temp.setHardNo(isSend ? DeviceUtil.getUniqueDeviceId(context) : "");
		ApiResponse sm_tcp_resp_parsed = sendRequest(temp, 313, true);
		if (sm_tcp_resp_parsed.isSuccess()) {
			if (sm_tcp_resp_parsed.getSmInfo() != null) {
				SmInfo result = sm_tcp_resp_parsed.getSmInfo();
				sm.setSeriseName(result.getSeriseName());
				sm.setFileName(result.getFileName());
				sm.setOpenCount(result.getOpenCount());
				sm.setMakerAllowed(result.getMakerAllowed());
				sm.setSingleOpenTime(result.getSingleOpenTime());
				sm.setRemark(result.getRemark());
				sm.setNick(result.getNick());
				sm.setDays(result.getDays());
				sm.setYears(result.getYears());
				sm.setMakeTime(result.getMakeTime());
				sm.setBindNum(result.getBindNum());
				sm.setActiveNum(result.getActiveNum());
				sm.setAppType(result.getAppType());
				sm.setOrderNo(result.getOrderNo());
				sm.setShowLimit(result.getShowLimit());
				sm.setEmail(result.getEmail());
				sm.setQq(result.getQq());
				sm.setPhone(result.getPhone());
				sm.setRemainDays(result.getRemainDays());
				sm.setRemainYears(result.getRemainYears());
				//不是从文件中打开的
				if (!sm.isFromFile()) sm.setOpenedCount(result.getOpenedCount());
				sm.setStartTime(result.getStartTime());
				sm.setEndTime(result.getEndTime());
				sm.setPayFile(sm_tcp_resp_parsed.isPayFile() ? 1 : 0);
				if (sm.isFromFile()) {
					// needApply starts from the reapply flag and is forced to 1 when an open limit
					// applies and is used up, e.g. 5 opened of 5.
					sm.setNeedApply(sm_tcp_resp_parsed.isReapplyRequired() ? 1 : 0);
					if (result.hasOpenLeft() && result.getOpenedCount() == result.getOpenCount()) {
						sm.setNeedApply(1);
					}
				}
				notifyStatus(result.getNotice());
				sm_tcp_resp_parsed.setSuccessMsg("\u66f4\u65b0\u6210\u529f");
				RecordTable.getTable(isSend).save(sm);
			}
		}
		// Refresh and message run whether or not the request succeeded.
		if (refresh) notifyRefresh();
		if (showError) sm_tcp_resp_parsed.showMessage(context);
		return sm_tcp_resp_parsed;
	}

	/**
	 * 发送数据并返回服务器解密后的内容
	 *
	 * @param extra
	 * @param isClear   为true时附带本机硬件标识
	 * @param showError
	 * @return 失败时返回null
	 */
	public byte[] exchangeRaw(byte[] extra, boolean isClear, boolean showError) {
		// Sends command 316 with the caller's bytes from offset 4, skipping buildPacket and
		// parseResponse, so no random or command check is made.
		byte[] pktData = new byte[1448];
		byte[] sigData = new byte[1448];
		//service cmdType 2,
		System.arraycopy(ConvertUtils.emptyBytes(316), 0, pktData, 0x00, 4);
		// extra must fit in 1444 bytes. With isClear set, the device id is written at 0x33d, the
		// hardNo slot, over any extra bytes that reach that far.
		System.arraycopy(extra, 0, pktData, 0x04, extra.length);
		if (isClear) {
			byte[] bytes = DeviceUtil.getUniqueDeviceId(context).getBytes();
			System.arraycopy(bytes, 0, pktData, 0x33d, bytes.length);
		}
		int ret = exchange(XCoder.a(pktData), sigData, 316);
		ApiResponse response = new ApiResponse(316);
		response.setCode(ret);
		byte[] data = null;
		if (ret == 0) {
			byte[] copy = XCoder.b(sigData);
			// The first 4 bytes of what XCoder.b returns are dropped, e.g. 1448 decoded bytes give
			// 1444.
			data = new byte[copy.length - 4];
			System.arraycopy(copy, 4, data, 0, data.length);
		} else {
			if (showError) response.showMessage(context);
		}
		return data;
	}

	/**
	 * The play id goes in the version slot. needInfo is false, so only the code and message come
	 * back.
	 */
	public ApiResponse fetchDetail(SmInfo sm) {
		SmInfo temp = new SmInfo();
		temp.setFid(sm.getFid());
		// getPlayId is what applyResponse stored from the reply's version field.
		temp.setVersion(sm.getPlayId());
		return sendRequest(temp, 312, false);
	}

	/**
	 * 生成文件，并创建成功流水
	 *
	 * @param sm
	 * @param showError
	 * @return
	 */
	public ApiResponse produce(SmInfo sm, boolean showError) {
		// Sends the caller's whole sm with command 301 on port 5006. makeTime and makerAllowed are
		// set locally only after success, then the record goes to SendTable.
		ApiResponse response = sendRequest(sm, 301, false);
		if (response.isSuccess()) {
			sm.setMakeTime(ConvertUtils.formatTimestamp(System.currentTimeMillis()));
			sm.setMakerAllowed(1);
			SendTable.getInstance().save(sm);
			response.setSuccessMsg("\u5236\u4f5c\u6210\u529f");
			response.setSmInfo(sm);
		}
		if (showError) response.showMessage(context);
		return response;
	}

	/**
	 * 终止制作，并更新制作表流水数据
	 *
	 * @param sm
	 * @param refresh
	 * @param showError
	 * @return
	 */
	public ApiResponse terminate(SmInfo sm, boolean refresh, boolean showError) {
		// XOR with 1 flips makerAllowed, e.g. 1 becomes 0 and 0 becomes 1. The local record takes
		// the new value only after a successful 304.
		SmInfo temp = new SmInfo();
		temp.setUserName(sm.getUserName());
		temp.setFid(sm.getFid());
		temp.setMakerAllowed(sm.getMakerAllowed() ^ 1);//取反
		temp.setVersion(6);
		ApiResponse response = sendRequest(temp, 304, false);
		if (response.isSuccess()) {
			sm.setMakerAllowed(temp.getMakerAllowed());
			RecordTable.getTable(false).save(sm);
			// isPayLocked is read from temp, which carries only userName, fid, makerAllowed and
			// version.
			response.setSuccessMsg(temp.isPayLocked() ? "\u5df2\u53d6\u6d88" : "\u5df2\u7ec8\u6b62");
			if (refresh) notifyRefresh();
		}
		if (showError) response.showMessage(context);
		return response;
	}

	/**
	 * 通过服务器，验证文件的有效性
	 *
	 * @param sm
	 * @param showError
	 * @return
	 */
	public ApiResponse verify(SmInfo sm, boolean showError) {
		// The record is reloaded from ReceiveTable first, so the openedCount sent is the stored
		// one.
		ReceiveTable.getInstance().load(sm);
		SmInfo temp = new SmInfo();
		temp.setApplyId(sm.getApplyId());
		temp.setHardNo(DeviceUtil.getUniqueDeviceId(context));
		temp.setAppType(28);
		temp.setOpenedCount(sm.getOpenedCount());
		ApiResponse response = sendRequest(temp, 305, true);
		if (response.getSmInfo() != null) {
			SmInfo result = response.getSmInfo();
			sm.setRemainDays(result.getRemainDays());
			sm.setRemainYears(result.getRemainYears());
			notifyStatus(result.getNotice());
			// A readable answer sets a new expiry from the remaining time. Any other answer with
			// info resets sm, and both cases save sm back.
			if (response.isReadable()) {
				response.setSuccessMsg("\u9a8c\u8bc1\u6210\u529f");
				sm.setTimeModify(0);
				sm.setOutData(OfflineInfo.computeExpireDate(result.getRemainYears(), result.getRemainDays()));
			} else {
				response.setErrorMsg("\u6587\u4ef6\u65f6\u6548\u5df2\u8fc7\uff0c\u65e0\u6cd5\u9605\u8bfb");
				sm.reset();
			}
			ReceiveTable.getInstance().save(sm);
			response.setSmInfo(sm);
		}
		if (showError) response.showMessage(context);
		return response;
	}

	public ApiResponse modify(SmInfo sm, boolean event, boolean showError) {
		// Sends the caller's sm with only its version set. RecordTable keeps it on success, and
		// event decides whether ChangeLimit is posted.
		sm.setVersion(6);
		ApiResponse response = sendRequest(sm, 315, false);
		if (response.isSuccess()) {
			response.setSuccessMsg("\u4fee\u6539\u6210\u529f");
			RecordTable.getTable(false).save(sm);
			if (event) EventNotifier.getInstance().post(EventType.ChangeLimit);
		}
		if (showError) response.showMessage(context);
		return response;
	}

	public ApiResponse updateRecord(SmInfo sm, boolean showError) {
		// needReApply 1 selects 309 and sends the old applyId. Otherwise 308 sends no applyId. The
		// buyer contacts go in the ordinary email, qq and phone slots.
		boolean isReapply = sm.getNeedReApply() == 1;
		int cmdType = isReapply ? 309 : 308;
		SmInfo temp = new SmInfo();
		temp.setUserName(sm.getUserName());
		temp.setFid(sm.getFid());
		temp.setHardNo(DeviceUtil.getUniqueDeviceId(context));
		temp.setSysInfo(DeviceUtil.deviceInfo);//手机信息
		temp.setEmail(sm.getEmailBuyer());
		temp.setQq(sm.getQqBuyer());
		temp.setPhone(sm.getPhoneBuyer());
		temp.setAppType(28);
		temp.setVersion(6);
		temp.setOrderId(sm.getOrderId());
		temp.setSelfDefineValue1(sm.getSelfDefineValue1());
		temp.setSelfDefineValue2(sm.getSelfDefineValue2());
		//重新申请
		if (isReapply) temp.setApplyId(sm.getApplyId());
		ApiResponse response = sendRequest(temp, cmdType, true);
		if (response.getSmInfo() != null) {
			SmInfo result = response.getSmInfo();
			sm.setEmail(result.getEmail());
			sm.setQq(result.getQq());
			sm.setPhone(result.getPhone());
			sm.setRemark(result.getRemark());
			sm.setShowInfo(result.getShowInfo());
			sm.setApplyId(result.getApplyId());
			// A completed reapply clears both the reapply flag and showDiff before the record is
			// saved.
			if (isReapply) {
				sm.setNeedReApply(0);
				sm.setShowDiff(0);
			}
			ReceiveTable.getInstance().save(sm);
		}
		if (showError) response.showMessage(context);
		return response;
	}

    /**
     * 申请者发起手机验证请求
     *
     * @param sm
     * @param showError
     * @return
     */
    public ApiResponse requestCode(SmInfo sm, boolean showError) {
        // Commands 320 and 322 follow the same steps. The phone slot of the reply becomes
        // securityCode, which copyForQuery later sends back in that same slot.
        sm.setVersion(6);
        ApiResponse response = sendRequest(sm, 320, true);
        if (response.isSuccess()) {
            SmInfo smInfo = response.getSmInfo();
            sm.setMsgId(smInfo.getMsgId());
            sm.setSecurityCode(smInfo.getPhone());
            response.setSuccessMsg("\u9a8c\u8bc1\u7801\u5df2\u53d1\u51fa");
            response.setSmInfo(sm);
        }
        if (showError) response.showMessage(context);
        return response;
    }

    /**
     * 申请者发起短信发送请求
     *
     * @param sm
     * @param showError
     * @return
     */
    public ApiResponse requestSmsCode(SmInfo sm, boolean showError) {
        sm.setVersion(6);
        ApiResponse response = sendRequest(sm, 322, true);
        if (response.isSuccess()) {
            SmInfo smInfo = response.getSmInfo();
            sm.setMsgId(smInfo.getMsgId());
            sm.setSecurityCode(smInfo.getPhone());
            response.setSuccessMsg("\u9a8c\u8bc1\u7801\u5df2\u53d1\u51fa");
            response.setSmInfo(sm);
        }
        if (showError) response.showMessage(context);
        return response;
    }

    /**
     * 当前用户发起手机验证请求，验证成功后标记手机已绑定
     *
     * @param sm
     * @param showError
     * @return
     */
    public ApiResponse verifyMobile(SmInfo sm, boolean showError) {
        // The signed-in user's name replaces sm's userName. Success marks the phone bound, saves
        // the user and posts EventType.Key.
        AccountManager accountManager = AccountManager.getInstance(context);
        UserInfo userInfo = accountManager.getUserInfo();
        sm.setUserName(userInfo.getUserName());
        sm.setVersion(6);
        ApiResponse response = sendRequest(sm, 321, false);
        if (response.isSuccess()) {
            userInfo.setPhoneBinded(true);
            accountManager.saveUserInfo(userInfo);
            response.setSuccessMsg("\u624b\u673a\u9a8c\u8bc1\u6210\u529f\uff01\uff01");
            EventNotifier.getInstance().post(EventType.Key);
        }
        if (showError) response.showMessage(context);
        return response;
    }
}
