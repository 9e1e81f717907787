// Stand-in for the account server (server.example:5004, reached at 127.0.0.1 through stubs/hosts). It signs
// nobody in for real: it decodes each 804-byte request with the app's own packet cipher (XCoder), keeps the
// accounts it is told about in memory and answers each request type (220..268) from the request's fields.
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
import java.util.ArrayList;
import java.util.List;

public class AccountServerStub {

	public static final int PORT = 5004;
	/** Reply codes: bit 0x1 is success; a refusal carries only its code. */
	static final int OK = 1, REFUSED = 2, TAKEN = 4, UNKNOWN_TYPE = 8;

	/** One account as the server keeps it. */
	public static class Account {
		public String userName = "", password = "", email = "", phone = "", nick = "", openId = "", qqNick = "";
		public String money = "0";
		public int flags; // 0x8 email, 0x10 phone, 0x20 QQ bound
		final byte[] uid = new byte[16];
	}

	private static final List<Account> accounts = new ArrayList<Account>();
	/** E-mail addresses the forgotten passwords went to. */
	public static final List<String> mails = new ArrayList<String>();
	private static ServerSocket server;
	private static int nextName = 10001;

	public static synchronized void start() throws IOException {
		if (server != null) return;
		ServerSocket s = new ServerSocket();
		s.setReuseAddress(true);
		s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
		server = s;
		Thread t = new Thread(() -> {
			while (!s.isClosed()) {
				try (Socket c = s.accept()) {
					c.setSoTimeout(9000);
					byte[] req = new byte[804];
					new DataInputStream(c.getInputStream()).readFully(req);
					OutputStream out = c.getOutputStream();
					out.write(XCoder.encrypt(answer(XCoder.decrypt(req))));
					out.flush();
				} catch (IOException e) {
					// a closed server or a dropped client
				}
			}
		}, "account-server-stub");
		t.setDaemon(true);
		t.start();
	}

	public static synchronized void stop() {
		if (server == null) return;
		try {
			server.close();
		} catch (IOException ignored) {
		}
		server = null;
		accounts.clear();
		mails.clear();
	}

	/** Adds an account, as a sign-up elsewhere would; returns it so its fields can be set. */
	public static synchronized Account addAccount(String userName, String password, String email) {
		Account a = newAccount();
		a.userName = userName;
		a.password = password;
		a.email = email;
		if (!email.isEmpty()) a.flags |= 0x8;
		return a;
	}

	public static synchronized Account find(String userName) {
		for (Account a : accounts)
			if (!userName.isEmpty() && (a.userName.equals(userName) || a.email.equals(userName))) return a;
		return null;
	}

	private static Account byOpenId(String openId) {
		for (Account a : accounts)
			if (!openId.isEmpty() && a.openId.equals(openId)) return a;
		return null;
	}

	private static Account newAccount() {
		Account a = new Account();
		a.userName = "pyc" + nextName++;
		new SecureRandom().nextBytes(a.uid);
		accounts.add(a);
		return a;
	}

	static synchronized byte[] answer(byte[] req) {
		ByteBuffer in = ByteBuffer.wrap(req).order(ByteOrder.LITTLE_ENDIAN);
		int type = in.getInt(0);
		String userName = str(req, 28, 51), password = str(req, 79, 39), email = str(req, 171, 51);
		String nick = str(req, 222, 56), openId = str(req, 278, 526);
		Account a = find(userName);
		int code = OK;
		switch (type) {
		case 220: // register by nick and password
			a = newAccount();
			a.nick = nick;
			a.password = password;
			break;
		case 221: // sign in by user name or e-mail
			if (a == null || !a.password.equals(password)) code = REFUSED;
			break;
		case 222: // mail the password to the account's e-mail
			if (a == null && !email.isEmpty()) a = find(email);
			if (a == null || a.email.isEmpty() || (!email.isEmpty() && !a.email.equals(email))) code = REFUSED;
			else mails.add(a.email);
			break;
		case 223: // change password
			if (a == null) code = REFUSED;
			else a.password = password;
			break;
		case 225: // e-mail to verify
			if (a == null) code = REFUSED;
			else a.email = email;
			break;
		case 234: // change nick
			if (a == null) code = REFUSED;
			else a.nick = nick;
			break;
		case 260: // sign up by QQ
			if (openId.isEmpty() || byOpenId(openId) != null) code = TAKEN;
			else {
				a = newAccount();
				a.nick = nick;
				a.qqNick = nick;
				a.openId = openId;
				a.flags |= 0x20;
			}
			break;
		case 263: // bind QQ to the account
			Account owner = byOpenId(openId);
			if (a == null || openId.isEmpty()) code = REFUSED;
			else if (owner != null && owner != a) code = TAKEN;
			else {
				a.openId = openId;
				a.qqNick = nick;
				a.flags |= 0x20;
			}
			break;
		case 265: // recover by QQ
			a = byOpenId(openId);
			if (a == null) code = REFUSED;
			break;
		case 266:
		case 267:
		case 268: // profile, balance and status
			if (a == null) code = REFUSED;
			break;
		default:
			code = UNKNOWN_TYPE;
		}
		byte[] out = new byte[804];
		ByteBuffer reply = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
		reply.putShort(0, (short) type).putShort(2, (short) code).putInt(12, in.getInt(12));
		if (code == OK && a != null) {
			put(out, 28, 51, a.userName);
			put(out, 79, 21, a.password);
			System.arraycopy(a.uid, 0, out, 100, a.uid.length);
			put(out, 150, 21, a.phone);
			put(out, 171, 51, a.email);
			put(out, 222, 51, a.nick);
			out[273] = (byte) a.flags;
			put(out, 319, 51, a.qqNick);
			put(out, 370, 51, a.money);
		}
		return out;
	}

	private static String str(byte[] b, int pos, int len) {
		return new String(b, pos, len, StandardCharsets.UTF_8).trim();
	}

	private static void put(byte[] dst, int pos, int size, String value) {
		byte[] data = value.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(data, 0, dst, pos, Math.min(data.length, size));
	}
}
