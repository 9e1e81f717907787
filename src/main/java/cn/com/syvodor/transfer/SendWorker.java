package cn.com.syvodor.transfer;

import com.talralin.util.support.IoUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Sends the next waiting file to the peer: its name and length, then its bytes; with none
 * waiting it hangs up.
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
		if (path == null) {
			IoUtils.close(socket);
			return;
		}
		try {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeUTF(new File(path).getName());
			out.writeLong(new File(path).length());
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			IoUtils.close(socket);
			return;
		}
		service.prepareSend(path);
		service.sendFile(socket, path);
	}
}
