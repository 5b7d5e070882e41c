/*
 * Singleton that loads and displays the splash image on a lazily created background HandlerThread.
 * showSplash and showSplashImage post work to that thread. One picks a cover through
 * SplashCoverFetchTask.pickCover; the other decodes the cover's file into the shared splashBitmap
 * field and posts the result to a caller-supplied Handler, which sets it on an ImageView and
 * reports through SplashLoadListener. setLoadListenerAndFetch instead runs a fresh
 * SplashCoverFetchTask as an AsyncTask, and reset quits the thread and drops the bitmap, task and
 * listener, with later calls recreating the thread on demand.
 */
package com.tencent.qqlivetv.model.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.ImageView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.SplashCover;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SplashManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile SplashManager instance = null;
    /**
     * Written on the worker thread during decoding and read on the postHandler thread, then
     * cleared once the image has been handed to the view.
     */
    Bitmap splashBitmap = null;
    public Handler handler = null;
    public HandlerThread handlerThread = null;
    private SplashUpdateTask loader = null;
    private SplashCoverFetchTask fetchTask = null;
    private SplashLoadListener loadListener = null;

    private SplashManager() {
    }

    public static SplashManager getInstance() {
        if (instance == null) {
            synchronized (SplashManager.class) {
                if (instance == null) {
                    instance = new SplashManager();
                }
            }
        }
        return instance;
    }

    /**
     * The Handler is bound to the new thread's Looper, so every runnable posted to handler runs
     * one after another, off the caller's thread.
     */
    private void initThread() {
        this.handlerThread = new HandlerThread("QQLiveSplashManagerThread");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    public void setLoadListener(SplashLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * Nothing is posted when cover or postHandler is null. Listener codes: 0 after the bitmap is
     * set on the view, 1 when decoding fails or the file does not exist.
     */
    public void showSplashImage(final SplashCover cover, final ImageView imageView, final Handler postHandler) {
        if (this.handler == null) {
            initThread();
        }
        if (cover != null && this.handler != null && postHandler != null) {
            this.handler.post(new Runnable() {
                public void run() {
                    String path = SplashUtils.getInstance().getLocalSplashPath(cover.getFileName());
                    TvLog2.info("SPLASH", "[SplashManager setSplashImageContent] showSplash and filePath=" + path);
                    if (path != null) {
                        if (new File(path).exists()) {
                            TvLog2.info("SPLASH", "[SplashManager setSplashImageContent]  showSplash file exist");
                            BufferedInputStream bInputStream = null;
                            try {
                                bInputStream = new BufferedInputStream(new FileInputStream(path));
                            } catch (FileNotFoundException e) {
                                TvLog2.info("SPLASH", "[SplashManager setSplashImageContent] FileNotFoundException");
                            }
                            if (bInputStream != null) {
                                try {
                                    // OutOfMemoryError is caught so an oversized image does not
                                    // end the worker thread; the stream is closed in finally
                                    // either way.
                                    SplashManager.this.splashBitmap = BitmapFactory.decodeStream(bInputStream);
                                } catch (OutOfMemoryError e2) {
                                    TvLog2.info("SPLASH", "[SplashManager setSplashImageContent] OutOfMemoryError");
                                } finally {
                                    try {
                                        bInputStream.close();
                                    } catch (IOException e3) {
                                        TvLog2.info("SPLASH", "[SplashManager setSplashImageContent] IOException");
                                    }
                                }
                            }
                            // A null bitmap, from a missing stream, a failed decode or running out
                            // of memory, is reported as 1 on postHandler's thread.
                            if (SplashManager.this.splashBitmap == null) {
                                postHandler.post(new Runnable() {
                                    public void run() {
                                        if (SplashManager.this.loadListener != null) {
                                            SplashManager.this.loadListener.onSplashManagerLoad(1);
                                        }
                                    }
                                });
                                return;
                            } else {
                                postHandler.post(new Runnable() {
                                    public void run() {
                                        // Checked again because clearBitmap or reset can null the
                                        // field between posting and running.
                                        if (SplashManager.this.splashBitmap != null) {
                                            if (imageView != null) {
                                                imageView.setImageBitmap(SplashManager.this.splashBitmap);
                                            } else {
                                                TvLog2.error("SPLASH", "[SplashManager setSplashImageContent]  picSplashView is null");
                                            }
                                            if (SplashManager.this.loadListener != null) {
                                                SplashManager.this.loadListener.onSplashManagerLoad(0);
                                            }
                                            // Drops this object's reference once the view holds
                                            // the bitmap, so the singleton does not keep it alive.
                                            SplashManager.this.clearBitmap();
                                        }
                                    }
                                });
                                return;
                            }
                        }
                        // Reached when the file is absent; unlike the decode outcomes, this report
                        // is made directly on the worker thread.
                        TvLog2.error("SPLASH", "[SplashManager setSplashImageContent] showSplash file not exist");
                        if (SplashManager.this.loadListener != null) {
                            SplashManager.this.loadListener.onSplashManagerLoad(1);
                        }
                    }
                }
            });
        }
    }

    /**
     * The callback runs on the worker thread, not on the caller's thread, so any UI work in it has
     * to be posted by the callback itself.
     */
    public void showSplash(final SplashCallback callback) {
        TvLog2.info("SPLASH", "showSplash");
        if (this.handler == null) {
            initThread();
        }
        if (this.handler != null) {
            TvLog2.info("SPLASH", "showSplash mSplashHandler not null");
            this.handler.post(new Runnable() {
                public void run() {
                    TvLog2.info("SPLASH", "showSplash mSplashHandler run");
                    // The fetch task is created once and reused here only for its pickCover
                    // method; it is not executed on this path, so its listener is not involved.
                    if (SplashManager.this.fetchTask == null) {
                        SplashManager.this.fetchTask = new SplashCoverFetchTask();
                    }
                    SplashCover cover = SplashManager.this.fetchTask.pickCover();
                    TvLog2.info("SPLASH", "showSplash mSplashHandler onCallback");
                    callback.onSplashCover(cover);
                }
            });
        } else if (callback != null) {
            TvLog2.info("SPLASH", "showSplash mSplashHandler is null");
            callback.onSplashCover(null);
        }
    }

    /**
     * Each call builds a new task because an AsyncTask instance can be executed only once; the
     * previous task is no longer held in fetchTask.
     */
    public void setLoadListenerAndFetch(SplashCoverFetchTask.CoverListener listener) {
        this.fetchTask = new SplashCoverFetchTask();
        this.fetchTask.setListener(listener);
        this.fetchTask.execute(new Void[0]);
    }

    /**
     * quit discards messages still queued, so pending splash work is dropped; nulling handler
     * makes the next show call start a new thread.
     */
    private void releaseThread() {
        if (this.handler != null) {
            this.handler = null;
        }
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }
    }

    public void clearBitmap() {
        if (this.splashBitmap != null) {
            this.splashBitmap = null;
        }
    }

    /**
     * After this the next showSplash or showSplashImage starts from scratch, and the load listener
     * has to be set again.
     */
    public void reset() {
        releaseThread();
        clearBitmap();
        this.loader = null;
        this.fetchTask = null;
        this.loadListener = null;
    }

    public interface SplashCallback {
        void onSplashCover(SplashCover cover);
    }

    /**
     * Receives 0 when the splash bitmap was set on the view and 1 when it could not be loaded.
     */
    public interface SplashLoadListener {
        void onSplashManagerLoad(int result);
    }
}
