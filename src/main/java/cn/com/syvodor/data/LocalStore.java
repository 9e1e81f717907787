package cn.com.syvodor.data;

import cn.com.syvodor.info.SmInfo;

import java.util.ArrayList;

/**
 * The series (sid) that synced files belong to, one SmInfo per series, kept for this process.
 */
public class LocalStore {

	private static LocalStore instance;
	private final ArrayList<SmInfo> items = new ArrayList<SmInfo>();

	public static synchronized LocalStore getInstance() {
		if (instance == null) instance = new LocalStore();
		return instance;
	}

	/** Adds the file's series, or renames it when the sid is already known. */
	public synchronized void save(SmInfo info) {
		for (SmInfo item : items) {
			if (item.getSid() == info.getSid()) {
				item.setSeriseName(info.getSeriseName());
				return;
			}
		}
		SmInfo series = new SmInfo();
		series.setSid(info.getSid());
		series.setSeriseName(info.getSeriseName());
		series.setNick(info.getNick());
		series.setPayFile(info.getPayFile());
		items.add(series);
	}

	/** A copy, so callers may remove while they walk it. */
	public synchronized ArrayList getItems() {
		return new ArrayList<SmInfo>(items);
	}

	public synchronized void removeItem(SmInfo info) {
		items.remove(info);
	}
}
