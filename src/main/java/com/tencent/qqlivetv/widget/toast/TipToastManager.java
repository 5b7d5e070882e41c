/*
 * Shows tip toasts one at a time from a FIFO queue, with every queue change driven through a
 * main-looper handler. addToast and cancelToast only post messages. The handler queues new toasts,
 * shows the next one when nothing is on screen, and for toasts without animation schedules a
 * timeout that removes the view and moves on to the next. displayView attaches the view to the
 * toast's content layout, or asks the toast to retry through scheduleRun when the view, the layout
 * or the layout's size is not ready.
 */
package com.tencent.qqlivetv.widget.toast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.utils.log.TvLog2;

import java.util.LinkedList;
import java.util.List;

public class TipToastManager {

    /**
     * Message codes. The handler turns some messages into other codes and re-dispatches them in
     * place, so a cancel runs the timeout step, and the timeout step runs the show step.
     */
    private static final int CMD_ADD_TOAST = 1;
    private static final int CMD_EXE_TOAST = 2;
    private static final int CMD_CANCEL_TOAST = 4;
    private static final int CMD_EXE_TOAST_OVER_TIME = 8;

    /**
     * FIFO of toasts waiting to be shown; enqueue keeps it free of duplicates.
     */
    private List<ToastAnimator> pendingToasts = new LinkedList<>();

    /**
     * The toast on screen, or null when nothing is showing; showNext refuses to start another
     * while this is set.
     */
    private ToastAnimator currentToast = null;

    private Handler handler;

