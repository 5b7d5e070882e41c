/*
 * Image view that also rounds selected corners and drops resource-backed drawables while
 * off-screen. When rounding is on and the drawable yields a live bitmap, onDraw fills a rounded
 * path with a BitmapShader stretched over the view. Otherwise it clips the canvas to that path and
 * lets ImageView draw. Size, radius, round type and drawable changes all go through updateShader,
 * which rebuilds the path and, when forced, the shader.
 */
package com.tencent.qqlivetv.uikit.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.AnyRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.tencent.qqlivetv.uikit.R;
import com.tencent.qqlivetv.uikit.utils.BitmapProvider;
import com.tencent.qqlivetv.uikit.utils.RoundRadii;
import com.tencent.qqlivetv.uikit.utils.RoundType;
import com.tencent.qqlivetv.widget.runqueue.RunQueue;

/**
 * TVCompatImageView implements workarounds for <code>View.post</code> and related methods
 * for API levels below 24.
 *
 * The fix relies on a simple run queue that is executed in <code>onAttachedToWindow</code>.
 */
public class TVCompatImageView extends AppCompatImageView {
    private static final boolean needsRunQueue = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

    private RunQueue runQueue = null;

    /**
     * roundEnabled mirrors roundType and gates all rounding work; radius defaults to 8 px.
     */
    private RoundType roundType = RoundType.NONE;
    private boolean roundEnabled = false;
    private float radius = 8f;
    private Path clipPath;
    private RectF clipRect;
    private RectF tmpRect = new RectF();
    /**
     * The bitmap the current shader samples, checked by onDraw for recycling.
     */
    private Bitmap bitmap;
    private BitmapShader shader;
    private Paint clipPaint;
    /**
     * Set by onSizeChanged; zero before the first layout, which stops updateClipPath from building
     * a path.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * -1 means the drawable has no resource to reload, so detach and attach leave it alone.
     */
    @AnyRes
    public int resourceId;

    private RunQueue getRunQueue() {
        if (runQueue == null) {
            runQueue = new RunQueue();
        }
        return runQueue;
    }

    public TVCompatImageView(Context context) {
        this(context, null);
    }

