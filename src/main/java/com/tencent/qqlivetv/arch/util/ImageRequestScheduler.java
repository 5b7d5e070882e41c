package com.tencent.qqlivetv.arch.util;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Spreads the image requests of the items that became visible over the main thread's frames: a
 * few requests are started per pass, and a request removed before its turn is not started.
 */
public class ImageRequestScheduler {

    private static final int REQUESTS_PER_PASS = 4;
    private static final long PASS_DELAY_MS = 16;

    private static volatile ImageRequestScheduler instance;

    private final LinkedHashSet<ImageSlideItem> pending = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scheduled;

    private final Runnable pass = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            int started = 0;
            Iterator<ImageSlideItem> iterator = pending.iterator();
            while (iterator.hasNext() && started < REQUESTS_PER_PASS) {
                ImageSlideItem item = iterator.next();
                iterator.remove();
                item.setAllowRequest(true);
                item.request();
                started++;
            }
            schedule();
        }
    };

    public static ImageRequestScheduler getInstance() {
        if (instance == null) {
            synchronized (ImageRequestScheduler.class) {
                if (instance == null) {
                    instance = new ImageRequestScheduler();
                }
            }
        }
        return instance;
    }

    public void addRequest(ImageSlideItem item) {
        if (item != null && pending.add(item)) {
            schedule();
        }
    }

    /**
     * Drops a request that has not started, and cancels the item's loading.
     */
    public void removeRequest(ImageSlideItem item) {
        if (item == null) {
            return;
        }
        pending.remove(item);
        item.setAllowRequest(false);
        item.cancel();
    }

    private void schedule() {
        if (!scheduled && !pending.isEmpty()) {
            scheduled = true;
            handler.postDelayed(pass, LowDeviceOptimizer.getInstance().getImageRequestDelay(PASS_DELAY_MS));
        }
    }
}
