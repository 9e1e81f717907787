/*
 * Full-screen image reader that pages through the activity's path list in an ImageReaderViewPager.
 * onCreate binds views and click listeners before calling initPager, because initPager and
 * updatePageInfo use the view fields that findViewAndSetListeners sets. Each page selection runs
 * updatePageInfo. It reads mCurPos and mCurPath back from the pager, refreshes the counter and
 * title, and asks the adapter to preload around the new page. After a decrypt or delete, the path
 * list is reloaded and the position is clamped to the new list.
 */
package cn.com.syvodor.reader.image;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.syvodor.reader.BaseReaderActivity;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;
import cn.com.syvodor.util.MediaCategory;

import com.talralin.util.support.FileUtils;

public class ImageReaderActivity extends BaseReaderActivity {

    private TextView pageNumView, titleView;
    ImageReaderViewPager viewPager;
    private ImagePagerAdapter adapter;

    /**
     * 初始化ViewPager
     */
    private void initPager() {
        // Decrypt, delete and send buttons are only shown for encrypted content, although their
        // listeners are always attached.
        if (isCipher) {
            findViewById(ViewIds.ari_imb_decrypt).setVisibility(View.VISIBLE);
            findViewById(ViewIds.ari_imb_delecte).setVisibility(View.VISIBLE);
            findViewById(ViewIds.ari_imb_send).setVisibility(View.VISIBLE);
        }
        // The sm source gets a watermark and no share button; every other source gets the share
        // button.
        if (isFromSm) {
            TextView waterView = (TextView) findViewById(ViewIds.ari_txt_water);
            showWaterView(waterView);
        } else {
            findViewById(ViewIds.ari_imb_share).setVisibility(View.VISIBLE);
        }
        adapter = new ImagePagerAdapter(this, this);
        viewPager.setAdapter(adapter);
        // Set after the adapter is attached so the pager opens on mCurPos.
        viewPager.setCurrentItem(mCurPos);
        // Keeps one page on each side alive, matching the two neighbours that preload decodes.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        updatePageInfo();
    }

    final void updatePageInfo() {
        mCurPos = viewPager.getCurrentItem();
        mCurPath = mPaths.get(mCurPos);
        // The counter is one-based: index 0 of 12 reads 1/12.
        pageNumView.setText((mCurPos + 1) + "/" + mPaths.size());
        titleView.setText(FileUtils.getFileName(mCurPath));
        adapter.preload();
    }

    @Override
    protected void afterDecryptOrDelete() {
        // Reloads the same encrypted or plain category, because the file just handled may no
        // longer belong in it.
        mPaths = MediaCategory.Image.getHandler(this).getItems(isCipher);
        if (mPaths.size() == 0) {
            finish();
        } else {
            // Example: deleting the last of 5 items leaves 4, so index 4 is clamped to 3.
            if (mCurPos > mPaths.size() - 1) {
                mCurPos = mPaths.size() - 1;
            }
            mCurPath = mPaths.get(mCurPos);
            pageNumView
                    .setText((mCurPos + 1) + "/" + mPaths.size());
            titleView.setText(FileUtils.getFileName(mCurPath));
            adapter.preload();
        }
    }

    @Override
    public void findViewAndSetListeners() {
        pageNumView = (TextView) findViewById(ViewIds.ari_txt_num);
        titleView = (TextView) findViewById(ViewIds.ari_txt_title);
        viewPager = (ImageReaderViewPager) findViewById(ViewIds.ari_vpg_image);
        findViewById(ViewIds.ari_imb_clockwise_rotation).setOnClickListener(
                new RotateClickListener(this));
        findViewById(ViewIds.ari_imb_decrypt).setOnClickListener(
                new DecryptClickListener(this));
        findViewById(ViewIds.ari_imb_delecte).setOnClickListener(
                new DeleteClickListener(this));
        findViewById(ViewIds.ari_imb_send).setOnClickListener(
                new SendClickListener(this));
        findViewById(ViewIds.ari_imb_share).setOnClickListener(
                new ShareClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_reader_image);
        findViewAndSetListeners();
        initPager();
    }

}