    public TVCompatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    /**
     * ImageView's constructor applies android:src through the overridden setImageDrawable, which
     * sets resourceId to -1, so the id is read back here afterwards. That early call runs with
     * rounding still off, so it builds nothing.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TVCompatImageView);

        // Manually retrieve the resource id
        resourceId = a.getResourceId(R.styleable.TVCompatImageView_android_src, -1);

        // Load our custom attributes
        setRoundType(roundTypeFromIndex(a.getInt(R.styleable.TVCompatImageView_roundTypeOption, 0)));
        // A missing attribute gives 8 px; roundTypeFromIndex handles a bad enum index.
        setRadius(a.getDimension(R.styleable.TVCompatImageView_roundRadiusOption, 8));

        // Do this here because setRadius will not update it
        if (getDrawable() != null) {
            updateShader(true);
        }

        a.recycle();
    }

    @Override
    public boolean post(Runnable action) {
        if (!needsRunQueue || ViewCompat.isAttachedToWindow(this)) {
            return super.post(action);
        }
        getRunQueue().post(action);
        return true;
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        if (!needsRunQueue || ViewCompat.isAttachedToWindow(this)) {
            return super.postDelayed(action, delayMillis);
        }
        getRunQueue().postDelayed(action, delayMillis);
        return true;
    }

    @Override
    public void postOnAnimation(Runnable action) {
        if (!needsRunQueue || ViewCompat.isAttachedToWindow(this)) {
            super.postOnAnimation(action);
            return;
        }
        getRunQueue().post(action);
    }

    @Override
    public void postOnAnimationDelayed(Runnable action, long delayMillis) {
        if (!needsRunQueue || ViewCompat.isAttachedToWindow(this)) {
            super.postOnAnimationDelayed(action, delayMillis);
            return;
        }
        getRunQueue().postDelayed(action, delayMillis);
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        super.removeCallbacks(action);
        if (needsRunQueue) {
            getRunQueue().removeCallbacks(action);
        }
        return true;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        if (!needsRunQueue || ViewCompat.isAttachedToWindow(this)) {
            super.scheduleDrawable(who, what, when);
            return;
        }
        if (verifyDrawable(who) && what != null) {
            final long delay = when - SystemClock.uptimeMillis();
            getRunQueue().postDelayed(what, delay);
        }
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        super.unscheduleDrawable(who, what);
        if (needsRunQueue) {
            getRunQueue().removeCallbacks(what);
        }
    }

    /**
     * The super call can go through setImageDrawable, which clears resourceId, so the id is stored
     * after it.
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resourceId = resId;
    }

    /**
     * A bitmap has no resource to reload, so it is kept across detach.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        resourceId = -1;
    }

    /**
     * Sets the drawable without touching resourceId or rebuilding the shader; used only by the
     * attach and detach reloads.
     */
    private void setDrawableInternal(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    /**
     * The forced update makes the shader sample the new drawable's bitmap, or discards it when
     * there is none.
     */
    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        resourceId = -1;
        updateShader(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (runQueue != null) {
            runQueue.executeActions(getHandler());
            runQueue = null;
        }

        final Context context = getContext();
        final Resources resources = getResources();

        // Reload the drawable from the remembered resource id without
        // resetting resourceId (bypasses this#setImageDrawable).
        if (resourceId != -1 && resources != null) {
            // The view's Resources are tried first, and the context's are the fallback.
            setDrawableInternal(resources.getDrawable(resourceId));
        } else if (resourceId != -1 && context != null && context.getResources() != null) {
            setDrawableInternal(context.getResources().getDrawable(resourceId));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Release the drawable while detached; it is reloaded from resourceId on attach
        if (resourceId != -1) {
            setDrawableInternal(null);
        }
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Only the path is rebuilt; the shader matrix depends on sizes, not on the radius.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        updateShader(false);
    }

    /**
     * Null and NONE both turn rounding off; passing the current type does nothing.
     */
    public void setRoundType(RoundType type) {
        if (type != roundType) {
            roundType = type;
            roundEnabled = type != null && type != RoundType.NONE;
            updateShader(false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // Size changes rebuild the clip path and remap the shader to the new size.
        updateShader(true);
    }

    /**
     * Example: a 200x100 view with TOP and radius 8 gets a path with the two top corners rounded
     * by 8 px and square bottom corners.
     */
    private void updateClipPath() {
        if (!roundEnabled) {
            return;
        }
        if (clipPath == null) {
            clipPath = new Path();
        }
        if (clipRect == null) {
            clipRect = new RectF();
        }
        final int h = viewHeight;
        final int w = viewWidth;
        // onSizeChanged calls back here once a real size is known.
        if (h <= 0 || w <= 0) {
            return;
        }

        clipRect.set(0, 0, w, h);

        // !(radius >= 0) also rejects NaN, which fails every comparison; a rejected radius leaves
        // the previous path in place.
        if (clipPath == null || !roundEnabled || roundType == null || !(radius >= 0)) {
            return;
        }

        clipPath.reset();
        clipPath.addRoundRect(clipRect, RoundRadii.radiiFor(roundType, radius), Path.Direction.CW);
    }

    /**
     * With force false only the clip path is rebuilt. With force true, any previous shader is
     * discarded and a new one is made from the bitmap of a BitmapDrawable or BitmapProvider.
     * Without a usable bitmap the shader stays null, and onDraw falls back to clipping.
     */
    void updateShader(boolean force) {
        updateClipPath();

        if (!force) {
            return;
        }

        if (!roundEnabled) {
            return;
        }

        if (shader != null) {
            shader = null;
            bitmap = null;
        }

        // Clearing the paint's shader means an early exit below leaves no stale image to draw.
        if (clipPaint != null) {
            clipPaint.setShader(null);
        }

        Bitmap bitmapLocal = null;

        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            bitmapLocal = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof BitmapProvider) {
            bitmapLocal = ((BitmapProvider) drawable).getBitmap();
        }

        if (bitmapLocal != null && !bitmapLocal.isRecycled()) {
            if (bitmapRect == null) {
                bitmapRect = new RectF();
            }
            if (Float.compare(bitmapRect.width(), bitmapLocal.getWidth()) != 0
                    || Float.compare(bitmapRect.height(), bitmapLocal.getHeight()) != 0) {
                bitmapRect.set(0, 0, bitmapLocal.getWidth(), bitmapLocal.getHeight());
            }

            // FILL scales each axis on its own, so the image is stretched to the view: a 200x100
            // bitmap in a 400x400 view is scaled by 2 across and 4 down.
            if ((matrix = shaderMatrix) != null) {
                matrix.setRectToRect(bitmapRect, clipRect, Matrix.ScaleToFit.FILL);
            }

            if (clipPaint == null) {
                clipPaint = new Paint();
                clipPaint.setStyle(Paint.Style.FILL);
                clipPaint.setAntiAlias(true);
            }

            shader = new BitmapShader(bitmapLocal, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            clipPaint.setShader(shader);
            if (matrix != null) {
               shader.setLocalMatrix(matrix);
            }
            bitmap = bitmapLocal;
        }
    }

    /**
     * matrix points at shaderMatrix once a shader has been built; bitmapRect holds the source
     * bitmap bounds.
     */
    private Matrix matrix = null;
    private Matrix shaderMatrix = new Matrix();
    private RectF bitmapRect;

    /**
     * When a shader exists, the path is filled and super.onDraw is skipped, so ImageView's scale
     * type and image matrix do not apply. Otherwise the canvas is clipped and ImageView draws
     * inside the clip.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int count = -1;
        boolean de = false;

        if (roundEnabled && clipPath != null) {
            // setImageDrawable(null) also clears resourceId and drops the shader, so later draws
            // take the clipping branch.
            if (bitmap != null && bitmap.isRecycled()) {
                // Do not draw while the bitmap is recycled
                setImageDrawable(null);
                return;
            }

            if (shader != null && clipPaint != null) {
                canvas.drawPath(clipPath, clipPaint);
                de = true;
            } else {
                count = canvas.save();
                // Before API 16 the canvas is clipped to the path's bounding rectangle, so the
                // corners stay square there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    clipPath.computeBounds(tmpRect, true);
                    canvas.clipRect(tmpRect.left, tmpRect.top, tmpRect.right, tmpRect.bottom,
                            Region.Op.INTERSECT);
                } else {
                    canvas.clipPath(clipPath);
                }
            }
        }

        if (!de) {
            super.onDraw(canvas);
        }
        if (count != -1) {
            canvas.restoreToCount(count);
        }
    }

    /**
     * Out-of-range XML values fall back to the first declared RoundType; for example, index 99
     * becomes index 0.
     */
    private static RoundType roundTypeFromIndex(int index) {
        if (index < 0 || index >= RoundType.values().length) {
            index = 0;
        }
        return RoundType.values()[index];
    }
}
