/*
 * Background worker that turns queued paths into screen-sized bitmaps for the pager. It waits up
 * to one minute for each path and returns when none arrives; the adapter starts a fresh thread on
 * its next preload. A path whose cached bitmap is still live is skipped. Content from the sm
 * source is decrypted with the key from smInfo, other encrypted content goes through a lazily
 * built XCoder, and plain files are decoded directly from disk. Each successful bitmap is cached
 * and then signalled to the main thread.
 */
package cn.com.syvodor.reader.image;

import android.graphics.Bitmap;

import cn.com.syvodor.media.BitmapDecoder;
import cn.com.syvodor.xcoder.XCoder;

import com.talralin.util.tool.BitmapCache;

import java.util.concurrent.TimeUnit;

/**
 * Decodes queued paths one at a time into BitmapCache.
 */
class LoaderThread extends Thread {
    final ImagePagerAdapter adapter;
    private XCoder decoder;

    LoaderThread(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        while (true) {
            try {
                String path = (String) adapter.pendingPaths.poll(1,
                        TimeUnit.MINUTES);
                if (path == null) {
                    return;
                }
                Bitmap bitmap = BitmapCache.getInstance().get("cache:" + path);
                if (bitmap != null && !bitmap.isRecycled()) {
                    continue;
                }
                // Reset so that a failed decryption leaves nothing to cache.
                bitmap = null;
                if (adapter.activity.isFromSm) {
                    byte[] image = XCoder.decryptSmFile(path,
                            adapter.activity.smInfo.getEncodeKey());
                    if (image != null) {
                        bitmap = BitmapDecoder.decodeBytesScaled(image,
                                adapter.screenWidth, adapter.screenHeight);
                    }
                } else if (adapter.activity.isCipher) {
                    // Built on first use and then reused for every later encrypted file this
                    // thread handles.
                    if (this.decoder == null) {
                        this.decoder = new XCoder(
                                adapter.activity.getApplicationContext());
                    }
                    byte[] image = this.decoder.decryptFile(path);
                    if (image != null) {
                        bitmap = BitmapDecoder.decodeBytesScaled(image,
                                adapter.screenWidth, adapter.screenHeight);
                    }
                } else {
                    bitmap = BitmapDecoder.decodeFileScaled(path,
                            adapter.screenWidth, adapter.screenHeight);
                }
                if (bitmap != null) {
                    BitmapCache.getInstance().put("cache:" + path, bitmap);
                    // The message content is ignored; PreviewHandler only needs the wake-up to
                    // refresh the pages.
                    adapter.handler.sendEmptyMessage(0);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
