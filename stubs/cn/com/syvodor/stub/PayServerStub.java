// Stand-in for the file-rights / pay server (server.example:5005, and 5006 for the maker commands; reached at
// 127.0.0.1 through stubs/hosts). It bills nobody: it decodes each 1448-byte request with the app's own packet
// cipher (XCoder), keeps what it is told in memory and answers each command from the request's fields. Any
// command it does not know, payments included, gets code 0: nothing done, nothing paid (UNPAID).
package cn.com.syvodor.stub;

import cn.com.syvodor.xcoder.XCoder;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PayServerStub {

	public static final int[] PORTS = { 5005, 5006 };
	static final int SIZE = 1448;
	/** Reply codes: > 0 is done (bit 0x1 success); 0 refused or unpaid; 256 phone already bound. */
	static final int OK = 1, UNPAID = 0, PHONE_TAKEN = 256;

	/** One SMS code as it would go out: to whom, the code and its message id. */
	public static class Sms {
		public final String phone, code, msgId;

		Sms(String phone, String code, String msgId) {
			this.phone = phone;
			this.code = code;
			this.msgId = msgId;
		}
	}

	/** The SMS codes sent, oldest first; a test reads the code a phone got here. */
	public static final List<Sms> sent = new ArrayList<Sms>();
	private static final Map<String, Sms> byMsgId = new HashMap<String, Sms>();
	private static final Set<String> boundPhones = new HashSet<String>();
	private static final List<ServerSocket> servers = new ArrayList<ServerSocket>();
	private static final SecureRandom random = new SecureRandom();
	private static int nextMsgId = 1;

	/** Code bits the app reads (account/ApiResponse). */
	static final int PAY_FILE = 0x2, NEED_APPLY = 0x8, PENDING = 0x20, LIMIT_OUT = 0x800;

	/** A made file (cmd 300) and what its maker's requests set. */
	public static class FileRights {
		public int fid, openCount, days, years, makerAllowed = 1, contactMust, selfMust;
		public boolean pay, produced;
		public String name, maker, nick, remark, start, end, orderNo, makeTime, key1 = "", key2 = "";
		public byte[] encodeKey;
		/** Opens per reader device as counted here, and the time of each device's first open. */
		public final Map<String, Integer> opened = new HashMap<String, Integer>();
		public final Map<String, Long> firstOpen = new HashMap<String, Long>();
	}

	/** A reader's application for a paid file (cmd 308/309); active only once paid. */
	public static class Apply {
		public int applyId, fid;
		public String hardNo, email, qq, phone, value1, value2;
		public boolean active;
	}

	public static final Map<Integer, FileRights> files = new HashMap<Integer, FileRights>();
	/** The time the limits are measured against: the machine's clock (a test may set it later on). */
	public static Clock clock = Clock.systemDefaultZone();
	static final long DAY = 24 * 3600 * 1000L;
	public static final Map<Integer, Apply> applies = new HashMap<Integer, Apply>();
	private static int nextFid = 1001, nextApplyId = 1;

	/** The test's own call: the application is paid, so its file may be read. */
	public static synchronized void pay(int applyId) {
		applies.get(applyId).active = true;
	}

	public static synchronized void start() throws IOException {
		if (!servers.isEmpty()) return;
		for (int port : PORTS) {
			final ServerSocket s = new ServerSocket();
			s.setReuseAddress(true);
			s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
			servers.add(s);
			Thread t = new Thread(() -> {
				while (!s.isClosed()) {
					try (Socket c = s.accept()) {
						c.setSoTimeout(9000);
						byte[] req = new byte[SIZE];
						new DataInputStream(c.getInputStream()).readFully(req);
						OutputStream out = c.getOutputStream();
						out.write(XCoder.a(answer(XCoder.b(req))));
						out.flush();
					} catch (IOException e) {
						// a closed server or a dropped client
					}
				}
			}, "pay-server-stub-" + port);
			t.setDaemon(true);
			t.start();
		}
	}

	public static synchronized void stop() {
		for (ServerSocket s : servers) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
		servers.clear();
		sent.clear();
		byMsgId.clear();
		boundPhones.clear();
		files.clear();
		applies.clear();
		clock = Clock.systemDefaultZone();
	}

	/** The last code sent to the phone, or null. */
	public static synchronized String lastCode(String phone) {
		for (int i = sent.size() - 1; i >= 0; i--)
			if (sent.get(i).phone.equals(phone)) return sent.get(i).code;
		return null;
	}

	static synchronized byte[] answer(byte[] req) {
		ByteBuffer in = ByteBuffer.wrap(req).order(ByteOrder.LITTLE_ENDIAN);
		int cmd = in.getInt(0);
		byte[] out = new byte[SIZE];
		int code;
		switch (cmd) {
		case 321:
			code = verifyMobile(req);
			break;
		case 322:
			code = requestSmsCode(req, out);
			break;
		case 320:
			code = requestSmsCode(req, out) == OK ? OK : UNPAID;
			break;
		case 300:
			code = register(in, req, out);
			break;
		case 301:
		case 304:
		case 315:
			code = maker(cmd, in, req, out);
			break;
		case 302:
			code = open(in, req, out);
			break;
		case 303:
		case 305:
			code = status(cmd, in, req, out);
			break;
		case 308:
		case 309:
			code = apply(cmd, in, req, out);
			break;
		default:
			code = UNPAID;
		}
		ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).putShort(0, (short) cmd).putShort(2, (short) code)
				.putInt(0x20, in.getInt(0x20));
		return out;
	}

	/** 322: sends a code to the phone; the reply carries the code in the phone field and its message id. */
	private static int requestSmsCode(byte[] req, byte[] out) {
		String phone = str(req, 808, 21);
		if (phone.isEmpty()) return UNPAID;
		if (boundPhones.contains(phone)) return PHONE_TAKEN;
		Sms sms = new Sms(phone, String.format("%06d", random.nextInt(1000000)), "msg" + nextMsgId++);
		sent.add(sms);
		byMsgId.put(sms.msgId, sms);
		put(out, 808, 21, sms.code);
		put(out, 1196, 25, sms.msgId);
		return OK;
	}

	/** 321: the code (in the phone field) must be the one sent under the message id; binds the phone. */
	private static int verifyMobile(byte[] req) {
		Sms sms = byMsgId.get(str(req, 1196, 25));
		if (sms == null || !sms.code.equals(str(req, 808, 21))) return UNPAID;
		byMsgId.remove(sms.msgId);
		boundPhones.add(sms.phone);
		AccountServerStub.Account a = AccountServerStub.find(str(req, 100, 51));
		if (a != null) {
			a.phone = sms.phone;
			a.flags |= 0x10;
		}
		return OK;
	}

	/** 300: a new file with the limits its maker sent; the reply gives its id and order number. */
	private static int register(ByteBuffer in, byte[] req, byte[] out) {
		FileRights f = new FileRights();
		f.fid = nextFid++;
		f.openCount = in.getInt(4);
		f.days = in.getInt(0x28);
		f.years = in.getInt(0x2c);
		f.maker = str(req, 100, 51);
		f.name = str(req, 151, 261);
		f.start = str(req, 412, 11);
		f.end = str(req, 423, 11);
		f.nick = str(req, 452, 51);
		f.remark = str(req, 503, 201);
		f.encodeKey = java.util.Arrays.copyOfRange(req, 943, 959);
		// a new file's id slot holds needApply: its readers apply and pay
		f.pay = in.getInt(0x14) == 1;
		f.contactMust = in.getInt(0x40);
		f.selfMust = in.getInt(0x44);
		f.key1 = str(req, 1045, 25);
		f.key2 = str(req, 1070, 25);
		f.orderNo = "SM" + f.fid;
		files.put(f.fid, f);
		ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).putInt(20, f.fid);
		put(out, 423, 11, f.end);
		put(out, 1015, 30, f.orderNo);
		return f.pay ? OK | PAY_FILE : OK;
	}

	/** 301 produce, 304 stop/resume reading, 315 new limits: only the file's maker may. */
	private static int maker(int cmd, ByteBuffer in, byte[] req, byte[] out) {
		FileRights f = files.get(in.getInt(0x14));
		if (f == null || !f.maker.equals(str(req, 100, 51))) return refuse(out, "只有文件的制作者可以操作");
		if (cmd == 301) {
			f.produced = true;
			f.makeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(clock.millis());
		}
		if (cmd == 304) f.makerAllowed = in.getInt(0x10);
		if (cmd == 315) {
			f.openCount = in.getInt(4);
			f.days = in.getInt(0x28);
			f.years = in.getInt(0x2c);
			f.remark = str(req, 503, 201);
		}
		return OK;
	}

	/** 302: the reader's rights on this device; the content key only goes out with a readable answer. */
	private static int open(ByteBuffer in, byte[] req, byte[] out) {
		FileRights f = files.get(in.getInt(0x14));
		if (f == null || !f.produced) return refuse(out, "文件不存在");
		String hardNo = str(req, 829, 51);
		ByteBuffer o = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
		o.putInt(4, f.openCount).putInt(16, f.makerAllowed).putInt(20, f.fid).putInt(40, f.days).putInt(44, f.years)
				.putInt(64, f.contactMust).putInt(68, f.selfMust);
		put(out, 151, 261, f.name);
		put(out, 412, 11, f.start);
		put(out, 423, 11, f.end);
		put(out, 452, 51, f.nick);
		put(out, 503, 201, f.remark);
		put(out, 995, 20, f.makeTime);
		o.putInt(8, count(f, hardNo));
		int code = OK;
		if (f.makerAllowed == 0) return code | refuse(out, LIMIT_OUT, "文件已被制作者终止阅读");
		if (f.pay) {
			code |= PAY_FILE;
			Apply a = null;
			for (Apply x : applies.values())
				if (x.fid == f.fid && x.hardNo.equals(hardNo)) a = x;
			// an unpaid reader gets the own-field names in the value slots
			put(out, 1045, 25, f.key1);
			put(out, 1070, 25, f.key2);
			if (a == null) return code | NEED_APPLY;
			o.putInt(76, a.applyId);
			if (!a.active) return code | PENDING;
			buyer(a, f, out);
			// opened offline since the last answer: the count the reader sent is to be checked first (305)
			if (in.getInt(8) > count(f, hardNo)) {
				o.putInt(72, 8);
				return code;
			}
		}
		String refused = limits(f, hardNo, o);
		if (refused != null) return code | refuse(out, LIMIT_OUT, refused);
		f.opened.put(hardNo, count(f, hardNo) + 1);
		if (!f.firstOpen.containsKey(hardNo)) f.firstOpen.put(hardNo, clock.millis());
		put(out, 975, 20, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(f.firstOpen.get(hardNo)));
		System.arraycopy(f.encodeKey, 0, out, 943, 16);
		return code;
	}

	static int count(FileRights f, String hardNo) {
		return f.opened.containsKey(hardNo) ? f.opened.get(hardNo) : 0;
	}

	/** The time left (remainDays, remainYears), or why the device may no longer read. */
	static String limits(FileRights f, String hardNo, ByteBuffer o) {
		if (f.openCount > 0 && count(f, hardNo) >= f.openCount) return "阅读次数已用完";
		long span = (f.years * 365L + f.days) * DAY;
		if (span == 0) return null;
		long left = f.firstOpen.containsKey(hardNo) ? f.firstOpen.get(hardNo) + span - clock.millis() : span;
		if (left <= 0) return "文件时效已过，无法阅读";
		int days = (int) ((left + DAY - 1) / DAY);
		o.putInt(52, days % 365).putInt(56, days / 365);
		return null;
	}

	/** What the buyer gave, and the own-field names beside the values. */
	static void buyer(Apply a, FileRights f, byte[] out) {
		put(out, 736, 51, a.email);
		put(out, 787, 21, a.qq);
		put(out, 808, 21, a.phone);
		put(out, 1045, 25, a.value1);
		put(out, 1070, 25, a.value2);
		put(out, 829, 51, f.key1);
		put(out, 100, 51, f.key2);
	}

	/** 303 application state; 305 online check of an offline licence: takes the count the reader sent. */
	private static int status(int cmd, ByteBuffer in, byte[] req, byte[] out) {
		Apply a = applies.get(in.getInt(0x4c));
		if (a == null || !a.hardNo.equals(str(req, 829, 51))) return refuse(out, "没有此设备的申请");
		FileRights f = files.get(a.fid);
		ByteBuffer o = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).putInt(64, f.contactMust)
				.putInt(68, f.selfMust);
		buyer(a, f, out);
		if (!a.active) return cmd == 303 ? OK | PENDING : refuse(out, "申请尚未激活");
		if (cmd == 305) f.opened.put(a.hardNo, Math.max(count(f, a.hardNo), in.getInt(8)));
		String refused = limits(f, a.hardNo, o);
		return refused == null ? OK : refuse(out, LIMIT_OUT, refused);
	}

	/** Code 0 with the reason in the reply's text. */
	static int refuse(byte[] out, String why) {
		return refuse(out, UNPAID, why);
	}

	static int refuse(byte[] out, int code, String why) {
		put(out, 1095, 101, why);
		return code;
	}

	/** 308 apply, 309 apply again: a new application is kept unpaid, so the answer is pending. */
	private static int apply(int cmd, ByteBuffer in, byte[] req, byte[] out) {
		FileRights f = files.get(in.getInt(0x14));
		if (f == null || !f.pay) return refuse(out, "此文件无需申请");
		Apply a = cmd == 309 ? applies.get(in.getInt(0x4c)) : null;
		// a re-application goes on for its own file and device; another device applies, and pays, anew
		if (a == null || a.fid != f.fid || !a.hardNo.equals(str(req, 829, 51))) {
			a = new Apply();
			a.applyId = nextApplyId++;
			applies.put(a.applyId, a);
		}
		a.fid = f.fid;
		a.hardNo = str(req, 829, 51);
		a.email = str(req, 736, 51);
		a.qq = str(req, 787, 21);
		a.phone = str(req, 808, 21);
		a.value1 = str(req, 1045, 25);
		a.value2 = str(req, 1070, 25);
		ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).putInt(76, a.applyId);
		put(out, 1095, 101, a.active ? "已激活" : "申请已提交，等待" + f.nick + "激活");
		return a.active ? OK : OK | PENDING;
	}

	static String str(byte[] b, int pos, int len) {
		return new String(b, pos, len, StandardCharsets.UTF_8).trim();
	}

	static void put(byte[] dst, int pos, int size, String value) {
		byte[] data = value.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(data, 0, dst, pos, Math.min(data.length, size));
	}
}
