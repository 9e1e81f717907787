/*
 * A ContentProvider that stands in for MediaStore in tests. Each table URI string maps to a list
 * of file paths in the static rows map, which the test code and the provider instance share, so
 * setup must clear it. put and insert append paths, and query returns them as one "_data" column.
 * delete removes a row by the path in args[0]. openFile turns a row id back into a path through
 * its 1-based position in the list, so a delete shifts the ids of later rows.
 */
package cn.com.syvodor.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The device's MediaStore for tests: rows are "_data" paths kept per table URI.
 */
public class FakeMediaStore extends ContentProvider {
	/**
	 * Keyed by uri.toString(), so a row's URI must match the table URI string exactly.
	 */
	public static final HashMap<String, List<String>> rows = new HashMap<String, List<String>>();

	public static void put(Uri uri, String path) {
		List<String> table = rows.get(uri.toString());
		// The list for a table is created on its first put.
		if (table == null) rows.put(uri.toString(), table = new ArrayList<String>());
		table.add(path);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Always one "_data" column. Projection, selection, args and order are ignored, and an
		// unknown table gives an empty cursor.
		MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
		List<String> table = rows.get(uri.toString());
		if (table != null) for (String path : table) cursor.addRow(new Object[] { path });
		return cursor;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		put(uri, values.getAsString("_data"));
		// The id is the new list size, which is the 1-based position. The first insert into a
		// table returns ".../1".
		return ContentUris.withAppendedId(uri, rows.get(uri.toString()).size());
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] args) {
		List<String> table = rows.get(uri.toString());
		// Removes the first entry equal to args[0] and returns 1 if one was removed, else 0. args
		// must hold at least one element.
		return table != null && table.remove(args[0]) ? 1 : 0;
	}

	/** The file of a row, as a recorder's answer is read. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Drops the last segment to find the table. For example, ".../images/media/2" reads the
		// table ".../images/media" at list index 1.
		String table = uri.toString().substring(0, uri.toString().lastIndexOf('/'));
		String path = rows.get(table).get((int) ContentUris.parseId(uri) - 1);
		// Always opened read-only, whatever mode asks for.
		return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
