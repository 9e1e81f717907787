/*
 * Builds device identification strings: a brand-and-model label, the telephony device ID, a
 * fallback UUID made from telephony and secure-settings values, and the app version text from
 * resources.
 */
package cn.com.syvodor.info;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.com.syvodor.res.StringIds;

import java.util.UUID;

public class DeviceUtil {

	/**
	 * Computed once at class load, with brand and model joined by three dashes.
	 */
	public static final String deviceInfo = Build.BRAND + "---" + Build.MODEL;

	public static String getUniqueDeviceId(Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String result = "";

		final String tmDevice, tmSerial, androidId;
		// A non-null telephony ID is returned as is. Otherwise a UUID is built from hashes: the
		// ANDROID_ID hash gives the high 64 bits, and the device-ID and SIM-serial hashes give the
		// low 64. The "" prefix turns a null into the text "null", so hashCode can still be
		// called.
		if (tm.getDeviceId() != null) {
			result = tm.getDeviceId();
		} else {
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();

			androidId = "" + Settings.Secure
					.getString(context.getContentResolver(),
							Settings.Secure.ANDROID_ID);

			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32)
							| tmSerial.hashCode());

			result = deviceUuid.toString();
		}
		return result;
	}

	public static String getAppVersion(Context context) {
		return context.getResources().getString(StringIds.app_version);
	}

	public static String getDeviceId2(Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}
