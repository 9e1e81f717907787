/*
 * Encrypts, decrypts or packages a single file. start calls prepare, which inspects the input's
 * footer to choose keys and set inputLength, alignedLength and headerLength, and then picks one of
 * three runners. The runners call processChunk and clampLength on every buffer, and call
 * writeOutput once all data is written.
 */
package cn.com.syvodor.xcoder;

import android.os.Handler;
import android.os.Message;

import cn.com.syvodor.account.AccountFileReader;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.info.OfflineInfo;
import cn.com.syvodor.info.SmInfo;
import com.talralin.util.support.IoUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 单个文件的实际加解密任务
 */
public class XCoderJob {


	final XCoder coder;// 从此类拿到密钥和计时开始的时间戳
	final String inputPath, outputPath;
	public XCoderJob(XCoder xCoder, String input, String output, SmInfo info) {
		coder = xCoder;
		inputPath = input;
		outputPath = output;
		options = info;
	}


	/**
	 * keyA serves the header span and keyB, the coder's fixed key, serves the body; keyC is made
	 * only for .pbb output.
	 */
	private byte[] keyA, keyB, keyC;
	private final SmInfo options;//在第一次初始化时将选项传进来

	long inputLength;
	private long alignedLength;
	private long headerLength;
	/** Set when the input's footer is refused (8 bad lengths, 32 another user's key). */
	int failType;
	boolean isPbb, hasHeader, usesFullCopy;
	/**
	 * 在还需要写入的过程中裁剪写入长度
	 */
	final int clampLength(long offset, int length) {
		// When the body is written (.pbb output, or no header), the write is cut at alignedLength;
		// otherwise it is cut at inputLength, so nothing past the recorded length is copied.
		// Example: offset 20,971,520 with a 2097152-byte read and an inputLength of 22,000,000
		// gives a write of 1,028,480 bytes.
		if (isPbb || !hasHeader) {//需要写入正文时
			if (offset + 2097152L > alignedLength)//根据需要写入的对齐长度来裁剪
				length = (int) (alignedLength - offset);
		} else {
			if (offset + 2097152L > inputLength)//根据需要写入的当前文件长度来裁剪
				length = (int) (inputLength - offset);
		}
		return length;
	}

	/**
	 * 计算当前缓冲区中落在 limit 以内、需要处理的长度
	 */
	private int chunkLength(long offset, long limit, int bufLen) {
		// Example: a limit of 1,000 at offset 0 falls into the second branch and processes
		// alignLength(1,000) bytes; later buffers, whose offset is past the limit, get 0.
		if (offset + 2097152L <= limit) {// 还够
			return (int) XCoder.alignLength(bufLen);
		} else if (limit > offset) {
			return (int) XCoder.alignLength(limit - offset);
		}
		return 0;
	}

	void sendMessage(Handler handler, int what, int arg1) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = arg1;
		handler.sendMessage(msg);
	}

	/**
	 * 当前缓冲区交换数据，在写之前处理好数据，每次处理前都会调用（在加解密的时候）
	 * 根据标志具体决定使用哪个key
	 */
	final void processChunk(byte[] buffer, long offset, int length, boolean full) {
		int size;
		// One buffer can get both passes: keyA over the header span first, then the body pass,
		// with keyC for .pbb output and keyB otherwise.
		if (hasHeader) {
			size = chunkLength(offset, headerLength, length);
			if (size > 0)
				XCoder.xcodeHeader(buffer, size, keyA, full);
		}
		if (isPbb || !hasHeader) { //这两种情况才需要处理正文
			size = chunkLength(offset, alignedLength, length);
			if (size > 0)
				XCoder.xcodeBody(buffer, size, isPbb ? keyC : keyB, full);
		}
	}
	/** 运行xcoder之前的准备工作 根据读入的文件进行基础的判断操作以及长度设置  */
	private void prepare() {
		isPbb = outputPath.endsWith(".pbb");
		if (isPbb) {//制作.pbb时生成对应的密钥
			keyC = XCoder.makeKey(options.getEncodeKey());
		}
		
		VerifyTail footerParser = new VerifyTail();//构造解码器
		hasHeader = footerParser.isPycFile(inputPath);//通过文件尾进行标准解析
		// A .pbb made from a file that already has a header is a full copy, and start never splits
		// a full copy into chunks.
		usesFullCopy = isPbb && hasHeader;

		inputLength = new File(inputPath).length();
		alignedLength = XCoder.alignLength(inputLength);
		keyB = coder.key;//设置一次不变的 固定密钥
		/** 如果是签名文件就读出文件长度并反解读取或者写入长度 */
		if (hasHeader) {
			CheckResult result = footerParser.check(inputPath, coder.userKey);
			if (result.isValid()) {//文件合法，签名合法
				inputLength = footerParser.getLength();
				alignedLength = XCoder.alignLength(inputLength);//读入的长度
				headerLength = XCoder.alignLength(footerParser.getLimit());//签名头的长度
				keyA = footerParser.isVersionOne() ? coder.legacyKey : coder.key;// 将解密主key赋值给keyA
		
			} else failType = result.getState();
		}
	}
	
	final long getTotalLength() {
		return Math.max(Math.max(inputLength, alignedLength), headerLength);
	}
	
	final void writeOutput() {
		// write footer
		//将文件长度写入（按照不同方案）
		if (isPbb) {
			// For .pbb output, three trailers are appended in order, and the hash is taken last so
			// that it covers them.
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(outputPath, true);
				LengthTail trailer = new LengthTail();
				fos.write(trailer.build(inputLength, -1L));
				OfflineInfo info = new OfflineInfo();
				fos.write(AccountFileReader.encodeRecord(info, options.getSessionKey()));
				KeyTail pycBuilder = new KeyTail();
				fos.write(pycBuilder.build(options.getFid(), options.getSessionKey()));
				options.setHash(XCoder.fileHash(outputPath, true));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IoUtils.close(null, fos);
			}
		} else {
			// Output without a header gets a VerifyTail built with the user key; decoded output of
			// a file that had a header gets nothing appended.
			if (!hasHeader) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(outputPath, true);
					VerifyTail footer = new VerifyTail();
					fos.write(footer.build(inputLength, -1L, coder.userKey));
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					IoUtils.close(null, fos);
				}
			}
		}
	}
	/**
	 * xcoder 启动
	 */
	public void start() {
		coder.startTime = System.currentTimeMillis();//开始计时
		if (outputPath == null)// no room on either root: report the failure
			failType = 2;
		else
			prepare();
		// Only inputs over 20971520 bytes that are not full copies and have failType 0 are
		// chunked; external destinations get many threads, and others get one reader and one
		// writer. A null output skips prepare and leaves inputLength at 0.
		if(inputLength > 20971520L && !usesFullCopy && failType == 0) {//大于限制且不是整体拷贝，就分块处理
			if (AppUtils.isExternalPath(outputPath)) {
				new FastXcodeRunner(this).start();
			} else {
				new NormalXcodeRunner(this).start();
			}
		} else {
			new SimpleXcodeRunner(this).start();
		}
	}
	
	


}
