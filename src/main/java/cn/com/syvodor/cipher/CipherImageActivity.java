/*
 * Lists the image category's items in a pull-to-refresh grid, opens a tapped image in the image
 * reader, and uses long press to switch a selection mode on and off. onCreate builds cipherAdapter
 * over the shared items list before setContentView and initViews, so initViews can bind the grid
 * to that adapter. loadData refills items from the image handler and then queues ImageLoadTask.
 * The first scroll callback schedules ImageScrollTask once, and each time scrolling goes idle the
 * visible thumbnails are loaded.
 */
package cn.com.syvodor.cipher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import cn.com.syvodor.R;
import cn.com.syvodor.media.CipherImageAdapter;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.reader.image.ImageReaderActivity;
import cn.com.syvodor.widget.MyGridView;

public class CipherImageActivity extends CipherBaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private MyGridView gridView;

    /**
     * Starts true and is cleared by the first onScroll, so ImageScrollTask is posted at most once
     * for each instance of the activity.
     */
    private boolean firstScrollPending = true;

    @Override
    protected MediaCategory getCategory() {
        return MediaCategory.Image;
    }

    @Override
    void initViews() {
        // Relies on onCreate having assigned cipherAdapter and set the layout first, since the
        // grid is found in that layout and bound to the adapter.
        super.initViews();
        gridView = (MyGridView) findViewById(R.id.igv_gv_pic);
        gridView.setAdapter(cipherAdapter);
        gridView.setOnScrollListener(this);
        gridView.setOnRefreshListener(new RefreshListener(this));
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        // The grid's own view is placed inside the header layout, full width and centred.
        View head = findViewById(R.id.iph_lyt_head);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        ((ViewGroup) head).addView(gridView.getView(), layoutParams);
        // Starts outside selection mode, so taps open images until a long press switches the mode.
        cipherAdapter.setSelectionMode(false);
    }

    @Override
    protected void loadData() {
        gridView.finishRefresh();
        // items is cleared and refilled in place rather than reassigned, because the adapter was
        // built over this list object in onCreate.
        items.clear();
        items.addAll(MediaCategory.Image.getHandler(this).getItems(true));
        super.loadData();
        // Posted only after items holds the new list, so the task runs on the main handler against
        // fresh data.
        MainHandler.post(new ImageLoadTask(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cipherAdapter = new CipherImageAdapter(this, items);

        setContentView(R.layout.global_cipher_grid);

        initViews();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        gridView.setFirstItem(firstVisibleItem);
        if (firstScrollPending) {
            // runs only on the first scroll callback
            firstScrollPending = false;
            // Delayed by 500 ms after the first scroll event; later scroll events skip this
            // because the flag is now false.
            MainHandler.postDelayed(new ImageScrollTask(this), 500);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Thumbnails load only when scrolling stops, not on every scroll event during a fling.
            cipherAdapter.loadVisibleThumbnails(view);
            onFirstItemVisible(view.getFirstVisiblePosition());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (cipherAdapter.isSelectionMode()) {
            // In selection mode a tap only toggles that cell's selection and opens nothing.
            cipherAdapter.toggleSelection(position);
        } else {
            Intent intent = new Intent(this, ImageReaderActivity.class);
            // position indexes items directly, and the reader receives the item as "path" plus
            // "cipher" set to true.
            intent.putExtra("path", items.get(position));
            intent.putExtra("cipher", true);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Long press vibrates for 100 ms and flips the mode. For example, pressing cell 3 in
        // normal mode turns selection on and selects cell 3, while pressing in selection mode
        // turns it off without toggling anything.
        vibrator.vibrate(100);
        boolean edit = cipherAdapter.isSelectionMode();
        cipherAdapter.setSelectionMode(!edit);
        if (!edit) {
            cipherAdapter.toggleSelection(position);
        }
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }
}
