package cn.com.syvodor.cipher;

import cn.com.syvodor.base.PsdLockActivity;
import cn.com.syvodor.media.MediaThumbAdapter;
import cn.com.syvodor.util.EventType;
import cn.com.syvodor.util.MediaCategory;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Base of the encrypted image, video and PDF lists: the category's cipher paths and the adapter
 * built over them. Each screen refills items and then calls loadData here.
 */
public abstract class CipherBaseActivity extends PsdLockActivity {
    /**
     * The adapter holds this same list, so the screens refill it in place.
     */
    final ArrayList<String> items = new ArrayList<String>();
    MediaThumbAdapter cipherAdapter;

    protected abstract MediaCategory getCategory();

    /**
     * The list layouts hold no shared view; each screen looks up its own list and header.
     */
    void initViews() {
    }

    /**
     * Shows the refilled items.
     */
    protected void loadData() {
        cipherAdapter.notifyDataSetChanged();
    }

    /**
     * Called with the first visible position once scrolling stops; the lists keep no state of it.
     */
    void onFirstItemVisible(int position) {
    }

    /**
     * The list is read each time the screen shows, so files removed in a reader are gone on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // A finished scan, a delete or a decrypt changes the lists: read this one again.
        if (data == EventType.Refresh || data == EventType.Delete || data == EventType.Decrypt) {
            loadData();
        }
    }
}
