/*
 * Base list adapter for media paths that handles thumbnail loading and multi-select. Thumbnails
 * come from the shared bitmap cache. On a miss, a default bitmap is shown and the path is queued
 * for up to two loader threads; these run the task from createLoadTask and post to the main-looper
 * handler to redraw. Dragging queues missing rows as they are drawn, and reaching idle replaces
 * the queue with the visible rows. Checkboxes and toggleSelection update one path set and report
 * the space check, count and all-selected flag to the selection listener.
 */
package cn.com.syvodor.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import cn.com.syvodor.R;
import cn.com.syvodor.crash.AppUtils;
import com.talralin.util.tool.BitmapCache;
import com.talralin.util.selection.OnSelectionListener;
import com.talralin.util.selection.Selectable;
import com.talralin.util.support.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 媒体适配器,继承自baseAdapter
 */
public abstract class MediaThumbAdapter extends BaseAdapter implements Selectable {
    final ArrayList paths;
    protected final Context context;
    protected final LayoutInflater inflater;
    protected int thumbSize;
    /**
     * A set, so a path counts once however often it is added; the all-selected flag compares its
     * size with paths.size().
     */
    protected final HashSet selectedPaths = new HashSet();
    protected boolean selectionMode = false;
    protected CompoundButton.OnCheckedChangeListener checkListener = new CheckedChangeListener(this);
    OnSelectionListener selectionListener;
    /**
     * Created only when thumbnails are enabled; otherwise it stays null.
     */
    BlockingQueue loadQueue;
    private Bitmap defaultBitmap;
    private ThumbnailLoaderThread firstLoader;
    private ThumbnailLoaderThread secondLoader;

    private int scrollState;

    /**
     * Bound to the main looper so that loader threads can trigger notifyDataSetChanged on the UI
     * thread.
     */
    final Handler refreshHandler = new RefreshHandler(this, Looper.getMainLooper());

    public MediaThumbAdapter(Context context, ArrayList paths) {
        this.context = context;
        this.paths = paths;
        this.inflater = LayoutInflater.from(context);
        if (this.isThumbnailEnabled()) {
            // Three thumbnails per screen width; for example, 1080 px wide gives 360 px.
            this.thumbSize = ScreenUtil.getScreenWidth(context) / 3;
            this.defaultBitmap = BitmapDecoder.decodeResourceThumbnail(context, R.drawable.media_default, this.thumbSize);
            this.loadQueue = new LinkedBlockingQueue();
        }

        // Installs the no-op listener, so selectionListener is never null after construction.
        this.setSelectionListener(null);
    }

    /**
     * 所选文件的总大小是否超过每个存储目录的可用空间
     */
    boolean isSpaceInsufficient(Collection<String> paths) {
        // Sums the byte lengths of the given files, then returns false as soon as any storage
        // directory has more usable space than that sum. For example, 500 MB selected against
        // directories with 200 MB and 800 MB free gives false. With no storage paths it returns
        // true.
        long totalSize = 0;
        for (String path : paths) {
            totalSize += new File(path).length();
        }

        for (String dir : AppUtils.getStoragePaths()) {
            if (new File(dir).getUsableSpace() > totalSize) {
                return false;
            }
        }

        return true;
    }

    /**
     * Keeps at most two loaders alive; a thread that has ended, such as after its idle timeout, is
     * replaced by a new one.
     */
    private void startLoaders() {
        if (this.firstLoader == null || !this.firstLoader.isAlive()) {
            this.firstLoader = new ThumbnailLoaderThread(this);
            this.firstLoader.start();
        }

        if (this.secondLoader == null || !this.secondLoader.isAlive()) {
            this.secondLoader = new ThumbnailLoaderThread(this);
            this.secondLoader.start();
        }

    }

