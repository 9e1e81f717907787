package com.talralin.util.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * One MediaStore table, filtered by extension: the plain file list of a media type.
 */
public abstract class MediaStoreQuery {

	public final Context context;
	protected final List<String> mediaPaths = new Vector<String>();
	private boolean loaded = false;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public MediaStoreQuery(Context c) {
		context = c.getApplicationContext();
		load();
	}

	protected abstract Uri getContentUri();

	protected abstract String[] getExtensions();

	public boolean accepts(String path) {
		for (String extension : getExtensions()) {
			if (path.endsWith(extension)) return true;
		}
		return false;
	}

	/**
	 * Reads the table again on the main thread; a reload after the first tells onLoaded so.
	 */
	public void load() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> found = new ArrayList<String>();
				Cursor cursor = context.getContentResolver().query(getContentUri(), new String[] { "_data" }, null,
						null, "date_modified DESC");
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String path = cursor.getString(0);
						if (path != null && accepts(path) && !found.contains(path)) found.add(path);
					}
					cursor.close();
				}
				mediaPaths.clear();
				mediaPaths.addAll(found);
				boolean repeat = loaded;
				loaded = true;
				onScanStateChanged(repeat);
			}
		});
	}

	public void clear() {
		mediaPaths.clear();
	}

	/**
	 * Deletes the files and their MediaStore rows; returns the paths that are gone.
	 */
	public ArrayList delete(String... paths) {
		ArrayList<String> deleted = new ArrayList<String>();
		for (String path : paths) {
			File file = new File(path);
			if (file.delete() || !file.exists()) {
				context.getContentResolver().delete(getContentUri(), "_data=?", new String[] { path });
				deleted.add(path);
			}
		}
		return deleted;
	}

	public ArrayList getPathList() {
		return new ArrayList<String>(mediaPaths);
	}

	/**
	 * A plain path was put into the list by hand.
	 */
	protected void onPathsAdded(String path) {
	}

	/**
	 * The list has been read; repeat is false for the first read.
	 */
	protected void onScanStateChanged(boolean repeat) {
		onLoaded(repeat);
	}

	protected abstract void onLoaded(boolean repeat);
}
