package cn.com.syvodor.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.util.MediaCategory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TransferServiceTest {

	private ServiceController<TransferService> controller;
	private Context context;

	@Before
	public void startService() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		context = RuntimeEnvironment.getApplication();
		TransferGate.setEnabled(context, true, "127.0.0.1");
		controller = Robolectric.buildService(TransferService.class).create().startCommand(0, 1);
	}

	@After
	public void stopService() {
		controller.destroy();
	}

	/**
	 * The service opens its ports in the background, so refused connects are retried every 100 ms;
	 * i runs 0 to 51, and the 52nd refusal is rethrown after about 5.1 seconds of sleeping.
	 */
	private static Socket connect(int port) throws Exception {
		for (int i = 0; ; i++) {
			try {
				return new Socket("127.0.0.1", port);
			} catch (java.net.ConnectException e) {
				if (i > 50) throw e;
				Thread.sleep(100);
			}
		}
	}

	private static byte[] bytes(int n) {
		byte[] data = new byte[n];
		// A repeating pattern rather than zeros, so shifted bytes change the content; for example
		// byte 1 is 31 and byte 9 is (byte) 279, which is 23.
		for (int i = 0; i < n; i++) data[i] = (byte) (i * 31);
		return data;
	}

	@Test
	public void receivedFileLandsInTheList() throws Exception {
		// 1048576 + 1000 = 1049576 bytes, just over one mebibyte.
		byte[] data = bytes(1048576 + 1000);
		Socket peer = connect(55556);
		DataOutputStream out = new DataOutputStream(peer.getOutputStream());
		out.writeUTF("photo.jpg");
		out.writeLong(data.length);
		out.write(data);
		out.flush();
		// Half-closing ends the output stream while the socket stays open to read the answer byte.
		peer.shutdownOutput();
		assertEquals(1, peer.getInputStream().read());
		peer.close();
		File received = new File(AppUtils.getRootDir(context, AppUtils.getInternalRoot()), "photo.jpg");
		assertEquals(data.length, received.length());
		assertTrue(MediaCategory.forFile(context, "photo.jpg").getItems(true).contains(received.getPath()));
	}

	@Test
	public void shortFileIsRefusedAndDeleted() throws Exception {
		Socket peer = connect(55556);
		DataOutputStream out = new DataOutputStream(peer.getOutputStream());
		out.writeUTF("short.jpg");
		// Announces 5000 bytes but sends only 100, so the service reaches end of stream early.
		out.writeLong(5000);
		out.write(bytes(100));
		peer.shutdownOutput();
		assertEquals(0, peer.getInputStream().read());
		peer.close();
		File received = new File(AppUtils.getRootDir(context, AppUtils.getInternalRoot()), "short.jpg");
		// The partial file must be gone from disk and absent from the media list.
		assertFalse(received.exists());
		assertFalse(MediaCategory.forFile(context, "short.jpg").getItems(true).contains(received.getPath()));
	}

	@Test
	public void sharedFileIsSentToThePeer() throws Exception {
		File file = new File(context.getCacheDir(), "doc.pdf");
		byte[] data = bytes(3000);
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(data);
		fos.close();
		TransferGate.share(Arrays.asList(file.getPath()));
		Socket peer = connect(55550);
		DataInputStream in = new DataInputStream(peer.getInputStream());
		assertEquals("doc.pdf", in.readUTF());
		byte[] got = new byte[(int) in.readLong()];
		in.readFully(got);
		// -1 after the body shows that the service closed the stream after one file.
		assertEquals(-1, in.read());
		peer.close();
		assertArrayEquals(data, got);
	}
}
