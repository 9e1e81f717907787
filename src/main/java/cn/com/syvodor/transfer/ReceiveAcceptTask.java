/*
 * Runs the accept loop on port 55556, storing the server socket on the service so onDestroy can
 * close it. Each connection from the service's clientAddress gets a new ReceiveWorker thread; all
 * others are closed. Closing the server socket makes accept throw, ending the loop through the
 * catch.
 */
package cn.com.syvodor.transfer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

class ReceiveAcceptTask implements Runnable {
	final TransferService service;

	ReceiveAcceptTask(TransferService service) {
		this.service = service;
	}

	@Override
	public void run() {

		try {
			service.receiveServer = new ServerSocket();
			service.receiveServer.setReuseAddress(true);
			// Set before bind so the 1 MB buffer size can apply to accepted sockets.
			service.receiveServer.setReceiveBufferSize(1048576);
			service.receiveServer.bind(new InetSocketAddress(55556));
			Socket socket;
			while (!service.receiveServer.isClosed()) {
				socket = service.receiveServer.accept();
				// Until onStartCommand sets clientAddress it is null, and equals then rejects
				// every connection.
				String ipAddress = socket.getInetAddress().getHostAddress();
				// only accept connections from the expected client
				if (ipAddress.equals(service.clientAddress)) {
					(new ReceiveWorker(service, socket)).start();
				} else {
					socket.close();
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
