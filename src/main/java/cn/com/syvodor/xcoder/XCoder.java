package cn.com.syvodor.xcoder;

import android.content.Context;

import cn.com.syvodor.account.AccountFileReader;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.info.SmInfo;
import com.talralin.util.support.ByteChecks;
import com.talralin.util.support.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's cipher. File bodies are coded with AES per 16-byte block (ECB, no padding), so a window
 * codes alike wherever it starts and every runner gives the same bytes; bodies are padded to
 * alignLength. Packets, records, tails and the backup are coded with AES-CTR, which keeps any length.
 */
public class XCoder {

	// The project's own keys: the body key, the version-1 body key and the packet key.
	private static final byte[] BODY_KEY = derive("cn.com.syvodor.xcoder.body");
	private static final byte[] LEGACY_KEY = derive("cn.com.syvodor.xcoder.legacy");
	private static final byte[] PACKET_KEY = derive("cn.com.syvodor.xcoder.packet");

	/** The key set by setEncryptKey, kept per thread so concurrent users do not mix keys. */
	private static final ThreadLocal<byte[]> bufferKey = new ThreadLocal<byte[]>();

	TaskCallback callback;
	long startTime;
	byte[] key = BODY_KEY;
	byte[] legacyKey = LEGACY_KEY;
	/** 5 bytes bound to the signed-in user; all zero without a uid, which no footer accepts. */
	byte[] userKey = new byte[5];

	public XCoder(Context context) {
		byte[] uid = AccountManager.getInstance(context).getUserInfo().getUid();
		if (!ByteChecks.isAllZero(uid))
			userKey = Arrays.copyOf(digest("MD5", uid), 5);
	}

	public void setCallback(TaskCallback callback) {
		this.callback = callback;
	}

	public void start(String input, String output, SmInfo info) {
		new XCoderJob(this, input, output, info).start();
	}

	/** Decodes a cipher file of this user into memory; null when it is not one or cannot be read. */
	public byte[] decryptFile(String path) {
		VerifyTail tail = new VerifyTail();
		if (!tail.isPycFile(path) || !tail.check(path, userKey).isValid())
			return null;
		try {
			byte[] data = readHead(path, alignLength(tail.getLength()));
			xcodeHeader(data, (int) alignLength(tail.getLimit()), tail.isVersionOne() ? legacyKey : key, true);
			return Arrays.copyOf(data, (int) tail.getLength());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public byte[] decryptToBytes(String path) {
		return decryptFile(path);
	}

	/** Decodes a .pbb body with the content key the server gave; null on failure. */
	public static byte[] decryptSmFile(String path, byte[] encodeKey) {
		LengthTail tail = new LengthTail();
		if (!tail.read(path).isValid())
			return null;
		try {
			byte[] data = readHead(path, alignLength(tail.getLength()));
			xcodeHeader(data, data.length, makeKey(encodeKey), true);
			return Arrays.copyOf(data, (int) tail.getLength());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Decodes the backup into a plain file in the cache folder and returns its path; null on failure. */
	public static String decodeFile(Context context, String path) {
		FileOutputStream out = null;
		try {
			File file = new File(path);
			byte[] data = decrypt(readHead(path, file.length()));
			File plain = new File(AppUtils.getCacheDirPath(), file.getName() + ".txt");
			out = new FileOutputStream(plain);
			out.write(data);
			return plain.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			IoUtils.close(out);
		}
	}

	/**
	 * Reads a .pbb's tails: the SmInfo carries the version, session key, file id, path, code length
	 * and hash, and for version 1 the offline record too.
	 */
	public static CheckResult check(String path) {
		LengthTail lengths = new LengthTail();
		CheckResult result = lengths.read(path);
		if (!result.isValid())
			return result;
		SmInfo info = result.getSmInfo();
		info.setCodeLen(lengths.getLength());
		info.setHash(fileHash(path, true));
		return info.getVersion() == 1 ? AccountFileReader.buildLoadResult(info) : result;
	}

	/** Sets the key for codeBuffer/decodeBuffer; mode 1 (the only one used) is AES-CTR. */
	public static void setEncryptKey(byte[] key, int mode) {
		bufferKey.set(key);
	}

	public static void codeBuffer(byte[] in, byte[] out, int len) {
		ctr(bufferKey.get(), in, out, len);
	}

	public static void decodeBuffer(byte[] in, byte[] out, int len) {
		ctr(bufferKey.get(), in, out, len);
	}

	/** Rounds up to the 16-byte cipher block. */
	public static long alignLength(long length) {
		return (length + 15L) / 16L * 16L;
	}

	/** Decodes len bytes (a multiple of 16) in place; undoes xcodeBody whatever full says. */
	public static void xcodeHeader(byte[] buf, int len, byte[] key, boolean full) {
		block(Cipher.DECRYPT_MODE, buf, len, key);
	}

	/** Encodes len bytes (a multiple of 16) in place; the blocks do not depend on their position. */
	public static void xcodeBody(byte[] buf, int len, byte[] key, boolean full) {
		block(Cipher.ENCRYPT_MODE, buf, len, key);
	}

	/** The body key of a .pbb, made from the content key the server keeps. */
	public static byte[] makeKey(byte[] encodeKey) {
		return Arrays.copyOf(digest("SHA-256", encodeKey, BODY_KEY), 16);
	}

	/** SHA-256 of the whole file, or of its first 2 MiB when full is false; null when unreadable. */
	public static byte[] fileHash(String path, boolean full) {
		InputStream in = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			in = new FileInputStream(path);
			byte[] buf = new byte[65536];
			long left = full ? Long.MAX_VALUE : 2097152L;
			int n;
			while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) != -1) {
				md.update(buf, 0, n);
				left -= n;
			}
			return md.digest();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			IoUtils.close(in);
		}
	}

	public static byte[] encrypt(byte[] data) {
		byte[] out = new byte[data.length];
		ctr(PACKET_KEY, data, out, data.length);
		return out;
	}

	public static byte[] decrypt(byte[] data) {
		return encrypt(data);
	}

	public static byte[] a(byte[] data) {
		return encrypt(data);
	}

	public static byte[] b(byte[] data) {
		return decrypt(data);
	}

	/** A URL query value: the UTF-8 bytes coded as a packet, in hex. */
	public static String encode(String value) {
		StringBuilder sb = new StringBuilder();
		try {
			for (byte b : encrypt(value.getBytes("UTF-8")))
				sb.append(String.format("%02x", b));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private static void block(int mode, byte[] buf, int len, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(aesKey(key), "AES"));
			cipher.doFinal(buf, 0, len, buf, 0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void ctr(byte[] key, byte[] in, byte[] out, int len) {
		try {
			byte[] k = aesKey(key);
			Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"),
					new IvParameterSpec(Arrays.copyOf(digest("MD5", k), 16)));
			cipher.doFinal(in, 0, len, out, 0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] aesKey(byte[] key) {
		return key != null && key.length == 16 ? key : Arrays.copyOf(digest("SHA-256", key), 16);
	}

	private static byte[] derive(String seed) {
		return Arrays.copyOf(digest("SHA-256", seed.getBytes()), 16);
	}

	private static byte[] digest(String algorithm, byte[]... parts) {
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			for (byte[] part : parts)
				if (part != null) md.update(part);
			return md.digest();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The first length bytes of a file; the rest of the array stays zero when the file is shorter. */
	private static byte[] readHead(String path, long length) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(path, "r");
		try {
			byte[] data = new byte[(int) length];
			raf.readFully(data, 0, (int) Math.min(length, raf.length()));
			return data;
		} finally {
			IoUtils.close(raf);
		}
	}
}
