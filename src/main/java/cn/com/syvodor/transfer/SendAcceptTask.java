/*
 * Runs the accept loop on port 55550, keeping the server socket on the service for onDestroy to
 * close. Connections from the service's clientAddress each start a SendWorker thread; others are
 * closed. Closing the server makes accept throw and ends the loop.
 */
package cn.com.syvodor.transfer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

class SendAcceptTask implements Runnable {
	final TransferService service;

	SendAcceptTask(TransferService service) {
		this.service = service;
	}

	@Override
	public void run() {

		try {
			service.sendServer = new ServerSocket();
			service.sendServer.setReuseAddress(true);
			service.sendServer.bind(new InetSocketAddress(55550));
			Socket socket;
			while (!service.sendServer.isClosed()) {
				socket = service.sendServer.accept();
				// A null clientAddress, before onStartCommand runs, makes every comparison false.
				String ipAddress = socket.getInetAddress().getHostAddress();
				// only accept connections from the expected client
				if (ipAddress.equals(service.clientAddress)) {
					(new SendWorker(service, socket)).start();
				} else {
					socket.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
