/*
 * Presents a three-cell grid hub that leads to the image, video and PDF lists. onCreate binds a
 * CipherTotalAdapter, enables the category scan and starts the password checker on the thread
 * pool. A tap lowers the chosen category's count by one, opens its activity, redraws the grid and
 * broadcasts Refresh. update redraws the grid on refresh, encrypt and decrypt events and closes
 * the hub on Make.
 */
package cn.com.syvodor.cipher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.syvodor.R;
import cn.com.syvodor.base.PsdLockActivity;
import cn.com.syvodor.media.CipherTotalAdapter;
import cn.com.syvodor.media.PasswordChangeChecker;
import cn.com.syvodor.util.MediaCategory;
import com.talralin.util.tool.EventNotifier;
import com.talralin.util.tool.ThreadPool;
import cn.com.syvodor.util.EventType;

import java.util.Observable;

public class CipherTotalActivity extends PsdLockActivity implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private CipherTotalAdapter adapter;
    /**
     * Run in the background when the activity is created, as MediaActivity runs it.
     */
    private Runnable passwordCheck = new PasswordChangeChecker(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cipher_total);
        gridView = (GridView) findViewById(R.id.act_gv_total);
        gridView.setOnItemClickListener(this);
        adapter = new CipherTotalAdapter(this);
        gridView.setAdapter(adapter);
        // scan the encrypted lists, as the main screen does; the cells count them
        MediaCategory.setEnabled(this, true);
        ThreadPool.runAsync(passwordCheck);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0, 1 and 2 map to image, video and PDF, in that order. Any other position
        // starts nothing but still reaches the redraw and broadcast below.
        switch (position) {
            case 0 :
                // The count drops before the activity starts, so the redraw below already shows
                // the new value.
                MediaCategory.Image.getHandler(this).adjustCount(-1);
                startActivity(new Intent(this, CipherImageActivity.class));
                break;
            case 1:
                MediaCategory.Video.getHandler(this).adjustCount(-1);
                startActivity(new Intent(this, CipherVideoActivity.class));
                break;
            case 2:
                MediaCategory.Pdf.getHandler(this).adjustCount(-1);
                startActivity(new Intent(this, CipherPdfActivity.class));
                break;
        }
        adapter.notifyDataSetChanged();
        // Broadcasting Refresh lets other observers, and this activity's own update if it is
        // registered, redraw their counts.
        EventNotifier.getInstance().notifyObservers(EventType.Refresh);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The base class handles the event first, and this method then adds its own handling.
        super.update(observable, data);
        // The cast and switch assume data is a non-null EventType. Values not listed here are
        // ignored.
        switch ((EventType) data) {
            case Refresh:
            case Encrypt:
            case Decrypt:
                adapter.notifyDataSetChanged();
                break;
            case Make:
                finish();
                break;
        }
    }
}
