package com.tencent.qqlivetv.utils;

import com.lanvenex.video.widget.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * Marks a page as scrolling while its list scrolls on a held key, so that its items hold back
 * work that scrolling would waste.
 */
public class LongScrollingHandler implements LongPressScrolling.LongPressListener {
    private final WeakReference<BaseFragment> fragmentRef;

    public LongScrollingHandler(BaseFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onScrollStart() {
        BaseFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.setScrolling(true);
        }
    }

    @Override
    public void onScrollStop() {
        BaseFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.setScrolling(false);
        }
    }
}
