/*
 * Runs a batch of files through one XCoder, one file at a time. start resolves an output path for
 * every input into outputPaths, pushes the inputs on a stack and starts the first one.
 * XCoderTaskCallback then starts the next file on each result and updates the optional progress
 * view. After the last file, Encrypt and Decrypt hand the batch to FinishRunnable on a background
 * thread.
 */
package cn.com.syvodor.xcoder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.syvodor.cache.CacheManager;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ResourceIds;
import cn.com.syvodor.res.ViewIds;
import com.talralin.util.tool.ThreadPool;
import com.talralin.util.support.ConvertUtils;
import com.talralin.util.support.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Stack;

public class XCoderTask {
	/**
	 * Maps each input path to its output path; the output is null when no root has room.
	 */
	HashMap outputPaths = new HashMap();
	Context context;
	/**
	 * Each mode has its own directory. When that root lacks space for the input's size, the other
	 * root (internal or external) is tried. The chosen path is checked once more: if it still
	 * lacks space, null is returned, which XCoderJob turns into failure type 2; otherwise a unique
	 * name is picked.
	 */
	private String resolveOutputPath(Context context, String input, XCoderMode mode) {
		String result = null;
		String output = null;
		String fileName = FileUtils.getFileName(input);
		long needSize = new File(input).length();
		switch (mode) {
		case Encrypt:
			/** 加密仍然放回加密的地方 */
			output = AppUtils.getRootDir(context, input) + File.separator + fileName;
			if (AppUtils.lacksSpace(output, needSize)) {
				/** 如果加密根目录的空间不够，就放到另外一个空间 */
				if (AppUtils.getRootPath(output).startsWith(AppUtils.getInternalRoot())) {
					output = AppUtils.getRootDir(context, AppUtils.getExternalRoot()) + File.separator + fileName;
				} else {
					output = AppUtils.getRootDir(context, AppUtils.getInternalRoot()) + File.separator + fileName;
				}
			}
			break;
		case Decrypt:
			output = CacheManager.getInstance(context).getCachePath(input);
			if (AppUtils.lacksSpace(output, needSize)) {
				/** 如果当前根目录放不下，就放到别的根目录下去 */
				String root = AppUtils.getRootPath(output);
				if (root.startsWith(AppUtils.getInternalRoot())) {
					// Decrypt keeps the cache layout and only swaps the root prefix.
					output = output.replaceFirst(root, AppUtils.getExternalRoot());
				} else {
					output = output.replaceFirst(root, AppUtils.getInternalRoot());
				}
			}
			break;
		case MakeFree:
			fileName += ".pbb";
			output = AppUtils.getPbbDir(context, input) + File.separator + fileName;
			if (AppUtils.lacksSpace(output, needSize)) {
				/** 当前根目录放不下，就放到别的根目录下 */
				if (AppUtils.getRootPath(output).startsWith(AppUtils.getInternalRoot())) {
					output = AppUtils.getPbbDir(context, AppUtils.getExternalRoot()) + File.separator + fileName;
				} else {
					output = AppUtils.getPbbDir(context, AppUtils.getInternalRoot()) + File.separator + fileName;
				}
			}
			break;
		case MakePay:
			fileName += ".pbb";
			output = AppUtils.getAltDir(context, input) + File.separator + fileName;
			if (AppUtils.lacksSpace(output, needSize)) {
				/** 当前根目录放不下，就放到别的根目录下 */
				if (AppUtils.getRootPath(output).startsWith(AppUtils.getInternalRoot())) {
					output = AppUtils.getAltDir(context, AppUtils.getExternalRoot()) + File.separator + fileName;
				} else {
					output = AppUtils.getAltDir(context, AppUtils.getInternalRoot()) + File.separator + fileName;
				}
			}
			break;
		}
		if (output != null) {
			if (!AppUtils.lacksSpace(output, needSize)) {
				/** 将文件命名为unique */
				result = FileUtils.uniqueFileName(output);
			}
		}
		return result;
	}
			
