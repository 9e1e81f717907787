package cn.com.syvodor.db;

import android.database.sqlite.SQLiteDatabase;

import cn.com.syvodor.crash.AppUtils;

/**
 * The app's one SQLite file, in the app folder where the crash handler clears it. Each table
 * (storage/*Table) creates and upgrades its own columns. The path is absolute, so no Context is
 * needed.
 */
public class DatabaseHelper {

	private static DatabaseHelper instance;
	private SQLiteDatabase database;

	public static synchronized DatabaseHelper getInstance() {
		if (instance == null) {
			instance = new DatabaseHelper();
		}
		return instance;
	}

	public synchronized SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen())
			database = SQLiteDatabase.openOrCreateDatabase(AppUtils.resolvePath(AppUtils.getStorageRoot()) + "/pyc.db", null);
		return database;
	}

	/**
	 * The connection is shared and stays open; tables call this when done with it.
	 */
	public void release() {
	}
}
