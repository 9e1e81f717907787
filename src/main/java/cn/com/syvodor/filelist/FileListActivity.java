/*
 * Shows sm files on two levels: a series list built from LocalStore, and an expandable list of
 * files, each opening onto its order details through the subclass's adapter. reload hands loading
 * to DataLoadRunnable on the thread pool. loadData builds the file set and publishes it into
 * allItems and infoMap under the infoMap lock. The top of modeStack (Normal, SeriesID or Delete)
 * decides in refreshUI which list shows, and back presses pop it. A Refresh event reloads; the
 * action button deletes the selected file or sends the expanded one.
 */
package cn.com.syvodor.filelist;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.data.LocalStore;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.media.MediaLauncher;
import cn.com.syvodor.storage.RecordTable;
import cn.com.syvodor.util.EventType;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.xcoder.XCoder;

import com.talralin.util.support.FileUtils;
import com.talralin.util.tool.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Stack;

/**
 * A list of sm files with their records, first by series (groupBy 1), then the files of the
 * chosen series, each opening onto its order details. DataLoadRunnable fills the lists.
 */
public abstract class FileListActivity extends ProjectBaseActivity {

	protected ExpandableOrderAdapter adapter;
	/** Every loaded file (paths) and the ones shown. */
	protected final ArrayList allItems = new ArrayList();
	protected final ArrayList dataList = new ArrayList();
	protected final ArrayList displayList = new ArrayList();
	protected final ArrayList groupList = new ArrayList();
	/** SmInfo of each loaded path. */
	protected final HashMap infoMap = new HashMap();
	final Stack modeStack = new Stack();
	final LocalStore repository = LocalStore.getInstance();
	/**
	 * Volatile because loading runs off the main thread while these flags are also read on the UI
	 * thread.
	 */
	volatile boolean loading, refreshLocked, reloadRequested;
	int pendingId;
	/**
	 * 1 shows the series list first; refreshUI tests it together with the Normal mode.
	 */
	int groupBy = 1;
	int currentSeriesId;
	int settingsFlag;
	FileListAdapter seriesAdapter;
	TextView seriesNameText, selectCountText;
	ExpandableListView expandableListView;
	ListView seriesListView;
	View settingButton;

	protected abstract boolean isReceivedList();

	protected abstract String getStatusLabel();