	long totalSize;// 总的字节数
	long doneSize;// 已经处理完的字节数
	/**
	 * doneCount is the 1-based number of the file now in progress, not a count of finished files.
	 */
	int fileCount, doneCount;//待处理的文件数
	boolean showProgress;
	/**
	 * Inputs are popped in the reverse order of the paths given to start.
	 */
	private Stack pending = new Stack();
	
	private XCoder xcoder;
	XCoderMode mode;
	private View view;
	Dialog dialog;
	TextView titleView, percentView, sizeView;
	ProgressBar progressBar;
	XCoderListener listener;
		
	private TaskCallback callback = new XCoderTaskCallback(this);
	
	public XCoderTask(Context context) {
		this.context = context;
	}
	

	void startNext(SmInfo info) {
		String input = (String) pending.pop();
		String output = (String) outputPaths.get(input);
		xcoder.start(input, output, info);
	}
	
	private void showStatus(XCoderMode mode) {
		String text = "";
		switch (mode) {
		case Encrypt:
			text = "正在加密[1/" + fileCount + "]";
			break;
		case Decrypt:
			text = "正在解密[1/" + fileCount + "]";
			break;
		case MakeFree:
		case MakePay:
			text = "正在制作限时阅读文件...";
			break;
		}
		if (titleView != null)
			titleView.setText(text);
	}
	 
	/** 处理结束的文件，包括记录映射关系 */
	void runInBackground(final String input) {
		// MakeFree and MakePay record no mappings and delete no sources.
		if (mode.equals(XCoderMode.Decrypt) || mode.equals(XCoderMode.Encrypt)) {
			ThreadPool.runAsync(new FinishRunnable(this, input));
		}
	}
	
	static String formatPercent(long done, long total) {
		// Example: 512 done of 2048 gives 25.0%.
		return String.format("%.1f", (double) done / total * 100d) + "%";
	}
	
	final String formatSize(long done, long total) {
		return ConvertUtils.formatFileSize(context, done) + "/" + ConvertUtils.formatFileSize(context, total);
	}
	

	public View getView() {
		return view;
	}


	/**
	 * 开始任务，如果开启进度提示，进度悬浮于 activity 上。
	 */
	public void start(XCoderMode mode, final SmInfo sm, boolean showProgress, final String... paths) {
		// Starting at 1 makes the callback's test doneCount <= fileCount mean that another file is
		// still waiting.
		doneCount = 1;
		doneSize = totalSize = 0;
		fileCount = paths.length;
		this.mode = mode;
		this.showProgress = showProgress;
		xcoder = new XCoder(context);
		xcoder.setCallback(callback);
		if (showProgress) {
			view = LayoutInflater.from(context).inflate(LayoutIds.view_media_xcoder, null);
			progressBar = (ProgressBar) view.findViewById(ViewIds.vmx_pb_progress);
			titleView = (TextView) view.findViewById(ViewIds.vmx_txt_title);
			percentView = (TextView) view.findViewById(ViewIds.vmx_txt_percent);
			sizeView = (TextView) view.findViewById(ViewIds.vmx_txt_size);
			showStatus(mode);
			for (String path : paths) {
				totalSize += new File(path).length();
			}
			// Progress is counted in KiB (a shift by 10), so large totals fit the ProgressBar's
			// int maximum.
			progressBar.setMax((int) (totalSize >> 10));
			// When sm is given, the view is built but not shown; it stays available through
			// getView.
			if (sm == null) {
				dialog = new Dialog(context, ResourceIds.no_frame_small);
				dialog.setCancelable(false);
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		}
		pending.clear();
		
		for (String path : paths) {
			String output = resolveOutputPath(context, path, mode);
			// A null output is stored as well, so that file's job sees it and fails.
			outputPaths.put(path, output);
			pending.push(path);
		}
		// Only the first file receives sm; the callback starts the rest with null.
		startNext(sm);
	}

	public void setListener(XCoderListener listener) {
		this.listener = listener;
	}
		
	

	
}
