/*
 * Lists the video category's items in a pull-to-refresh list, opens a tapped item in
 * VideoPlayerActivity, and uses long press to switch a selection mode. onCreate creates a
 * MediaListAdapter over the shared items list, sets the list layout and calls initViews, and it
 * also calls loadData itself so the list is filled as soon as the screen is built. loadData ends
 * any refresh in progress, refills items from the video handler and defers to the base class.
 * Scroll callbacks record the first visible item and report it once the list goes idle.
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
import cn.com.syvodor.media.MediaListAdapter;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.reader.video.VideoPlayerActivity;
import cn.com.syvodor.widget.MyListView;

public class CipherVideoActivity extends CipherBaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private MyListView listView;

    @Override
    protected MediaCategory getCategory() {
        return MediaCategory.Video;
    }

    @Override
    void initViews() {
        super.initViews();
        // Depends on setContentView having run and cipherAdapter having been created, both of
        // which onCreate does before calling this.
        listView = (MyListView) findViewById(R.id.ilv_lv_file);
        listView.setAdapter(cipherAdapter);
        listView.setOnScrollListener(this);
        listView.setonRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        View head = findViewById(R.id.iph_lyt_head);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        ((ViewGroup) head).addView(listView.getView(), layoutParams);
        // Selection mode starts off, so taps play videos until a long press enables it.
        cipherAdapter.setSelectionMode(false);
    }

    @Override
    protected void loadData() {
        listView.finishRefresh();
        // Refilled in place, because the adapter holds this same list object from onCreate.
        items.clear();
        items.addAll(MediaCategory.Video.getHandler(this).getItems(true));
        super.loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cipherAdapter = new MediaListAdapter(this, items);

        setContentView(R.layout.global_cipher_list);

        initViews();
        // loadData comes after initViews because it calls finishRefresh on listView, which
        // initViews assigns.
        loadData();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll event to keep the list's first-item record current.
        listView.setFirstItem(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Reported only once scrolling settles, not during motion.
            onFirstItemVisible(view.getFirstVisiblePosition());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every tap opens the player, passing "path" from items and "cipher" set to true.
        // Selection mode is not checked here.
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("path", items.get(position));
        intent.putExtra("cipher", true);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 100 ms, then flips selection mode. The pressed row is toggled only when the
        // mode is being turned on.
        vibrator.vibrate(100);
        boolean edit = cipherAdapter.isSelectionMode();
        cipherAdapter.setSelectionMode(!edit);
        if (!edit) {
            cipherAdapter.toggleSelection(position);
        }
        // Returning true consumes the gesture, so onItemClick is not also called for it.
        return true;
    }
}
