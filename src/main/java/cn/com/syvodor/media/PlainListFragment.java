/*
 * Lists the plain files of one category, or of one image folder, in selection mode and encrypts
 * the picked files with an XCoderTask. paths comes either from the folder's MediaFolderGroups
 * entry or from the category handler's plain items, and it is handed to the thumbnail adapter.
 * Images reuse PlainVideoAdapter, with createLoadTask overridden to decode the file itself at
 * thumbSize and cache the bitmap under its path. The encrypt button's text and enabled state
 * follow each selection change. Refresh, Delete and Decrypt events reload the list and start
 * selection again.
 */
package cn.com.syvodor.media;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.util.EventType;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.xcoder.XCoderMode;
import cn.com.syvodor.xcoder.XCoderTask;

import com.talralin.util.base.BaseFragment;
import com.talralin.util.selection.OnSelectionListener;
import com.talralin.util.tool.BitmapCache;
import com.talralin.util.tool.ToastUtil;

import java.util.ArrayList;
import java.util.Observable;

/**
 * The plain files of one category (an image folder, videos, audio or documents): pick some and
 * encrypt them.
 */
public class PlainListFragment extends BaseFragment implements OnSelectionListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	private MediaCategory category;
	/**
	 * Null for a whole-category list; when set it is both the title and a key into
	 * MediaFolderGroups.
	 */
	private String folder;
	private final ArrayList paths = new ArrayList();
	private MediaThumbAdapter adapter;
	private AbsListView listView;
	private Button encryptButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String type = getArguments().getString("type");
		folder = getArguments().getString("folder");
		// A type other than the image, video or music tag, including a missing one, becomes Pdf.
		category = "tag_plain_image".equals(type) ? MediaCategory.Image : "tag_plain_video".equals(type)
				? MediaCategory.Video : "tag_plain_music".equals(type) ? MediaCategory.Music : MediaCategory.Pdf;
		View parent = inflater.inflate(R.layout.fragment_plain_list, container, false);
		initView(parent);
		return parent;
	}

	@Override
	protected void initView(View parent) {
		((TextView) parent.findViewById(R.id.fpl_txt_title)).setText(folder != null ? folder
				: category == MediaCategory.Image ? "图片" : category == MediaCategory.Video ? "视频"
						: category == MediaCategory.Music ? "音频" : "文档");
		encryptButton = (Button) parent.findViewById(R.id.fpl_btn_encrypt);
		encryptButton.setOnClickListener(this);
		readPaths();
		if (category == MediaCategory.Image) {
			// Images and videos get three-column grids of thumbnails; music and documents get a
			// list.
			listView = new GridView(getActivity());
			((GridView) listView).setNumColumns(3);
			adapter = new PlainVideoAdapter(getActivity(), paths) {
				@Override
				protected Runnable createLoadTask(final String path) {
					return new Runnable() {
						@Override
						public void run() {
							// The thumbnail is decoded at the adapter's thumbSize, so a large
							// photo is not read at full size. A null decode puts nothing in the
							// cache.
							Bitmap bitmap = BitmapDecoder.decodeFileScaled(path, thumbSize, thumbSize);
							if (bitmap != null) BitmapCache.getInstance().put(path, bitmap);
						}
					};
				}
			};
		} else if (category == MediaCategory.Video) {
			listView = new GridView(getActivity());
			((GridView) listView).setNumColumns(3);
			adapter = new PlainVideoAdapter(getActivity(), paths);
		} else {
			listView = new ListView(getActivity());
			adapter = new MediaListAdapter(getActivity(), paths);
		}
		((FrameLayout) parent.findViewById(R.id.fpl_lyt_list)).addView(listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Belongs to this listener only. The first onScroll that reports visible rows loads
			// their thumbnails; after that, loading is left to the scroll-state changes.
			private boolean first = true;

			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				adapter.onScrollStateChanged(view, state);
			}

			@Override
			public void onScroll(AbsListView view, int firstItem, int visibleCount, int totalCount) {
				// The first rows on screen load their thumbnails once, before any scroll
				if (first && visibleCount > 0) {
					first = false;
					adapter.loadVisibleThumbnails(view);
				}
			}
		});
		adapter.setSelectionListener(this);
		// Picking is all this list is for, so it starts in selection mode
		adapter.setSelectionMode(true);
	}

	private void readPaths() {
		paths.clear();
		// A folder with no group falls back to the whole category's plain items.
		if (folder != null && MediaFolderGroups.getGroupsByKey().get(folder) != null) {
			paths.addAll((ArrayList) MediaFolderGroups.getGroupsByKey().get(folder));
		} else {
			// getItems(false) is the plain list, the counterpart of the encrypted list that
			// getItems(true) returns.
			paths.addAll(category.getHandler(getActivity()).getItems(false));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.toggleSelection(position);
	}

	@Override
	public void onSelectionChanged(boolean spaceShort, int count, boolean all) {
		// Example: three files picked shows 加密（3）; none picked shows 加密 and leaves the button
		// disabled.
		encryptButton.setText(count > 0 ? "加密（" + count + "）" : "加密");
		// Encryption is blocked while the selection does not fit the free space, even with files
		// picked. The toast repeats on every change for as long as that holds.
		encryptButton.setEnabled(count > 0 && !spaceShort);
		if (spaceShort) ToastUtil.showBottomShort(getActivity(), "所选文件超出可用空间");
	}

	@Override
	public void onClick(View v) {
		// Only the encrypt button uses this listener, so there is no id check. An empty selection
		// starts nothing.
		String[] selected = (String[]) adapter.getSelectedPaths().toArray(new String[0]);
		if (selected.length > 0) {
			XCoderTask task = new XCoderTask(getActivity());
			task.setListener(new XCoderFailureListener(getActivity()));
			task.start(XCoderMode.Encrypt, null, true, selected);
		}
	}

	@Override
	public void clearSelection() {
		// The list is read again from the folder or handler before selection restarts.
		readPaths();
		// Selection mode is switched back on after each reload, since this list has no other mode.
		adapter.setSelectionMode(true);
	}

	@Override
	public void update(Observable o, Object data) {
		// adapter is null before onCreateView, so earlier events are ignored; refresh, delete and
		// decrypt events reload the list.
		if (adapter != null && (data == EventType.Refresh || data == EventType.Delete || data == EventType.Decrypt)) {
			clearSelection();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the adapter's thumbnail loaders once the fragment is gone.
		if (adapter != null) adapter.stopLoaders();
	}
}
