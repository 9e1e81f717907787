/*
 * Starts two listener threads on creation, whose accept tasks store their server sockets here, and
 * closes both in onDestroy. Each start command refreshes clientAddress from TransferGate, which
 * both listeners compare against. prepareSend and prepareReceive set mode, filePath and the
 * expected size. sendFile streams a local file to a socket in 1 MB chunks. receiveFile reads up to
 * the expected byte count, keeps and registers the file only if its length matches, and reports
 * the outcome to store.
 */
package cn.com.syvodor.transfer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.syvodor.util.MediaCategory;

import com.talralin.util.support.IoUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class TransferService extends Service {
	String clientAddress;
	Socket pendingSocket;
	ServerSocket sendServer, receiveServer;
	ReceiveListener store;

	String filePath;
	private long fileSize;
	/**
	 * 0 after prepareSend, 1 after prepareReceive; prepareSend leaves fileSize from any earlier
	 * receive.
	 */
	short mode;

	void prepareSend(String path) {
		mode = 0;
		filePath = path;
	}

	void prepareReceive(String path, long fileSize) {
		mode = 1;
		filePath = path;
		this.fileSize = fileSize;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		clientAddress = TransferGate.getClientAddress(this);
		// With START_NOT_STICKY the system does not restart the service with a null intent, so
		// clientAddress comes only from a real start.
		return START_NOT_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startSendServer();
		startReceiveServer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (sendServer != null) {
				sendServer.close();
			}

			if (receiveServer != null) {
				receiveServer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Failures are only printed, so callers get no signal of a partial send.
	 */
	final void sendFile(Socket socket, String filePath) {
		FileInputStream localFile = null;
		try {
			try {
				socket.setSendBufferSize(1048576);

				OutputStream outStream = socket.getOutputStream();
				localFile = new FileInputStream(filePath);
				byte[] buff = new byte[1048576];
				int count;
				while ((count = localFile.read(buff)) != -1) {
					outStream.write(buff, 0, count);
					// Flushes after every chunk: a 2.5 MB file takes three write and flush pairs.
					outStream.flush();
				}
				localFile.close();
			} catch (Exception e) {
				e.printStackTrace();

			}

		} finally {
			IoUtils.close(localFile);
			try {
				// The socket is closed on every path, so the peer sees end of stream once sending
				// stops.
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	private void startSendServer() {
		new Thread(new SendAcceptTask(this)).start();
	}

	private void startReceiveServer() {
		new Thread(new ReceiveAcceptTask(this)).start();
	}

	private void registerFile(String filePath) {
		// Adds the path to the MediaCategory chosen for the file, then broadcasts pyc_refresh so
		// receivers can reload.
		MediaCategory.forFile(this, filePath).insertItem(0, filePath, true);
		sendBroadcast(new Intent("pyc_refresh"));
	}

	void receiveFile(Socket socket, String filePath) {
		FileOutputStream localFile = null;
		try {
			try {
				DataInputStream ins = new DataInputStream(socket.getInputStream());
				int count = 1048576;
				byte[] buf = new byte[count];
				long current = 0;

				localFile = new FileOutputStream(filePath);
				// Example: fileSize 2,500,000 reads at most 1,048,576, then 1,048,576, then
				// 402,848 bytes, so nothing past the announced size is consumed.
				while (current < fileSize) {
					// reads at most what is still due; an early end of the stream leaves the file short
					int read = ins.read(buf, 0, (int) Math.min(count, fileSize - current));
					if (read < 0) {
						break;
					}
					localFile.write(buf, 0, read);
					current += read;
				}
				localFile.close();

				// check received file length
				File file = new File(filePath);
				// Example: if the peer closes after 1,000,000 of 2,500,000 bytes, the loop breaks,
				// lengths differ, and the file is deleted.
				boolean rightLength = file.length() == fileSize;
				if (!rightLength) {
					file.delete();
				} else {
					registerFile(filePath);
				}
				// store must be assigned before any receive finishes, since both the success and
				// failure paths call it.
				store.onFileReceived(filePath, rightLength);
			} catch (Exception e) {
				e.printStackTrace();
				// received failed, delete invalid file
				IoUtils.close(localFile);
				File file = new File(filePath);
				file.delete();
				store.onFileReceived(filePath, false);
			}
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
