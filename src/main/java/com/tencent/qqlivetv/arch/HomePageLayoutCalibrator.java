/*
 * Drives the home page's vertical slide between the status bar and the content rows on top of
 * LayoutCalibrator, which moves children by id using per-id offsets and one shared translation.
 * The constructor registers those offsets. After that, every focus change in the container decides
 * whether to jump or animate back to the status bar position. The base class's pre-draw pass
 * reports when a view crosses its visibility threshold, and changes for the status bar are
 * forwarded to registered StatusBarListeners.
 */
package com.tencent.qqlivetv.arch;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;

import java.util.LinkedList;

/**
 * Class <code>HomePageLayoutCalibrator</code> is a class used to operate
 * home page views.
 */
@MainThread
public final class HomePageLayoutCalibrator extends LayoutCalibrator {

    /**
     * 600 dp converted to pixels once, when the class loads.
     */
    public static final int defaultWidth = DensityUtils.dpToPx(600.0F);

    /**
     * Maps view ids to readable names, used only to build debug log text.
     */
    private static final SparseArray < String > viewIdNames = new SparseArray<>();

    static {
        viewIdNames.put(R.id.tv_status_bar, "R.id.tv_status_bar");
        viewIdNames.put(R.id.ad_content, "R.id.ad_content");
        viewIdNames.put(R.id.home_content, "R.id.home_content");
        viewIdNames.put(R.id.home_content_elder, "R.id.home_content_elder");
        viewIdNames.put(R.id.tv_content, "R.id.tv_content");
    }

    /**
     * Kept in registration order; addListener skips a listener that is already present.
     */
    private final LinkedList < StatusBarListener > listeners = new LinkedList<>();
    /**
     * Stored by setCallback; CalibratorCallback declares no methods.
     */
    private CalibratorCallback callback;

    /**
     * The container's focused direct child as of the previous focus change; null before the first
     * change.
     */
    @Nullable
    private View lastFocusedChild = null;

    /**
     * Callback Interface
     */
    public interface CalibratorCallback {
    }

    /**
     * Listener notified when the status bar shows or hides
     */
    public static class StatusBarListener {
        public void onStatusBarShow() {
        }

        public void onStatusBarHide() {
        }
    }

    /**
     * Ctor
     *
     * @param container container that is used to translate elements in translateY
     */
    public HomePageLayoutCalibrator(@NonNull ViewGroup container) {
        super(container);
        // Fires on any focus change in the window's view tree. The old and new views are ignored
        // because onFocusChanged reads the container's direct focused child instead.
        container.getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> onFocusChanged());
        // With a status bar offset of 0, the translate(-offset) below asks for translation 0,
        // which is already current, so nothing moves. The content ids sit 106 dp lower. ad_content
        // gets no offset, so the base pass never moves it.
        setOffset(R.id.tv_status_bar, DensityUtils.dpToPx(0.0F));
        setOffset(R.id.home_content, DensityUtils.dpToPx(106.0F));
        setOffset(R.id.home_content_elder, DensityUtils.dpToPx(106.0F));
        setOffset(R.id.tv_content, DensityUtils.dpToPx(106.0F));

        // move out
        translate(-getOffset(R.id.tv_status_bar));
    }

    /**
     * Registers listener, added listener will be notified automatically
     *
     * @param listener Registered listener
     */
    public void addListener(StatusBarListener listener) {
        // contains() uses equals() and scans the whole list.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    protected String getViewName(int id) {
        // Unknown ids fall back to the base name, which is the numeric id as a string.
        String name = viewIdNames.get(id);
        if (name != null) {
            return name;
        }
        return super.getViewName(id);
    }

    @Override
    protected void onVisibilityChanged(int id, boolean shown) {
        if (DEBUG) {
            TvLog2.debug("HomePageLayoutCalibrator",
                    "onVisibilityChanged() called with: id = [" + getViewName(id) + "], visible = [" + shown + "]");
        }

        // The id test sits inside the loop, so only status bar changes reach listeners; other ids
        // iterate without effect.
        for (StatusBarListener listener : listeners) {
            if (id == R.id.tv_status_bar) {
                if (shown) {
                    listener.onStatusBarShow();
                } else {
                    listener.onStatusBarHide();
                }
            }
        }
    }

    /**
     * Hook for status bar toggling, does nothing here
     */
    public void onStatusBarToggled(boolean upward) {
    }


    /**
     * Public and separate from the base class's private updateChildren, which cannot be
     * overridden; this one only calls the empty onStatusBarToggled hook.
     */
    public void updateChildren() {
        onStatusBarToggled(false);
    }


    public void moveStatusBar(boolean upward) {
        setStatusBarVisible(upward);
    }

    public void collapseStatusBar() {
        setStatusBarVisible(false);
    }

    /**
     * Passes the flag as showView's "now" argument with align true, so both values target minus
     * the status bar offset. For example, with translation at -106 px and offset 0, true calls
     * translate(0) at once. False animates linearly, since the difference of +106 is positive, for
     * 0.6 × 106 ≈ 63 ms.
     */
    public void setStatusBarVisible(boolean visible) {
        showView(R.id.tv_status_bar, true, visible, null);
    }

    /**
     * Reads the base class's visibleStates, refreshed in its pre-draw pass. The status bar counts
     * as visible when top + height/4 ≤ container height and bottom − height/4 > 0.
     */
    public boolean isStatusBarVisible() {
        return isViewShown(R.id.tv_status_bar);
    }

    /**
     * Returns false regardless of the animator; isAnimating reads the animator's real state.
     */
    public boolean isTransitioning() {
        return false;
    }

    /**
     * Targets minus the tv_content offset (106 dp); true jumps there, false animates.
     */
    public void moveContent(boolean upward) {
        showView(R.id.tv_content, true, upward, null);
    }

    public void setCallback(CalibratorCallback callback) {
        this.callback = callback;
    }

    private void onFocusChanged() {
        View focusedChild = container.getFocusedChild();
        // Reference comparison, so moving focus inside the same direct child does nothing.
        if (focusedChild != lastFocusedChild) {
            if (focusedChild == null || focusedChild.getId() != R.id.tv_status_bar) {
                // Focus left the status bar or moved between other children. The move snaps when
                // there was no previous child or the previous one was ad_content, and animates
                // otherwise. For example, going from ad_content to home_content calls
                // moveStatusBar(true), which runs translate(0) at once.
                moveStatusBar(lastFocusedChild == null || lastFocusedChild.getId() == R.id.ad_content);
            } else {
                // Focus landed on the status bar; it snaps only when nothing was focused before.
                setStatusBarVisible(lastFocusedChild == null);
            }
        }
        lastFocusedChild = focusedChild;
    }
}
