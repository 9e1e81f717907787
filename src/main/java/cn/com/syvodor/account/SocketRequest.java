/*
 * Sends one request over a new TCP connection to a fixed host and reads a reply of exactly
 * response.length bytes. Subclasses pick the port per command through resolvePort. The result is 0
 * on success, -2 when no network is available (no connection is tried), and -1 on any I/O failure.
 * A reply cut short for command 316 still gives 0.
 */
package cn.com.syvodor.account;

import android.content.Context;

import com.talralin.util.support.IoUtils;
import com.talralin.util.support.NetworkUtil;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public abstract class SocketRequest {
    protected Context context;

    public SocketRequest(Context context) {
        this.context = context;
    }

    protected abstract int resolvePort(int cmd);

    protected int exchange(byte[] request, byte[] response) {
        // Passes -1 as cmd, so resolvePort receives -1 and the 316 rule never applies.
        return exchange(request, response, -1);
    }

    protected int exchange(byte[] request, byte[] response, int cmd) {
        Socket socket = null;
        InputStream in = null;
        OutputStream out = null;
        int result = 0;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            result = -2;
        } else {
            try {
                socket = new Socket();
                socket.connect(new InetSocketAddress("server.example", resolvePort(cmd)), 6000);
                in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                out.write(request);
                out.flush();
                // The 9-second read timeout is set only after the request is written; connecting
                // is bounded separately by the 6-second limit above.
                socket.setSoTimeout(9000);
                ((DataInputStream) in).readFully(response);
            } catch (EOFException e) {
                // for request 316 an early end of the reply still counts as success
                if (cmd == 316) {
                    result = 0;
                } else {
                    e.printStackTrace();
                    result = -1;
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = -1;
            } finally {
                IoUtils.close(socket);
                IoUtils.close(in, out);
            }
        }
        return result;
    }
}
