package cn.com.syvodor.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.syvodor.crash.AppUtils;
import com.talralin.util.support.FileUtils;

import java.io.File;
import java.util.Collection;

/**
 * Remembers where each encrypted file came from (cipher path -> plain path), so decrypting puts it
 * back there.
 */
public class CacheManager {
	private static CacheManager instance;
	private final SharedPreferences prefs;

	private CacheManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("cache_paths", Context.MODE_PRIVATE);
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null)
			instance = new CacheManager(context);
		return instance;
	}

	/** The plain path recorded for a cipher file; without a record, its name on the same storage root. */
	public String getCachePath(String cipherPath) {
		String path = prefs.getString(cipherPath, null);
		return path != null ? path : AppUtils.getRootPath(cipherPath) + File.separator + FileUtils.getFileName(cipherPath);
	}

	/** The file at plainPath now lives at cipherPath. */
	public void updatePath(String plainPath, String cipherPath) {
		prefs.edit().putString(cipherPath, plainPath).commit();
	}

	public void delete(String cipherPath) {
		prefs.edit().remove(cipherPath).commit();
	}

	public void deleteAll(Collection paths) {
		SharedPreferences.Editor editor = prefs.edit();
		for (Object path : paths)
			editor.remove((String) path);
		editor.commit();
	}
}
