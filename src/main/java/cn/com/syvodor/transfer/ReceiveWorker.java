package cn.com.syvodor.transfer;

import cn.com.syvodor.crash.AppUtils;

import com.talralin.util.support.IoUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Receives one file from the peer: its name and length, then its bytes, into the encrypted files
 * folder; answers the peer with 1 when the length was right, else 0.
 */
class ReceiveWorker extends Thread implements ReceiveListener {
	final TransferService service;
	final Socket socket;

	ReceiveWorker(TransferService service, Socket socket) {
		this.service = service;
		this.socket = socket;
	}

	@Override
	public void run() {
		String path;
		long size;
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			String name = new File(in.readUTF()).getName();
			size = in.readLong();
			path = AppUtils.getRootDir(service, AppUtils.getInternalRoot()) + File.separator + name;
		} catch (IOException e) {
			e.printStackTrace();
			IoUtils.close(socket);
			return;
		}
		service.store = this;
		service.prepareReceive(path, size);
		service.receiveFile(socket, path);
	}

	@Override
	public void onFileReceived(String path, boolean lengthOk) {
		try {
			socket.getOutputStream().write(lengthOk ? 1 : 0);
			socket.getOutputStream().flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
