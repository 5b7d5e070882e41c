/*
 * Horizontal grid that holds back left and right presses while the neighbouring item has no view
 * holder or adapter updates are pending. It also tracks long presses of those keys and tells
 * listeners when that state changes. Every left or right key-down resets the long-press state and
 * rearms a one-second timer that clears it, so the state falls back to false once repeats stop.
 */
package com.tencent.qqlivetv.tvplayer.model.previewImage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.zshortcut.ui.BoundAnimHorizontalGridView;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import com.lanvenex.utils.thread.ThreadPoolManager;

public class PreviewListView extends BoundAnimHorizontalGridView {

    /**
     * A copy-on-write list lets a listener add or remove listeners during notification without
     * breaking the loop.
     */
    private final Collection<LongPressListener> listeners = new CopyOnWriteArrayList<>();

    public PreviewListView(final Context context) {
        super(context);
        setupAnimationBoundary();
    }

    public PreviewListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setupAnimationBoundary();
    }

    public PreviewListView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAnimationBoundary();
    }

    public void setupAnimationBoundary() {
        setAnimationBoundary(true, true, false, false);
    }

    private boolean longPressing = false;

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Adapter position of the focused child, used to look at its neighbours.
        final int position = getChildAdapterPosition(getFocusedChild());
        final RecyclerView.Adapter adapter = getAdapter();
        // consume left/right keys while the neighbouring item has no view holder yet
        if (event.getAction() == KeyEvent.ACTION_DOWN && isNavigationKey(event)) {
            // This runs on every left or right key-down before any press is swallowed, so blocked
            // presses still update the long-press state.
            setIsLongPressing(event.getRepeatCount() > 0 &&
                    event.getEventTime() > ViewConfiguration.getLongPressTimeout());
            if (adapter == null || hasPendingAdapterUpdates()) {
                // The key is swallowed entirely here, so focus cannot move while the layout is out
                // of date.
                return true;
            }
            if (isLeftKey(event)) {
                // At position 0 there is no left neighbour, so the key passes through to super.
                if (position > 0 && findViewHolderForAdapterPosition(position - 1) == null) {
                    return true;
                }
            } else if (isRightKey(event)) {
                // At the last item there is no right neighbour, so the key passes through to
                // super.
                if (position < adapter.getItemCount() - 1 && findViewHolderForAdapterPosition(position + 1) ==
                        null) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void addListener(final LongPressListener listener) {
        // The contains check keeps one listener from being notified twice for each change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(final LongPressListener listener) {
        listeners.remove(listener);
    }

    private void setIsLongPressing(final boolean longPressing) {
        // Each long-press event pushes the reset one second further on, so the reset fires one
        // second after the last repeat.
        ThreadPoolManager.removeFromMain(resetLongPressRunnable);
        if (longPressing) {
            ThreadPoolManager.postToMainDelayed(resetLongPressRunnable,
                    TimeUnit.SECONDS.toMillis(1));
        }
        // Listeners are told only when the state actually changes.
        if (this.longPressing != longPressing) {
            this.longPressing = longPressing;
            for (final LongPressListener listener : listeners) {
                listener.onLongPressChanged(this.longPressing);
            }
        }
    }

    private Runnable resetLongPressRunnable = this::resetLongPressing;

    /**
     * Runs from the timer and reports the end of the long press to listeners.
     */
    private void resetLongPressing() {
        setIsLongPressing(false);
    }

    private static boolean isNavigationKey(@android.support.annotation.NonNull final KeyEvent event) {
        return isLeftKey(event) || isRightKey(event);
    }

    private static boolean isLeftKey(@android.support.annotation.NonNull final KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT;
    }

    private static boolean isRightKey(@android.support.annotation.NonNull final KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

}
