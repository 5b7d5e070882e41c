/*
 * Forwards the start of a long-press scroll to a fragment held only weakly, marking it as
 * scrolling; the stop callback does nothing.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.video.widget.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * 辅助LongPressScrolling和BaseFragment的关联
 */
public class WeakDialogListener implements LongPressScrolling.LongPressListener {
    private WeakReference<BaseFragment> widgetRef;

    public WeakDialogListener(BaseFragment fragment) {
        this.widgetRef = new WeakReference<>(fragment);
    }

    @Override public void onScrollStart() {
        BaseFragment fragment = widgetRef.get();
        // A collected fragment makes the callback a no-op.
        if (fragment == null) return;
        fragment.setScrolling(true);
    }

    @Override public void onScrollStop() {

    }
}