    /**
     * Returns the cached bitmap, or the default one when the cache has none or it was recycled.
     */
    protected Bitmap getThumbnail(int position) {
        String path = (String) this.paths.get(position);
        BitmapCache cache = BitmapCache.getInstance();
        Bitmap bitmap = cache.get(path);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = this.defaultBitmap;
            // Touch scrolling queues the path. A fling shows only the default, and going idle
            // loads the visible range.
            if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) { // 手指拖动滚动时才加入加载队列
                this.startLoaders();
                // Offering does not check for duplicates, so a row redrawn during one drag can be
                // queued more than once.
                this.loadQueue.offer(path);
            }
        }

        return bitmap;
    }

    /**
     * The base returns null; ThumbnailLoaderThread calls run() on whatever is returned for each
     * path it takes from the queue.
     */
    protected Runnable createLoadTask(String path) {
        return null;
    }

    public void loadVisibleThumbnails(AbsListView listView) {
        if (this.isThumbnailEnabled()) {
            // 可见范围缩略图加载
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            // Clamps to the last index; for example, with 10 paths and a reported last position of
            // 12, the loop stops at 9.
            if (last > this.paths.size() - 1) {
                last = this.paths.size() - 1;
            }

            // Drops paths queued during earlier scrolling, so the loaders work only on what is now
            // on screen.
            this.loadQueue.clear();

            for (int position = first; position <= last; ++position) {
                String path = (String) this.paths.get(position);
                Bitmap bitmap = BitmapCache.getInstance().get(path);
                if (bitmap == null || bitmap.isRecycled()) {
                    this.startLoaders();
                    this.loadQueue.offer(path);
                }
            }

            // Redraws so that rows already cached replace the default bitmap.
            this.notifyDataSetChanged();
        } else {
            this.notifyDataSetChanged();
        }

    }

    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // Stored for getThumbnail, which queues loads only while the state is touch scroll.
        this.scrollState = scrollState;
        // Reaching idle loads what is on screen.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.loadVisibleThumbnails(listView);
        }

    }

    /**
     * 设置选择监听器,传入null时使用空监听器
     */
    public void setSelectionListener(OnSelectionListener listener) {
        this.selectionListener = listener;
        if (this.selectionListener == null) {
            this.selectionListener = new NoOpSelectionListener(this);
        }

    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Leaving selection mode empties the selection; entering it keeps whatever was already
        // selected.
        if (!selectionMode) {
            this.selectedPaths.clear();
        }

        this.notifyDataSetChanged();
        // Always reports false for the space check here, without measuring the selected files.
        this.selectionListener.onSelectionChanged(false, this.selectedPaths.size(), this.selectedPaths.size() == this.paths.size());
    }

    protected abstract boolean isThumbnailEnabled();

    public String getPath(int position) {
        return (String) this.paths.get(position);
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getPath(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id.
        return 0L;
    }

    /**
     * A loader blocked in poll exits at once. One running a task finishes that task, then throws
     * on its next poll and ends.
     */
    public void stopLoaders() {
        if (this.firstLoader != null && this.firstLoader.isAlive()) {
            this.firstLoader.interrupt();
        }

        if (this.secondLoader != null && this.secondLoader.isAlive()) {
            this.secondLoader.interrupt();
        }

    }

    public void clearSelection() {
        this.selectedPaths.clear();
        this.notifyDataSetChanged();
        // Like setSelectionMode, this reports false for the space check.
        this.selectionListener.onSelectionChanged(false, this.selectedPaths.size(), this.selectedPaths.size() == this.paths.size());
    }

    public void toggleSelection(int position) {
        // Negative positions are ignored and send no notification.
        if (position >= 0) {
            String path = this.getPath(position);
            if (this.selectedPaths.contains(path)) {
                this.selectedPaths.remove(path);
            } else {
                this.selectedPaths.add(path);
            }

            this.notifyDataSetChanged();
            // Unlike clearSelection, this recomputes the space check across all selected files on
            // each toggle.
            this.selectionListener.onSelectionChanged(this.isSpaceInsufficient(this.selectedPaths), this.selectedPaths.size(), this.selectedPaths.size() == this.paths.size());
        }
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    /**
     * Returns the live set, so later selection changes show through it.
     */
    public Collection getSelectedPaths() {
        return this.selectedPaths;
    }
}
