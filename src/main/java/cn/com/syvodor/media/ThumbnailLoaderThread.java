/*
 * Worker that takes paths from the adapter's queue, runs the adapter's load task for each, then
 * asks the refresh handler to redraw the list.
 */
package cn.com.syvodor.media;

import java.util.concurrent.TimeUnit;

class ThumbnailLoaderThread extends Thread {
    final MediaThumbAdapter adapter;

    ThumbnailLoaderThread(MediaThumbAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        while(true) {
            try {
                String path = (String)this.adapter.loadQueue.poll(1L, TimeUnit.MINUTES);
                // A full minute with an empty queue ends the thread; startLoaders creates a new
                // one when needed.
                if (path == null) {
                    return;
                }
                Runnable task = this.adapter.createLoadTask(path);
                task.run();
                // One redraw is requested after each path loads.
                this.adapter.refreshHandler.sendEmptyMessage(0);
            } catch (InterruptedException e) {
                // stopLoaders interrupts: the loader ends
                return;
            }
        }
    }
}