    private TipToastManager() {
        // Overriding dispatchMessage, rather than handleMessage, lets a case change msg.what and
        // call dispatchMessage again to chain straight into another case.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case CMD_ADD_TOAST: {
                        TvLog2.debug(TAG, "CMD_ADD_TOAST");
                        boolean added = enqueue((ToastAnimator) msg.obj);
                        // A duplicate add, or an add while another toast is showing, stops here;
                        // otherwise control falls into CMD_EXE_TOAST.
                        if (!added || currentToast != null) {
                            return;
                        }
                        // Intentional fall through: show it right away if nothing is showing
                    }
                    case CMD_EXE_TOAST: {
                        if (showNext()) {
                            TvLog2.info(TAG, "CMD_EXE_TOAST");
                            // schedule the timeout only if there is no animation
                            if (currentToast != null && !currentToast.hasAnimation()) {
                                // Clears any earlier timeout so at most one is queued, then times
                                // out after the toast's total duration.
                                removeMessages(CMD_EXE_TOAST_OVER_TIME);
                                sendEmptyMessageDelayed(CMD_EXE_TOAST_OVER_TIME, currentToast.getTotalToastDuration());
                            }
                        }
                        return;
                    }
                    case CMD_EXE_TOAST_OVER_TIME: {
                        TvLog2.debug(TAG, "CMD_EXE_TOAST_OVER_TIME");
                        if (currentToast != null) {
                            currentToast.removeView();
                            currentToast = null;
                        }
                        // Reuses the same message and dispatches it at once, so the next pending
                        // toast is shown in this same turn.
                        msg.what = CMD_EXE_TOAST;
                        dispatchMessage(msg);
                        return;
                    }
                    case CMD_CANCEL_TOAST: {
                        ToastAnimator toast = (ToastAnimator) msg.obj;
                        // A toast still waiting only needs to leave the queue; the rest runs only
                        // when it is the one on screen.
                        pendingToasts.remove(toast);
                        if (currentToast != toast) {
                            return;
                        }
                        TvLog2.error(TAG, "CMD_CANCEL_TOAST");
                        // Stops the pending timeout and the toast's own run and animation before
                        // the timeout step detaches the view and shows the next toast.
                        removeMessages(CMD_EXE_TOAST_OVER_TIME);
                        toast.cancelRun();
                        toast.stopAnimation();
                        toast.resetAnimation();
                        toast.isShowing = false;
                        msg.what = CMD_EXE_TOAST_OVER_TIME;
                        dispatchMessage(msg);
                        return;
                    }
                    default:
                        break;
                }
            }
        };
    }

    public static TipToastManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        /**
         * Holder idiom: the instance is created when getInstance first loads this class, and the
         * handler it creates is bound to the main looper.
         */
        private static final TipToastManager INSTANCE = new TipToastManager();
    }

    void addToast(ToastAnimator toast) {
        if (toast == null) {
            return;
        }
        // Only posts a message, so callers on any thread defer the queue change to the main
        // looper.
        Message.obtain(handler, CMD_ADD_TOAST, toast).sendToTarget();
    }

    void cancelToast(ToastAnimator toast) {
        if (toast == null) {
            return;
        }
        Message.obtain(handler, CMD_CANCEL_TOAST, toast).sendToTarget();
    }

    public void clearAll() {
        // cancel all pending command
        handler.removeCallbacksAndMessages(null);
        // Removing every queued message also drops the scheduled timeout, and a null currentToast
        // lets the next add show at once.
        currentToast = null;
        pendingToasts.clear();
    }

    public boolean isToastPending(ToastAnimator toast) {
        // True while an add for this toast is still queued, while it waits in the queue, or while
        // it is the current toast.
        boolean isPending = handler.hasMessages(CMD_ADD_TOAST, toast);
        isPending = isPending || pendingToasts.contains(toast);
        isPending = isPending || (currentToast == toast);
        return isPending;
    }

    /**
     * @return true if the toast was newly queued
     */
    private boolean enqueue(ToastAnimator toast) {
        if (toast == null) {
            return false;
        }
        // Re-adding a queued toast returns false without calling applyPending again.
        if (pendingToasts.contains(toast)) {
            return false;
        }
        pendingToasts.add(toast);
        toast.applyPending();
        return true;
    }

    private boolean showNext() {
        if (pendingToasts.size() <= 0) {
            return false;
        }
        if (currentToast != null) {
            return false;
        }
        // Pops toasts in order until one yields a view; a toast whose getOrCreateView returns null
        // is dropped from the queue.
        while (pendingToasts.size() > 0) {
            // remove pending
            currentToast = pendingToasts.remove(0);
            View view = currentToast.getOrCreateView();
            // found toast to show
            if (view != null) {
                show(view, currentToast);
                return true;
            }
        }
        // clear last toast changes
        if (currentToast != null) {
            // Here currentToast is the last popped toast, whose view was null; it is cleared so a
            // later add can start showing again.
            currentToast.removeView();
            currentToast = null;
        }
        return false;
    }

    private void show(@Nullable View view, ToastAnimator toast) {
        displayView(view, toast, false);
    }

    /**
     * show the view in the toast's content layout, or schedule another run when it cannot be shown yet
     *
     * @param force skip the content layout size check
     */
    void displayView(@Nullable View view, ToastAnimator toast, boolean force) {
        TvLog2.info(TAG, "doShow");
        FrameLayout contentLayout = toast.getContentLayout();
        // Without a view or a layout to put it in, the toast is asked to run again later through
        // scheduleRun.
        if (view == null || contentLayout == null) {
            toast.scheduleRun();
            return;
        }
        // ensure the contentLayout have size so that position can be set
        if (contentLayout.getWidth() <= 0 || contentLayout.getHeight() <= 0) {
            // A layout not yet measured has no size to position against, so without force the show
            // is deferred to a later run.
            if (!force) {
                toast.scheduleRun();
                return;
            }
        }
        // The view's own layout params win; the toast's layoutParams are used only for a view that
        // has none.
        final ViewGroup.LayoutParams lp = view.getLayoutParams() != null ? view.getLayoutParams() : toast.layoutParams;

        // add view to contentLayout if not yet
        if (view.getParent() != contentLayout) {
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // A view can have only one parent, so it is detached from its old one before
                // addView.
                parent.removeViewInLayout(view);
            }
            contentLayout.addView(view, lp);
        }
        view.setVisibility(View.VISIBLE);

        // Any running animation is stopped first; with no animation, progress 1 puts the toast
        // straight into its final shown state.
        toast.stopAnimation();
        if (toast.hasAnimation()) {
            toast.show();
        } else {
            toast.applyAnimationProgress(1f);
        }
    }

    private static final String TAG = "TipToastManager";
}
