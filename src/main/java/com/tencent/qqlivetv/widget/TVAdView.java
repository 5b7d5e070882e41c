/*
 * Shows an ad image, inflated from a configurable layout, while the view is shown, attached and
 * its window is visible. Lifecycle callbacks keep three flags, shown, attached and windowVisible.
 * When the combined state flips, postVisibility queues a message on a main-looper handler, and the
 * handler calls applyVisibility, which fetches the ad, inflates the layout and sets the bitmap and
 * mark. A static SparseBooleanArray shared by every instance records, per ad position, that an ad
 * was taken, so a position is filled once until clearShown deletes its entry.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.R;
import com.tencent.ads.view.widget.WidgetAd;
import com.tencent.tads.main.AdManager;
import com.tencent.qqlivetv.widget.percent.PercentRelativeLayout;

/**
 * 对动态广告的封装控件
 */
public class TVAdView extends PercentRelativeLayout {
    @Nullable
    private Handler mainHandler;

    @Nullable
    private ImageView adImageView;

    @Nullable
    private ImageView adMarkView;

    /**
     * Static and keyed by adPosition, so every TVAdView on the same position shares one entry. An
     * entry is written as soon as fetchAd returns an ad, even if that ad's bitmap turns out null.
     */
    private static final SparseBooleanArray shownAds = new SparseBooleanArray();

    /**
     * -1 means no layout; inflateAdViews then inflates nothing.
     */
    @LayoutRes
    private int layoutId = -1;

    private int adPosition = 0;

    public TVAdView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public TVAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Attributes are read by their position in the TVAdView styleable. The finally block recycles
     * the typed array even if a read throws.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TVAdView);
            if (typedArray != null) {
                try {
                    layoutId = typedArray.getResourceId(0, -1);
                    adPosition = typedArray.getInt(1, 0);
                } finally {
                    typedArray.recycle();
                }
            }
        }
    }

    /**
     * 动态并指定布局
     */
    public void setAdLayout(int position, @LayoutRes int layoutId) {
        updateAdLayout(position, layoutId, false);
    }

    public void updateAdLayout(int position, @LayoutRes int layoutId, boolean forceUpdate) {
        // A call with the same position and layout does nothing unless forced. Clearing the
        // children matters because inflateAdViews only inflates into an empty layout.
        if (this.adPosition != position || this.layoutId != layoutId || forceUpdate) {
            // 存储原始数据并触发刷新事件
            this.adPosition = position;
            this.layoutId = layoutId;
            removeAllViews();
            adImageView = null;
            adMarkView = null;
            // Applied directly rather than posted. If shownAds already holds the new position,
            // nothing is fetched or inflated.
            if (shown && attached && windowVisible) {
                applyVisibility(true); // 重新显示对应广告
            }
        }
    }

    private boolean windowVisible = false;

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 窗口可见性变化，则 window visible 数据就应该改变
        boolean windowVisible = visibility == VISIBLE;
        // The field is only updated on a real change, and a post is made only if shown and
        // attached also hold, so the combined visibility actually flips.
        if (this.windowVisible != windowVisible) {
            this.windowVisible = windowVisible;
            if (shown && attached) {
                postVisibility(this.windowVisible);
            }
        }
    }


    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        boolean nowVisible = visibility == VISIBLE;
        // Compares the cached flag with this view's own visibility. updateShown then recomputes it
        // through isShown, which also reflects the ancestors.
        if (shown != nowVisible) {
            updateShown();
        }
    }

    private void updateShown() {
        boolean previous = shown;
        shown = isShown();
        // Posts only when isShown really changed and the other two conditions hold.
        if (previous != isShown()) {
            if (windowVisible && attached) {
                postVisibility(shown);
            }
        }
    }

    private boolean attached = false;
    private boolean shown = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attached is set before the checks, so the updateShown that follows can post using the
        // new state.
        attached = true;
        if (windowVisible && shown) {
            postVisibility(true);
        }
        updateShown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared first; the hide is posted directly because updateShown only posts while
        // attached.
        attached = false;
        if (windowVisible && shown) {
            postVisibility(false);
        }
        updateShown();
    }

    @NonNull
    private Handler getMainHandler() {
        if (mainHandler == null) {
            // Created lazily on the main looper, so applyVisibility always runs on the main
            // thread. Boolean.TRUE.equals treats a null obj as false.
            mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    boolean realVisible = Boolean.TRUE.equals(msg.obj);
                    applyVisibility(realVisible);
                    return true;
                }
            });
        }
        return mainHandler;
    }

    /**
     * 已有待处理消息时两次变化相互抵消，直接移除
     */
    private void postVisibility(boolean visible) {
        // Example: a detach posts false, then a reattach in the same loop turn finds that message
        // and removes it, so the ad is left as it was.
        if (getMainHandler().hasMessages(ACTION_VIEW_VISIBILITY_CHANGE)) {
            getMainHandler().removeMessages(ACTION_VIEW_VISIBILITY_CHANGE);
        } else {
            getMainHandler().obtainMessage(ACTION_VIEW_VISIBILITY_CHANGE, visible).sendToTarget();
        }
    }

    private static final int ACTION_VIEW_VISIBILITY_CHANGE = 0;

    private void applyVisibility(boolean visible) {
        if (visible) {
            // Fetches only when this position has no entry, so a second visible call for the same
            // position does nothing.
            if (!shownAds.get(adPosition, false)) {
                WidgetAd ad = fetchAd(adPosition);
                if (ad != null) {
                    shownAds.put(adPosition, true);

                    Bitmap bitmap = ad.getAdImageResource();

                    // bitmap 不为空才继续
                    if (bitmap != null) {
                        // Inflation happens only once a bitmap exists. adImageView and adMarkView
                        // remain null if the layout lacks those ids, and the checks below skip
                        // them.
                        inflateAdViews();
                        if (adImageView != null) {
                            adImageView.setImageBitmap(bitmap);
                            adImageView.setVisibility(VISIBLE);
                        }

                        // 角标设置
                        if (adMarkView != null) {
                            adMarkView.setVisibility(ad.needShowAdIcon() ? VISIBLE : GONE);
                        }
                    }
                } else {
                    // With no ad available, all children are dropped so no stale image stays
                    // visible.
                    removeAllViews();
                    adImageView = null;
                    adMarkView = null;
                }
            }
        } else {
            // On hide, the record for this position is cleared and the image and mark are blanked.
            // INVISIBLE keeps their space in the layout.
            if (isAdShown(adPosition)) {
                clearShown(adPosition);
                if (adImageView != null) {
                    adImageView.setImageBitmap(null);
                    adImageView.setVisibility(INVISIBLE);
                }

                // 角标设置
                if (adMarkView != null) {
                    adMarkView.setVisibility(INVISIBLE);
                }
            }
        }
    }

    private void inflateAdViews() {
        // Inflates only when a layout is set and the view is empty, so repeated visible calls do
        // not inflate it twice.
        if (layoutId != -1 && getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            adImageView = (ImageView) findViewById(R.id.ad_image);
            adMarkView = (ImageView) findViewById(R.id.ad_mark);
        }
    }

    private static WidgetAd fetchAd(int adPosition) {
        return AdManager.getInstance().getWidgetAd(12);
    }


    /**
     * Deleting the entry lets the next visible apply for this position fetch an ad again, in any
     * instance.
     */
    public static void clearShown(int adPosition) {
        shownAds.delete(adPosition);
    }

    /**
     * 当前总是返回 false
     */
    public static boolean isAdShown(int adPosition) {
        return false;
    }
}
