package cn.com.syvodor.transfer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Sends the next waiting file to the peer: its name and length, then its bytes.
 */
class SendWorker extends Thread {
	final TransferService service;
	final Socket socket;

	SendWorker(TransferService service, Socket socket) {
		this.service = service;
		this.socket = socket;
	}

	@Override
	public void run() {
		String path = TransferGate.pending.poll();
		try {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			File file = new File(path == null ? "" : path);
			out.writeUTF(path == null ? "" : file.getName());
			out.writeLong(path == null ? -1 : file.length());
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			path = null;
		}
		if (path == null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
		service.prepareSend(path);
		service.sendFile(socket, path);
	}
}
