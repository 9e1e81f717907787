/*
 * Writes the key file at AppUtils.getKeyFilePath(), replacing any earlier content because the
 * stream is opened without append. The lines, separated by CRLF, are the user name, the key type,
 * and a key line for the device id. A further key line for the unique id is added when that id
 * differs from the device id.
 */
package cn.com.syvodor.user.key;

import android.content.Context;

import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.account.AccountManager;
import com.talralin.util.support.IoUtils;

import java.io.FileOutputStream;

public class KeyFileWriter {

	// 写密钥文件
	public static void writeKeyFile(Context context, int keyType) {
		FileOutputStream writer = null;
		try {
			writer = new FileOutputStream(AppUtils.getKeyFilePath());
			writer.write((AccountManager.getInstance(context).getUserInfo().getUserName() + "\r\n").getBytes());
			writer.write((keyType + "\r\n").getBytes());
			writer.write(AppUtils.getKeyLine(context, AppUtils.getDeviceId()).getBytes());
			String uniqueId = AppUtils.getUniqueId();
			// For example, equal ids give three lines and different ids give four; the final line
			// has no trailing CRLF either way.
			if (!uniqueId.equals(AppUtils.getDeviceId())) {
				writer.write(("\r\n" + AppUtils.getKeyLine(context, uniqueId)).getBytes());
			}
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.close(writer);
		}
	}
}
