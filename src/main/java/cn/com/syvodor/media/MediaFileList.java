/*
 * Base of the media lists, keeping two path lists: the parent's mediaPaths and items, which is
 * filled by a filesystem scan of the directories AppUtils lists. A scan starts only when none is
 * running and a user name is set. MediaRefreshTask then walks those directories through
 * scanFilter, which buckets files by modification time in filesByDate, and finally replaces items
 * and clears scanning. Deletions, inserts and path moves update whichever list holds the path and
 * the cache records, with content provider work on the thread pool; changes are announced through
 * EventNotifier.
 */
package cn.com.syvodor.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.cache.CacheManager;
import cn.com.syvodor.util.EventType;
import com.talralin.util.media.MediaStoreQuery;
import com.talralin.util.tool.DialogConfig;
import com.talralin.util.tool.DialogHelper;
import com.talralin.util.tool.EventNotifier;
import com.talralin.util.tool.ThreadPool;
import com.talralin.util.tool.ToastUtil;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

// 多媒体显示层基类
public abstract class MediaFileList extends MediaStoreQuery{

	/**
	 * Running total changed through adjustCount; an increment of -1 resets it.
	 */
	private int count;
	/**
	 * Scan results, rewritten by MediaRefreshTask on a pool thread; Vector makes each single add
	 * or remove synchronized.
	 */
	protected final Vector items = new Vector();
	@SuppressLint("UseSparseArrays")
	final HashMap filesByDate = new HashMap();
	/**
	 * Set by startScan and cleared by MediaRefreshTask when it ends, so scans never overlap
	 * through startScan.
	 */
	boolean scanning = false;// 正在扫描文件
	/**
	 * One filter instance is reused for every nested directory of a scan.
	 */
	FileFilter scanFilter = new MediaFileScanner(this);
	
	public MediaFileList(Context context) {
		super(context);
	}

	// Redeclared so the tasks of this package can reach it
	@Override
	protected abstract Uri getContentUri();
	
	/**
	 * Only the first path picks the noun in the prompt, so a mixed batch is described by its first
	 * entry; nothing is deleted until the dialog's positive callback runs.
	 */
	public static void confirmDelete(
			Activity activity, final String... paths) {
		String t = "";
		if(PlainImageQuery.hasImageExtension(paths[0])){
			t = "";
		} else if(PlainPdfQuery.hasPdfExtension(paths[0])){
			t = "";
		} else if(PlainVideoQuery.hasVideoExtension(paths[0])){
			t = "";
		} else {
			t = "";
		}
		DialogConfig config = new DialogConfig();
		config.prompt = "是否要永久删除此" + t + "";
		config.positiveText = "";
		config.positiveCallback = new DeleteTask(activity, paths);
		DialogHelper.showThreeButtonDialog(activity, config);
	}
	
	/**
	 * The flag is set before the task is queued, so a second call before the task starts is
	 * refused.
	 */
	private void startScan(){
		if(!scanning && !(AccountManager.getInstance(context).getUserInfo().getUserName().isEmpty())){
			scanning = true;
			ThreadPool.runAsync(new MediaRefreshTask(this));
		}
	}
	
	// 将调整后的数值返回
	public int adjustCount(int incr) {
		// With count 3, an increment of 2 gives 5, while -1 gives 0 rather than 2; the new value
		// is both stored and returned.
		return (count = (incr == -1 ? 0 : count + incr));
	}
	
	public ArrayList getItems(boolean cipher) {
		// Returns a new list, so callers can't change the live one: true copies items, false
		// copies mediaPaths.
		return new ArrayList(cipher ? items : mediaPaths);
	}
	
	// 删除所选选项
	@Override
	public ArrayList delete(String... paths) {
		ArrayList deleted = super.delete(paths);
		// removeAll returns false when nothing left mediaPaths, and only then is items tried, so a
		// batch is expected to lie in one list.
		if(!mediaPaths.removeAll(deleted)){
			items.removeAll(deleted);
		}
		EventNotifier.getInstance().post(EventType.Delete);
		ToastUtil.showBottomShort(context, "");
		// 批量删除对应记录
		CacheManager.getInstance(context).deleteAll(deleted);
		return deleted;
	}
	
	// 发送刷新消息
	protected void refresh() {
		EventNotifier.getInstance().post(EventType.Refresh);
	}

	public void insertItem(int position, String path, boolean cipher){
		if(cipher){
			items.add(position, path);
		} else {
			mediaPaths.add(position, path);
			// Only the mediaPaths side calls onPathsAdded; scanned items get no such call.
			onPathsAdded(path);
		}
	}

	public void updatePaths(Context context, final HashMap map){
		final CacheManager db = CacheManager.getInstance(context);
		final ContentResolver resolver = context.getContentResolver();
		// map is read as old path to new path; it is a raw map, so keys and values are cast.
		for (String oldPath : (Set<String>) map.keySet()) {
			String newPath = (String) map.get(oldPath);
			// A path that starts with the directory AppUtils gives for it counts as decrypt: it
			// moves from items to the front of mediaPaths and gets a new provider row; any other
			// path moves the other way and its row is removed.
			boolean decrypt = oldPath.startsWith(AppUtils.getDirPath(context, oldPath));
			if(decrypt){
				mediaPaths.add(0, newPath);
				items.remove(oldPath);
			} else {
				mediaPaths.remove(oldPath);
				items.add(0, newPath);
			}
			// The lists change at once on the calling thread, while cache and provider work runs
			// later on the pool, one task per entry.
			ThreadPool.runAsync(decrypt ? 
					new MediaInsertTask(this, db, oldPath, new ContentValues(), newPath, resolver) :
						new MediaRenameTask(this, db, oldPath, newPath, resolver));
		}
	}

	/**
	 * true starts a filesystem scan; false reloads through the parent's load.
	 */
	public void setScanEnabled(boolean enabled){
		if(enabled){
			startScan();
		} else {
			load();
		}
	}
	
	// 按需提示数量，然后刷新
	@Override
	protected void onLoaded(boolean repeat) {
		// repeat only decides whether a toast with the size of mediaPaths appears; refresh is
		// posted either way.
		if (repeat) {
			String name = "";
			if (this instanceof PlainImageQuery) {
				name = "";
			} else if (this instanceof PlainPdfQuery) {
				name = "";
			} else if (this instanceof PlainVideoQuery) {
				name = "";
			} else if (this instanceof PlainAudioQuery){
				name = "";
			}
			ToastUtil.showToast(context, mediaPaths.size() + name);
		}
		refresh();
	}

}