	protected abstract ExpandableOrderAdapter createAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_list);
		((TextView) findViewById(R.id.vst_txt_title)).setText(getStatusLabel());
		seriesNameText = (TextView) findViewById(R.id.vst_txt_series_name);
		selectCountText = (TextView) findViewById(R.id.vsd_txt_num);
		settingButton = findViewById(R.id.vst_imb_setting_back);
		settingButton.setOnClickListener(new SettingsClickListener(this));
		findViewById(R.id.arl_lyt_delete).setOnClickListener(new ActionClickListener(this));
		seriesListView = (ListView) findViewById(R.id.arl_lsv_series);
		seriesAdapter = new FileListAdapter(this, groupList);
		seriesListView.setAdapter(seriesAdapter);
		seriesListView.setOnItemClickListener(new SeriesItemClickListener(this));
		expandableListView = (ExpandableListView) findViewById(R.id.arl_lsv_files);
		adapter = createAdapter();
		expandableListView.setAdapter(adapter);
		expandableListView.setOnGroupExpandListener(new GroupExpandListener(this));
		expandableListView.setOnItemLongClickListener(new ItemLongClickListener(this));
		// Normal stays at the bottom of the stack, because handleEditMode pops only SeriesID and
		// exitEditMode only Delete, so peek always finds a mode.
		modeStack.push(RefreshMode.Normal);
		reload();
	}

	/**
	 * The made files on this device that have a record; or (isReceivedList) the received
	 * files, each with its record once it has been opened.
	 */
	ArrayList loadData() {
		ArrayList paths = new ArrayList();
		HashMap infos = new HashMap();
		boolean received = isReceivedList();
		// The argument is the inverse of isReceivedList, so made and received lists ask the
		// category for different file sets.
		for (Object item : MediaCategory.Sm.getHandler(this).getItems(!received)) {
			String path = (String) item;
			SmInfo info = XCoder.check(path).getSmInfo();
			// load is always called first; a made list keeps only files it finds a record for,
			// while a received list keeps every file whose SmInfo could be read.
			if (info != null && (RecordTable.getTable(received).load(info) || received)) {
				info.setFileName(FileUtils.getFileName(path));
				paths.add(path);
				infos.put(path, info);
			}
		}
		// Both collections are replaced under one lock, so getSeriesFiles never sees a path
		// without its SmInfo.
		synchronized (infoMap) {
			infoMap.clear();
			infoMap.putAll(infos);
			allItems.clear();
			allItems.addAll(paths);
		}
		return paths;
	}

	/** Series counts as the groups show them. */
	void updateGroups() {
		// getItems returns a copied list, but the SmInfo objects in it are shared, so these counts
		// reach the stored series; for example, three loaded paths with sid 7 set series 7's count
		// to 3.
		for (Object item : repository.getItems()) {
			SmInfo series = (SmInfo) item;
			series.setSeriseFilesNum(getSeriesFiles(series.getSid()).size());
		}
	}

	ArrayList getSeriesFiles(int sid) {
		ArrayList files = new ArrayList();
		synchronized (infoMap) {
			for (Object path : allItems) {
				SmInfo info = (SmInfo) infoMap.get(path);
				if (info != null && info.getSid() == sid)
					files.add(path);
			}
		}
		return files;
	}

	void pushMode(RefreshMode mode) {
		modeStack.push(mode);
	}

	void reload() {
		ThreadPool.runAsync(new DataLoadRunnable(this));
	}

	void postRefreshUI() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshUI();
			}
		});
	}

	@Override
	public void refreshUI() {
		// In series mode the shown files in dataList are replaced by displayList before the
		// adapters redraw.
		boolean series = modeStack.peek() == RefreshMode.SeriesID;
		if (series) {
			dataList.clear();
			dataList.addAll(displayList);
		}
		// The series list appears only at the top level with grouping on; any other mode shows the
		// file list instead.
		boolean showGroups = groupBy == 1 && modeStack.peek() == RefreshMode.Normal;
		seriesListView.setVisibility(showGroups ? View.VISIBLE : View.GONE);
		expandableListView.setVisibility(showGroups ? View.GONE : View.VISIBLE);
		seriesNameText.setVisibility(series ? View.VISIBLE : View.GONE);
		selectCountText.setVisibility(adapter.isSelecting() ? View.VISIBLE : View.GONE);
		seriesAdapter.notifyDataSetChanged();
		// Runs on the calling thread, which is the UI thread when it is reached through
		// postRefreshUI.
		new AdapterRefreshRunnable(this).run();
	}

	void scrollToItem(final int position) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A position past the end, for example after a reload shrank the list, is ignored.
				if (position < adapter.getGroupCount())
					expandableListView.setSelectedGroup(position);
			}
		});
	}

	void exitEditMode() {
		// Only a Delete mode on top is popped, so Normal or SeriesID stays in place.
		if (modeStack.peek() == RefreshMode.Delete)
			modeStack.pop();
		adapter.setSelectedPosition(-1);
	}

	void refreshSelectionCount() {
		// Reports a count of 1 or 0, since the adapter holds at most one selected position.
		new SelectionCountListener(this).onSelectionChanged(false, adapter.isSelecting() ? 1 : 0, false);
	}

	/** Back leaves the selection first, then the series, then the screen. */
	boolean handleEditMode() {
		if (adapter.isSelecting()) {
			exitEditMode();
		} else if (modeStack.peek() == RefreshMode.SeriesID) {
			modeStack.pop();
		} else
			return false;
		refreshUI();
		return true;
	}

	/** With a file chosen the button deletes it, otherwise it sends. */
	void onActionClick() {
		if (adapter.isSelecting()) {
			// The selected group position is used as an index into dataList.
			String path = (String) dataList.get(adapter.getSelectedPosition());
			new DeleteFilesRunnable(this, new String[] { path }).run();
		} else
			trySend();
	}

	/** Sends the opened (expanded) file. */
	protected void trySend() {
		// Only the first expanded file is sent; when no group is expanded nothing happens.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (expandableListView.isGroupExpanded(i)) {
				MediaLauncher.launch(this, (String) dataList.get(i));
				return;
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Refresh reloads the data without passing the event to the base; every other event goes
		// to super.
		if (data == EventType.Refresh)
			reload();
		else
			super.update(observable, data);
	}
}
