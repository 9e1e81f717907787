package cn.com.syvodor.crash;

import android.content.Context;
import android.os.Environment;

import cn.com.syvodor.info.DeviceUtil;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Where the app keeps its files. Every storage root (the phone's own storage first, then a
 * removable card when there is one) holds an app folder with the encrypted files, the made .pbb
 * files and the sent ones; the phone's own root also holds the cache, log, key and backup files.
 */
public class AppUtils {

	private static final String APP_DIR = "syvodor";

	private static Context appContext;
	private static String externalRoot;

	/**
	 * Keeps the application context for the device ids and finds the storage roots again.
	 */
	public static void refresh(Context context) {
		appContext = context.getApplicationContext();
		refreshSdCard(context);
	}

	/**
	 * A removable card is the second of the app's external files folders, cut back to its root.
	 */
	public static void refreshSdCard(Context context) {
		externalRoot = null;
		File[] dirs = context.getExternalFilesDirs(null);
		if (dirs != null && dirs.length > 1 && dirs[1] != null) {
			String path = dirs[1].getAbsolutePath();
			int index = path.indexOf("/Android/");
			externalRoot = index > 0 ? path.substring(0, index) : path;
		}
	}

	public static boolean hasStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getInternalRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Without a removable card the phone's own root stands in for it.
	 */
	public static String getExternalRoot() {
		return externalRoot == null ? getInternalRoot() : externalRoot;
	}

	public static ArrayList<String> getStoragePaths() {
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(getInternalRoot());
		if (externalRoot != null) paths.add(externalRoot);
		return paths;
	}

	public static Iterable<String> getDirs() {
		return getStoragePaths();
	}

	public static String getStorageRoot() {
		return getInternalRoot();
	}

	/**
	 * The app folder on the given storage root, made when missing.
	 */
	public static String resolvePath(String root) {
		return mkdirs(root + File.separator + APP_DIR);
	}

	/**
	 * The storage root that holds the path.
	 */
	public static String getRootPath(String path) {
		if (externalRoot != null && path.startsWith(externalRoot)) return externalRoot;
		return getInternalRoot();
	}

	public static String getRootPath() {
		return getInternalRoot();
	}

	public static boolean isExternalPath(String path) {
		return externalRoot != null && path.startsWith(externalRoot);
	}

	/**
	 * Encrypted files, on the root of the given path.
	 */
	public static String getRootDir(Context context, String path) {
		return mkdirs(resolvePath(getRootPath(path)) + File.separator + "cipher");
	}

	public static String getDirPath(Context context, String root) {
		return getRootDir(context, root);
	}

	/**
	 * Free made .pbb files, in the scanned folder of the root of the given path.
	 */
	public static String getPbbDir(Context context, String path) {
		return mkdirs(getRootDir(context, path) + File.separator + "pbb");
	}

	/**
	 * Paid made .pbb files, in the scanned folder of the root of the given path.
	 */
	public static String getAltDir(Context context, String path) {
		return mkdirs(getRootDir(context, path) + File.separator + "send");
	}

	/**
	 * Photos and videos taken by the app before they are encrypted.
	 */
	public static String getSaveDir(String root) {
		return mkdirs(resolvePath(root) + File.separator + "camera");
	}

	public static boolean lacksSpace(String path, long need) {
		return new File(getRootPath(path)).getUsableSpace() < need;
	}

	public static String getCacheDirPath() {
		return mkdirs(resolvePath(getInternalRoot()) + File.separator + "cache");
	}

	public static String getLogDir() {
		return mkdirs(resolvePath(getInternalRoot()) + File.separator + "log");
	}

	public static String getBackupFilePath() {
		return resolvePath(getInternalRoot()) + File.separator + "backup.pyc";
	}

	public static String getKeyFilePath() {
		return resolvePath(getInternalRoot()) + File.separator + "key.pyc";
	}

	public static String getDeviceId() {
		String id = DeviceUtil.getDeviceId2(appContext);
		return id == null ? "" : id;
	}

	public static String getUniqueId() {
		return DeviceUtil.getUniqueDeviceId(appContext);
	}

	/**
	 * A key line binds the key to one device: the id and a digest of the app and that id.
	 */
	public static String getKeyLine(Context context, String id) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((context.getPackageName() + id).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(id).append(',');
			for (byte b : digest) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			return id;
		}
	}

	private static String mkdirs(String path) {
		new File(path).mkdirs();
		return path;
	}
}
