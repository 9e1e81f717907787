/*
 * Shows the encrypted files of the category named by the type argument, inside a pull-to-refresh
 * view, and runs decrypt, delete and share on the selected files. Images get a grid and the other
 * categories a list. paths is filled from the category handler's encrypted items and is handed to
 * the thumbnail adapter. The helper listener classes reach the package fields and final methods.
 * The bottom bar's buttons and the same three buttons in the menu dialog share onClick. The
 * Refresh, Delete, Encrypt and Decrypt events reload paths, leave selection mode and end the pull
 * refresh.
 */
package cn.com.syvodor.media;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.com.syvodor.R;
import cn.com.syvodor.reader.image.ImageReaderActivity;
import cn.com.syvodor.reader.video.VideoPlayerActivity;
import cn.com.syvodor.util.EventType;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.xcoder.XCoderMode;
import cn.com.syvodor.xcoder.XCoderTask;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.talralin.util.base.BaseFragment;
import com.talralin.util.widget.PullRefreshView;

import java.util.ArrayList;
import java.util.Observable;

/**
 * The encrypted files of one category: image grid, video list or PDF list.
 */
public class MediaFilesFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Set in initView; update and onDestroy check it for null because they can run before the view
	 * exists.
	 */
	MediaThumbAdapter thumbAdapter;
	MediaCategory category;
	boolean spaceExceeded = false;
	TextView selectedCountView;
	ViewAnimator flipper;
	CompoundButton selectAllBox;
	/**
	 * Refilled in place by clearSelection; this same list object is given to the adapter in
	 * initView.
	 */
	private final ArrayList paths = new ArrayList();
	private AbsListView listView;
	private PullRefreshView refreshView;
	private View menuButton, actionBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String type = getArguments().getString("type");
		// Any type other than the image or video tag, including a missing one, becomes Pdf.
		category = "tag_cipher_image".equals(type) ? MediaCategory.Image
				: "tag_cipher_video".equals(type) ? MediaCategory.Video : MediaCategory.Pdf;
		View parent = inflater.inflate(R.layout.fragment_media_files, container, false);
		initView(parent);
		return parent;
	}

	@Override
	protected void initView(View parent) {
		((TextView) parent.findViewById(R.id.fmf_txt_title)).setText(
				category == MediaCategory.Image ? "加密图片" : category == MediaCategory.Video ? "加密视频" : "加密文档");
		flipper = (ViewAnimator) parent.findViewById(R.id.fmf_van_title);
		selectedCountView = (TextView) parent.findViewById(R.id.fmf_txt_count);
		selectAllBox = (CompoundButton) parent.findViewById(R.id.fmf_cbx_all);
		selectAllBox.setOnClickListener(this);
		menuButton = parent.findViewById(R.id.fmf_imb_menu);
		menuButton.setOnClickListener(this);
		actionBar = parent.findViewById(R.id.fmf_lyt_action);
		parent.findViewById(R.id.fmf_btn_decrypt).setOnClickListener(this);
		parent.findViewById(R.id.fmf_btn_delete).setOnClickListener(this);
		parent.findViewById(R.id.fmf_btn_share).setOnClickListener(this);
		refreshView = (PullRefreshView) parent.findViewById(R.id.fmf_prv_refresh);
		refreshView.setOnRefreshListener(new FileRefreshListener(this));
		// Only the encrypted items (getItems(true)) are shown here.
		paths.addAll(category.getHandler(getActivity()).getItems(true));
		if (category == MediaCategory.Image) {
			// Three columns of thumbnails for images; video and PDF get a one-column list.
			GridView grid = new GridView(getActivity());
			grid.setNumColumns(3);
			listView = grid;
			thumbAdapter = new CipherImageAdapter(getActivity(), paths);
		} else {
			listView = new ListView(getActivity());
			thumbAdapter = new MediaListAdapter(getActivity(), paths);
		}
		refreshView.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setAdapter(thumbAdapter);
		thumbAdapter.setSelectionListener(new FileSelectionCallback(this));
		listView.setOnItemClickListener(new FileItemClickListener(this));
		listView.setOnItemLongClickListener(new FileLongClickListener(this));
		listView.setOnScrollListener(new FileScrollListener(this));
	}

	final void openFileAt(int position) {
		// The viewer is picked by category and gets the path with cipher=true.
		Class<?> reader = category == MediaCategory.Image ? ImageReaderActivity.class
				: category == MediaCategory.Video ? VideoPlayerActivity.class : MuPDFActivity.class;
		Intent intent = new Intent(getActivity(), reader);
		// getPath maps the tapped adapter position back to its file.
		intent.putExtra("path", thumbAdapter.getPath(position));
		intent.putExtra("cipher", true);
		startActivity(intent);
	}

	final void loadVisibleThumbnails() {
		thumbAdapter.loadVisibleThumbnails(listView);
	}

	final void setMenuEnabled(boolean enabled) {
		menuButton.setEnabled(enabled);
	}

	final void setActionsEnabled(boolean enabled) {
		// Every child of the action bar is switched together, not only the three known buttons.
		for (int i = 0; i < ((ViewGroup) actionBar).getChildCount(); i++) {
			((ViewGroup) actionBar).getChildAt(i).setEnabled(enabled);
		}
	}

	final void showActionBar() {
		actionBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fmf_cbx_all) {
			// The box shows selection mode (see FileSelectionCallback), so it switches that mode
			thumbAdapter.setSelectionMode(selectAllBox.isChecked());
			return;
		}
		if (id == R.id.fmf_imb_menu) {
			showMenuDialog();
			return;
		}
		// The menu dialog's buttons carry their dialog as the tag, so the dialog closes before the
		// action runs.
		if (v.getTag() instanceof Dialog) {
			((Dialog) v.getTag()).dismiss();
		}
		// With nothing selected no action runs, though a menu dialog has already closed.
		String[] selected = (String[]) thumbAdapter.getSelectedPaths().toArray(new String[0]);
		if (selected.length == 0) {
			return;
		}
		// Each action accepts either the bar's button or the dialog's matching button.
		if (id == R.id.fmf_btn_decrypt || id == R.id.dfm_btn_decrypt) {
			XCoderTask task = new XCoderTask(getActivity());
			task.setListener(new XCoderFailureListener(getActivity()));
			// All the selected paths go to one decrypt task, and XCoderFailureListener is attached
			// before start.
			task.start(XCoderMode.Decrypt, null, true, selected);
		} else if (id == R.id.fmf_btn_delete || id == R.id.dfm_btn_delete) {
			MediaFileList.confirmDelete(getActivity(), selected);
		} else if (selected.length == 1) {
			MediaLauncher.launch(getActivity(), selected[0]);
		} else {
			ArrayList list = new ArrayList();
			for (String path : selected) list.add(path);
			new MediaLauncher().showShareDialog(getActivity(), list, category);
		}
	}

	private void showMenuDialog() {
		Dialog dialog = new Dialog(getActivity(), R.style.no_frame_small);
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_file_menu, null);
		dialog.setContentView(view);
		// The dialog tag is what lets onClick close the dialog.
		for (int id : new int[] { R.id.dfm_btn_decrypt, R.id.dfm_btn_delete, R.id.dfm_btn_share }) {
			view.findViewById(id).setTag(dialog);
			view.findViewById(id).setOnClickListener(this);
		}
		view.findViewById(R.id.dfm_btn_cancel).setOnClickListener(new FileDialogCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * Reads the list again and leaves selection mode.
	 */
	@Override
	public void clearSelection() {
		// Clear before adding, or every reload would append the old paths again.
		paths.clear();
		paths.addAll(category.getHandler(getActivity()).getItems(true));
		thumbAdapter.setSelectionMode(false);
		actionBar.setVisibility(View.GONE);
	}

	@Override
	public void update(Observable o, Object data) {
		// An encrypt adds files to this encrypted list, so it reloads here too, along with delete,
		// decrypt and refresh.
		if (thumbAdapter != null && (data == EventType.Refresh || data == EventType.Delete
				|| data == EventType.Encrypt || data == EventType.Decrypt)) {
			clearSelection();
			// Ends the pull indicator whatever triggered the event, including one that did not
			// start from a pull.
			refreshView.completeRefresh();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the adapter's thumbnail loaders once the fragment is gone.
		if (thumbAdapter != null) thumbAdapter.stopLoaders();
	}
}
