/*
 * Gives the reader's ViewPager one zoomable page for each entry in the activity's path list, and
 * schedules background decoding around the current page. Each page shows the cached bitmap for its
 * path, or a default resource image until that bitmap is ready. preload fills a queue shared with
 * one LoaderThread at a time. When a decoded bitmap reaches the cache, PreviewHandler calls
 * notifyDataSetChanged on the main thread. Because items report POSITION_NONE, the pager then
 * rebuilds its pages and picks up the new bitmaps.
 */
package cn.com.syvodor.reader.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syvodor.media.BitmapDecoder;
import cn.com.syvodor.res.DrawableIds;

import com.talralin.util.tool.BitmapCache;
import com.talralin.util.support.ScreenUtil;

import java.util.concurrent.LinkedBlockingQueue;

class ImagePagerAdapter extends PagerAdapter {
    /**
     * Only preload writes to this queue and only the loader thread polls it.
     */
    final LinkedBlockingQueue pendingPaths = new LinkedBlockingQueue();
    final ImageReaderActivity activity;
    final Handler handler;
    final int screenHeight;
    final int screenWidth;
    private Bitmap defaultBitmap;
    private LoaderThread loader;
    /**
     * Position seen by the previous preload, used to tell which way the user is paging.
     */
    private int lastPos;

    public ImagePagerAdapter(ImageReaderActivity activity, Context context) {
        this.activity = activity;
        lastPos = activity.mCurPos;
        handler = new PreviewHandler(this, activity.getMainLooper());
        screenHeight = ScreenUtil.getScreenHeight(context);
        screenWidth = ScreenUtil.getScreenWidth(context);
        this.defaultBitmap = BitmapDecoder.decodeResourceThumbnail(context,
                DrawableIds.media_default, screenWidth);
    }

    private Bitmap getPageBitmap(int position) {
        String path = activity.mPaths.get(position);
        // The key must match the format LoaderThread stores under, or pages never leave the
        // default image.
        Bitmap bitmap = BitmapCache.getInstance().get("cache:" + path);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = defaultBitmap;
        }
        return bitmap;
    }

    @Override
    public int getCount() {
        return activity.mPaths.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged recreate the live pages, which is how
        // freshly decoded bitmaps replace the default one.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ZoomImageView view = new ZoomImageView(activity.getApplicationContext());
        view.setBitmap(getPageBitmap(position));
        // The position tag lets RotateClickListener find the visible page with findViewWithTag.
        view.setTag(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ZoomImageView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void preload() {
        // Starts a loader when none exists or when the previous one has exited after a minute with
        // an empty queue.
        if (loader == null || !loader.isAlive()) {
            loader = new LoaderThread(this);
            loader.start();
        }
        // Clearing drops requests for pages the user has already moved away from.
        pendingPaths.clear();
        pendingPaths.offer(activity.mCurPath);
        String previous = activity.mCurPath;
        String next = activity.mCurPath;
        int pos = activity.mCurPos;
        if (pos < activity.mPaths.size() - 1) {
            next = activity.mPaths.get(pos + 1);
        }
        if (pos > 0) {
            previous = activity.mPaths.get(pos - 1);
        }
        // Example: moving from page 3 to 4 queues the current page, then page 5, then page 3, so
        // the neighbour in the direction of travel decodes first. At either end of the list the
        // missing neighbour falls back to the current path, which the loader skips once it is
        // cached.
        pendingPaths.offer(activity.mCurPos > lastPos ? next : previous);
        pendingPaths.offer(activity.mCurPos > lastPos ? previous : next);
        lastPos = activity.mCurPos;
        notifyDataSetChanged();
    }
}
