package cn.com.syvodor.reader.image;

import android.graphics.Bitmap;

import cn.com.syvodor.media.BitmapDecoder;
import cn.com.syvodor.xcoder.XCoder;

import com.talralin.util.tool.BitmapCache;

import java.util.concurrent.TimeUnit;

/**
 * Decodes queued paths one at a time into BitmapCache. The field named activity holds the adapter.
 */
class LoaderThread extends Thread {
    final ImagePagerAdapter activity;
    private XCoder decoder;

    LoaderThread(ImagePagerAdapter activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        while (true) {
            try {
                // Waits up to a minute for a path. A timeout ends the thread, and preload then
                // starts a new one.
                String path = (String) activity.pendingPaths.poll(1,
                        TimeUnit.MINUTES);
                if (path == null) {
                    return;
                }
                Bitmap bitmap = BitmapCache.getInstance().get("cache:" + path);
                // Already decoded and still usable, so there is nothing to do.
                if (bitmap != null && !bitmap.isRecycled()) {
                    continue;
                }
                bitmap = null;
                // isFromSm files are decrypted with the cipher key from smInfo.
                if (activity.activity.isFromSm) {
                    byte[] image = XCoder.decryptSmFile(path,
                            activity.activity.smInfo.getEncodeKey());
                    if (image != null) {
                        // Scaled to the screen size to limit memory use.
                        bitmap = BitmapDecoder.decodeBytesScaled(image,
                                activity.screenWidth, activity.screenHeight);
                    }
                } else if (activity.activity.isCipher) {
                    // Created once and reused for every cipher file this thread decodes.
                    if (this.decoder == null) {
                        this.decoder = new XCoder(
                                activity.activity.getApplicationContext());
                    }
                    byte[] image = this.decoder.decryptFile(path);
                    if (image != null) {
                        bitmap = BitmapDecoder.decodeBytesScaled(image,
                                activity.screenWidth, activity.screenHeight);
                    }
                } else {
                    bitmap = BitmapDecoder.decodeFileScaled(path,
                            activity.screenWidth, activity.screenHeight);
                }
                // Failed decodes are neither cached nor reported, so the page keeps the
                // placeholder.
                if (bitmap != null) {
                    BitmapCache.getInstance().put("cache:" + path, bitmap);
                    activity.handler.sendEmptyMessage(0);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
