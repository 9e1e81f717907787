package cn.com.syvodor.db;

import android.app.ActivityThread;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.syvodor.crash.AppUtils;

/**
 * The app's one SQLite file, in the app folder where the crash handler clears it. Each table
 * (storage/*Table) creates and upgrades its own columns, so onCreate/onUpgrade have nothing to do
 * here.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, AppUtils.resolvePath(AppUtils.getStorageRoot()) + "/pyc.db", null, 1);
	}

	/**
	 * The tables ask without a Context, so the running application's is used.
	 */
	public static synchronized DatabaseHelper getInstance() {
		if (instance == null) {
			instance = new DatabaseHelper(ActivityThread.currentApplication());
		}
		return instance;
	}

	public synchronized SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}

	/**
	 * The connection is shared and stays open; tables call this when done with it.
	 */
	public void release() {
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
