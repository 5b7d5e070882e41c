/*
 * Plays a frame animation described by a plist file and a texture bitmap inside a View. An
 * InitTask loads the pair through the native methods into a handle, a frame count and a per-frame
 * interval, and allocates one ARGB bitmap from the packed frame size. A LoopTask then draws each
 * frame into that shared bitmap on the view's own single-thread TaskExecutor and posts invalidate,
 * and onDraw scales the bitmap to the view with a matrix. Tasks reach the view only through weak
 * references, and because the executor runs one task at a time, a queued init or recycle waits
 * until a running loop exits.
 */
package com.tencent.qqlivetv.widget.plist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class PlistAnimationView extends View {

    private final String TAG = "PlistAnimationView";
    /**
     * Zero means no plist is loaded; the loop, initFrameBitmap and RecycleTask all test for it,
     * and it is volatile because worker and UI threads both read it.
     */
    private volatile long plistHandlerNativePtr;
    private String plistFilePath;
    private String myBitmapPath;
    private Handler myHandler;
    private String uuid = "";
    private int m_nHeight;
    private int m_nWidth;
    /**
     * Milliseconds per frame, DURATION divided by the frame count, e.g. 2000 / 40 = 50.
     */
    private int interval;
    private Bitmap frameBitmap;
    private DrawFilter drawFilter;
    private Paint paint;
    private Matrix matrixForBitmap;
    protected Handler mUiHandler;
    private LoopFinishListener mAnimatorListener;
    private TaskExecutor mThreadPool;
    /**
     * Total milliseconds for one pass over all frames, written by InitTask before initPlistFile
     * derives interval from it.
     */
    private volatile int DURATION = 2000;
    private int framesAmount = 0;
    private int indexFrameNow = 0;
    /**
     * Starts true so the first startAnimation submits a LoopTask; onDraw draws nothing while it is
     * true.
     */
    private volatile boolean stopAnimationFlag = true;
    private boolean isInitFinished = false;
    /**
     * Set by onDraw and cleared by the loop before each frame, so the loop can wait for the
     * previous frame to be drawn.
     */
    private boolean renderFinished = false;
    private boolean isSizeGet = false;
    /**
     * Any value of zero or less means the animation repeats until stopped.
     */
    private int loopRepeatCount = -1;


    /**
     * Creates no handler, matrix, paint or executor, so setAnimationResource returns early and
     * startAnimation submits no loop.
     */
    public PlistAnimationView(Context context) {
        super(context);
    }

    public PlistAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlistAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String filePath = "", bitPath = "";
        int duration = 0;
        // Attribute indices are matched as raw numbers below: 1 gives the bitmap path, 2 the plist
        // path and 0 the duration, defaulting to 2000 when present but unreadable.
        TypedArray a = context.getTheme().obtainStyledAttributes( attrs, R.styleable.PlistAnimationView, defStyleAttr, 0);

        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == 1) {
                bitPath = a.getString(attr);
            } else if (attr == 2) {
                filePath = a.getString(attr);
            } else if (attr == 0) {
                duration = a.getInt(attr, 2000);
            }
        }
        // The TypedArray must be returned after reading; it is not used past this point.
        a.recycle();
        // The random UUID keys this view's executor in PlistTaskManager and is reused by
        // RecycleTask and finalize to find it again.
        uuid = UUID.randomUUID().toString();
        // Bound to the constructing thread's Looper; the loop posts invalidate and stopAnimation
        // through it.
        myHandler = new Handler();
        matrixForBitmap = new Matrix();
        paint = new Paint();
        mThreadPool = PlistTaskManager.getInstance().createExecutor(uuid);
        if (mThreadPool == null) {
            TvLog2.debug(TAG,"PlistAnimationView mThreadPool is null");
            return;
        }
        mThreadPool.submitTask(new InitTask(this, bitPath, filePath, duration));
    }

    /**
     * Height and width set here are replaced by onSizeChanged, and nothing is drawn until that
     * first callback sets isSizeGet.
     */
    public PlistAnimationView(Context context, int height, int width, String bitPath, String filePath, int duration) {
        super(context);
        uuid = UUID.randomUUID().toString();
        this.m_nHeight = height;
        this.m_nWidth = width;
        myHandler = new Handler();
        matrixForBitmap = new Matrix();
        paint = new Paint();
        mThreadPool = PlistTaskManager.getInstance().createExecutor(uuid);
        if (mThreadPool == null) {
            TvLog2.debug(TAG,"PlistAnimationView mThreadPool is null");
            return;
        }
        mThreadPool.submitTask(new InitTask(this, bitPath, filePath, duration));
    }

    public void setAnimationResource(String bitPath, String filePath, int duration) {
        TvLog2.debug(TAG, "devuser debug plist setAnimationResource start");
        if (mThreadPool == null) {
            TvLog2.debug(TAG,"PlistAnimationView mThreadPool is null");
            return;
        }
        // Cancelling the queued init first keeps a stale resource from loading after the new one;
        // recycle then stops the loop and queues freeing of the current handle before the new
        // InitTask and LoopTask are queued behind it.
        mThreadPool.cancelPendingInit();
        recycle();
        mThreadPool.submitTask(new InitTask(this, bitPath, filePath, duration));
        startAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // renderFinished is still set below when this branch draws nothing, so a skipped draw
        // never holds the loop in its render wait.
        if (!isInitFinished || stopAnimationFlag || !isSizeGet || frameBitmap == null || frameBitmap.isRecycled()) {
            TvLog2.debug(TAG,"Init Not Finished Yet or stopAnimationFlag true or bitmap already null or be recycled");
        } else {
            // A null drawFilter marks the first draw after an init, since InitTask resets it; the
            // scale is then computed for the new bitmap, e.g. a 400x300 view over a 200x150 frame
            // gives 2.0 by 2.0.
            if (drawFilter == null) {
                drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
                canvas.setDrawFilter(drawFilter);
                canvas.drawColor(Color.TRANSPARENT);
                canvas.saveLayer(0, 0, m_nWidth, m_nHeight, null, Canvas.ALL_SAVE_FLAG);
                float scalWidth = (float)m_nWidth/frameBitmap.getWidth();
                float scalHeight = (float)m_nHeight/frameBitmap.getHeight();
                matrixForBitmap.setScale(scalWidth, scalHeight);
            }

            canvas.drawBitmap(frameBitmap, matrixForBitmap, paint);
        }
        renderFinished = true;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        m_nWidth = w;
        m_nHeight = h;
        // Only resizes after the first size is known; the first scale is set by onDraw instead.
        if (isSizeGet && matrixForBitmap != null && frameBitmap != null) {
            float scalWidth = (float) m_nWidth / frameBitmap.getWidth();
            float scalHeight = (float) m_nHeight / frameBitmap.getHeight();
            matrixForBitmap.setScale(scalWidth, scalHeight);
        }
        isSizeGet = true;
        TvLog2.debug(TAG, "frame size get width:" + m_nWidth + " height:" + m_nHeight);
    }

    public void startAnimation () {
        TvLog2.debug(TAG, "devuser debug plist startAnimation " + this.toString());
        setVisibility(View.VISIBLE);
        // The flag keeps a second LoopTask from being submitted while one is already running.
        if (stopAnimationFlag) {
            stopAnimationFlag = false;
            TvLog2.debug(TAG, "devuser debug plist startAnimation submit MyLoopRunable");
            if (mThreadPool != null) {
                mThreadPool.submitTask(new LoopTask(this));
            }
        }
    }

    public void stopAnimation() {
        TvLog2.debug(TAG, "devuser debug plist stopAnimation " + this.toString());
        setVisibility(View.INVISIBLE);
        // cancelLoop makes each recorded LoopTask exit at the top of its next iteration, so one
        // frame already in progress may still be drawn.
        stopAnimationFlag = true;
        if (mThreadPool != null) {
            mThreadPool.cancelLoop();
        }
    }

    public void setLoopRepeatCount(int loopCount) {
        // A non-positive count is ignored and the previous value kept; the value is read only when
        // a LoopTask is built, so it must be set before startAnimation.
        if (loopCount <= 0) {
            return;
        }
        loopRepeatCount = loopCount;
    }

    private long nativeLoadPlistFile(String filePath, String bitPath) {
        return 0L;
    }

    private void nativeDrawFrameOnBitmap(int indexFrame, long plistHandlerNativePtr, Bitmap frameBitmap) {}

    private int nativeGetFrameCount(long plistHandlerNativePtr) {
        return 0;
    }

    private long nativeGetFrameSize(long plistHandlerNativePtr) {
        return 0L;
    }

    private static void nativeRecycleResource(long nativeHandle) {}

    public static class InitTask extends PlistTask{
        private WeakReference<PlistAnimationView> viewRef;
        private String bitmapPath;
        private String plistFilePath;
        private int duration;

        public InitTask(PlistAnimationView plistAnimationView, String bitPath, String filePath, int duration) {
            setTag("TAG_INIT");
            bitmapPath = bitPath;
            plistFilePath = filePath;
            this.duration = duration;
            viewRef = new WeakReference<>(plistAnimationView);
        }

        @Override
        public void run() {
            // The base run marks the task finished at its start, so cancelPendingInit no longer
            // treats a running init as pending.
            super.run();
            try {
                PlistAnimationView plistAnimationView = viewRef.get();
                if (plistAnimationView == null) {
                    return;
                }
                plistAnimationView.myBitmapPath = bitmapPath;
                plistAnimationView.plistFilePath = plistFilePath;
                plistAnimationView.DURATION = duration;
                TvLog2.debug(plistAnimationView.TAG, "Init bitmapPath : " + bitmapPath + "plistFilePath : " + plistFilePath + "duration : " + duration);
                plistAnimationView.drawFilter = null;
                // Bitmap setup runs only when the plist load succeeds, thanks to short-circuit
                // evaluation.
                boolean initSucFlag = plistAnimationView.initPlistFile() && plistAnimationView.initFrameBitmap();

                if (initSucFlag) {
                    plistAnimationView.isInitFinished = true;
                    // Clearing the recycled flag lets the next RecycleTask free this new handle;
                    // getExecutor creates an executor if none is registered for the UUID.
                    if (PlistTaskManager.getInstance().getExecutor(plistAnimationView.uuid) != null) {
                        PlistTaskManager.getInstance().getExecutor(plistAnimationView.uuid).setRecycled(false);
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    public static class RecycleTask extends PlistTask {
        private WeakReference<PlistAnimationView> viewRef;
        private String uuid;
        private long nativePtr;

        public RecycleTask(PlistAnimationView plistAnimationView, String uuid, long ptr) {
            setTag("TAG_RECYCLE");
            viewRef = new WeakReference<>(plistAnimationView);
            this.uuid = uuid;
            nativePtr = ptr;
        }

        @Override
        public void run() {
            super.run();
            PlistAnimationView plistAnimationView = viewRef.get();
            if (plistAnimationView != null) {
                // A zero handle means it was already released or never loaded, so returning here
                // prevents a double free.
                if (plistAnimationView.plistHandlerNativePtr == 0) {
                    return;
                }
                plistAnimationView.plistHandlerNativePtr = 0;
                plistAnimationView.isInitFinished = false;
            }
            // The handle captured at submission is freed even if the view has been collected, and
            // the executor's recycled flag stops a second free of the same load.
            TaskExecutor taskExecutor = PlistTaskManager.getInstance().getExecutor(uuid);
            if (nativePtr != 0 && taskExecutor != null && !taskExecutor.isRecycled()) {
                nativeRecycleResource(nativePtr);
                taskExecutor.setRecycled(true);
            }
        }
    }

    public static class LoopTask extends PlistTask {
        private final WeakReference<PlistAnimationView> viewRef;
        private final long timeoutMs = 10000L;
        private final long shortTimeoutMs = 1000L;
        private long maxInitWait, maxRenderWait, renderWaitCount = 0L, initWaitCount = 0L;
        private int repeatCountLeft = -1;
        private boolean hasRepeatLimit = false;
        private volatile boolean cancelled = false;

        public LoopTask(PlistAnimationView plistAnimationView) {
            setTag("TAG_LOOP");
            viewRef = new WeakReference<>(plistAnimationView);
            repeatCountLeft = plistAnimationView.loopRepeatCount;
            hasRepeatLimit = repeatCountLeft > 0;
        }

        public void requestStop() {
            cancelled = true;
        }

        @Override
        public void run() {
            super.run();
            TvLog2.debug("PlistAnimationView", "plist Loop runable start" + " Thread; " + Thread.currentThread().getId());
            PlistAnimationView view = viewRef.get();
            if (view != null) {
                // Render wait budget in retries: with interval 50 this is 1000 * 200 / 50 = 4000
                // retries of 50 / 20 = 2 ms each; init wait is 10 tries of 100 ms.
                maxRenderWait = shortTimeoutMs * 200 / Math.max(view.interval, 1);
                maxInitWait = 10L;
                // Each new loop starts from the first frame.
                view.indexFrameNow = 0;
            }

            try {
                while (true) {
                    PlistAnimationView plistAnimationView = viewRef.get();
                    if (plistAnimationView == null || cancelled) {
                        break;
                    }

                    if (!plistAnimationView.isInitFinished) {
                        //初始化在TaskManager统一进行管理
                        if (initWaitCount >= maxInitWait) {
                            // 如果view初始化等待次数达到上限仍未结束，则停止动画并退出
                            plistAnimationView.myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    plistAnimationView.stopAnimation();
                                }
                            });
                            break;
                        }
                        initWaitCount++;
                        Thread.sleep(100);
                        continue;
                    } else {
                        // Reset so a later init wait gets the full budget again.
                        initWaitCount = 0L;
                    }
                    if (!plistAnimationView.renderFinished && renderWaitCount < maxRenderWait) {
                        //若上一次绘制未完成则短暂睡眠后重试，等待次数达到上限后直接绘制
                        renderWaitCount++;
                        Thread.sleep(plistAnimationView.interval / 20);
                        continue;
                    } else {
                        renderWaitCount = 0L;
                    }
                    plistAnimationView.renderFinished = false;
                    // Sleeps 90% of the interval, e.g. 45 ms of 50, leaving time for the draw and
                    // the post.
                    Thread.sleep(9 * plistAnimationView.interval / 10);
                    if (plistAnimationView.plistHandlerNativePtr == 0) {
                        break;
                    }
                    if (plistAnimationView.frameBitmap == null || plistAnimationView.frameBitmap.isRecycled()) {
                        break;
                    }
                    // Counts passes at frame 0: with loopRepeatCount 2 the count goes 2 to 1, then
                    // 1 to 0, and the third arrival at frame 0 posts onLoopFinished on the main
                    // thread and ends the loop, so two passes play.
                    if (hasRepeatLimit && plistAnimationView.indexFrameNow == 0) {
                        if (repeatCountLeft == 0) {
                            plistAnimationView.getUiHandler().post(() -> {
                                if (plistAnimationView.mAnimatorListener != null) {
                                    plistAnimationView.mAnimatorListener.onLoopFinished();
                                }
                            });
                            break;
                        }
                        repeatCountLeft--;
                    }
                    plistAnimationView.nativeDrawFrameOnBitmap(plistAnimationView.indexFrameNow, plistAnimationView.plistHandlerNativePtr, plistAnimationView.frameBitmap);
                    // Wraps to frame 0 after the last frame, e.g. with 40 frames index 39 becomes
                    // 0.
                    plistAnimationView.indexFrameNow = (plistAnimationView.indexFrameNow + 1) % plistAnimationView.framesAmount;
                    plistAnimationView.myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            plistAnimationView.invalidate();
                        }
                    });
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return;
        }
    }

    // 释放view持有的资源
    private void recycle() {
        // Stopping first lets the running loop exit, so the RecycleTask queued behind it on the
        // single thread can run.
        stopAnimation();
        if (mThreadPool != null) {
            mThreadPool.submitTask(new RecycleTask(this, uuid, plistHandlerNativePtr));
        }
    }

    // 初始化需要绘制的bitmap对象
    private boolean initFrameBitmap() {
        if (plistHandlerNativePtr == 0) {
            return false;
        }
        long frameSize = nativeGetFrameSize(plistHandlerNativePtr);

        if (frameSize == 0) {
            return false;
        }

        // The native size packs width and height into one number: 19201080 gives width 1920 and
        // height 1080, so each side must stay below 10000.
        final int frameWidth = (int)(frameSize / 10000);
        final int frameHeight = (int)(frameSize % 10000);

        TvLog2.debug(TAG,"initFrameBitmap frameWidth:" + frameWidth + " frameHeight:" + frameHeight);

        frameBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        return true;
    }

    // 加载plist安米纹理文件
    private boolean initPlistFile() {
        plistHandlerNativePtr = nativeLoadPlistFile(plistFilePath, myBitmapPath);
        if (plistHandlerNativePtr == 0) {
            TvLog2.debug(TAG,"LoadPlistFile failed");
            return false;
        }
        TvLog2.debug(TAG,"LoadPlistFile ptr not null");
        framesAmount = nativeGetFrameCount(plistHandlerNativePtr);
        if (framesAmount == 0) {
            TvLog2.debug(TAG,"framesamout zero something must be wrong");
            return false;
        }
        // Integer division drops the remainder, e.g. 2000 / 30 gives 66 ms per frame.
        interval = DURATION / framesAmount;
        TvLog2.debug(TAG,"DURATION : " + DURATION + " framesAmount : " + framesAmount);
        return true;
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the native handle, then queues this UUID for lazy removal of its executor by
        // PlistTaskManager.
        recycle();
        PlistTaskManager.getInstance().removeExecutorAsync(uuid);
        super.finalize();
    }

    public void setAnimatorListener(LoopFinishListener listener) {
        this.mAnimatorListener = listener;
    }

    public interface LoopFinishListener {
        void onLoopFinished();
    }

    public Handler getUiHandler() {
        // Created lazily on the main Looper so the loop-finished callback always runs on the UI
        // thread.
        if (mUiHandler == null) {
            mUiHandler = new Handler(Looper.getMainLooper());
        }
        return mUiHandler;
    }
}
