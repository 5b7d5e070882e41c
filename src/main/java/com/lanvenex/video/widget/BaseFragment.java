/*
 * Tracks a single "shown" flag that combines the resumed state, the user-visible hint, the hidden
 * flag and the parent's state. Each change of that flag is pushed into the TV lifecycle and the
 * onShow/onHide hooks. onResume, setUserVisibleHint and onHiddenChanged call updateShowState,
 * which recurses into child BaseFragments so a nested page follows its parent; onPause calls
 * setShown directly. Key events arrive from the activity through registration in onAttach and
 * removal in onDetach. Scrolling state is mirrored to the page scroll listener.
 */
package com.lanvenex.video.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner2;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;

import java.lang.ref.WeakReference;

/**
 * 页面 Fragment 的基类：带 TVLifecycle（恢复后显示时 ON_SHOW，暂停前 ON_HIDE），
 * 向所在 Activity 注册按键监听，并记录页面是否在滚动。
 * <p>
 * 显示 = 已恢复、对用户可见（ViewPager 选中）、未被隐藏，且父 Fragment 也在显示。显示状态变化时调用
 * {@link #onShow()} / {@link #onHide()}；对用户可见性变化时调用 {@link #onEnter()} / {@link #onLeave()}；
 * 取消隐藏时调用 {@link #onVisible()}。
 */
public class BaseFragment extends Fragment implements LifecycleOwner, PageScrollable,
        FragmentKeyEventListener {

    /**
     * 页面滚动状态的接收方，也可告知页面它自身是否在滚动；页面切换频道时由它更换前景图和背景。
     */
    public interface PageScrollListener {
        boolean isScrolling();

        void onPageScrollStateChanged(int state);

        void onChangeForeground(@Nullable String url, int position);

        void onChangeBackground(String url);

        void onChangeBackground(@NonNull Drawable drawable);
    }

    private final LifecycleOwner2 tvLifecycle = new LifecycleOwner2(this, getLifecycle());
    private final WeakReference<LifecycleOwner> ownerRef = new WeakReference<LifecycleOwner>(this);

    protected PageScrollListener backgroundListener;
    private OnPageScrollListener onPageScrollListener;
    private boolean scrolling = false;
    /**
     * This is the cached show state. setShown compares against it so the hooks fire once per real
     * change, not on every recompute.
     */
    private boolean shown = false;

    @NonNull
    @Override
    public TVLifecycle getTVLifecycle() {
        return tvLifecycle;
    }

    @NonNull
    @Override
    public WeakReference<LifecycleOwner> getTVLifecycleOwnerRef() {
        return ownerRef;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // Only an activity implementing FragmentKeyEventDispatcher gets this fragment registered;
        // with any other activity, no listener is added.
        if (activity instanceof FragmentKeyEventDispatcher) {
            ((FragmentKeyEventDispatcher) activity).addFragmentKeyeventListener(this);
        }
    }

    @Override
    public void onDetach() {
        // Removal runs before super.onDetach, mirroring registration after super.onAttach, so the
        // same activity that added the listener removes it.
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentKeyEventDispatcher) {
            ((FragmentKeyEventDispatcher) activity).removeFragmentKeyeventListener(this);
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateShowState();
    }

    @Override
    public void onPause() {
        // The show state is cleared before the base pause runs. Child fragments are not walked
        // here; each child's own onPause clears its own state.
        setShown(false);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The change is read before super stores the new hint, so onEnter and onLeave fire only on
        // a real flip. For example, calling setUserVisibleHint(true) twice calls onEnter once.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed) {
            if (isVisibleToUser) {
                onEnter();
            } else {
                onLeave();
            }
        }
        updateShowState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        }
        updateShowState();
    }

    /**
     * 重新计算显示状态并通知自己和子 Fragment。
     */
    protected void updateShowState() {
        // Example: a resumed, unhidden page in a ViewPager that is not the selected page has a
        // false user-visible hint, so it stays not shown.
        setShown(isResumed() && getUserVisibleHint() && !isHidden() && isParentShown());
        // Children are walked only while the fragment is added, because getChildFragmentManager
        // throws on a fragment that has no host.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseFragment) {
                    ((BaseFragment) child).updateShowState();
                }
            }
        }
    }

    private boolean isParentShown() {
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) {
            return ((BaseFragment) parent).isShow();
        }
        // A parent that is not a BaseFragment is judged by its own resumed, hint and hidden flags,
        // without looking further up. A fragment with no parent counts as having a shown parent.
        return parent == null || (parent.isResumed() && parent.getUserVisibleHint() && !parent.isHidden());
    }

    private void setShown(boolean show) {
        if (shown == show) {
            return;
        }
        shown = show;
        // The TV lifecycle is told before the hooks run, so its observers see the change ahead of
        // subclass code.
        tvLifecycle.onVisibilityChanged(show);
        if (show) {
            onShow();
        } else {
            onHide();
        }
    }

    @Override
    public boolean isShow() {
        return shown;
    }

    /** 页面开始对用户显示。 */
    public void onShow() {
    }

    /** 页面不再对用户显示。 */
    public void onHide() {
    }

    /** 页面被选为当前页（对用户可见）。 */
    public void onEnter() {
    }

    /** 页面不再是当前页。 */
    public void onLeave() {
    }

    /** 页面取消隐藏。 */
    public void onVisible() {
    }

    /**
     * 页面的内容行是否被隐藏（Fragment 处于隐藏状态时）。
     */
    public boolean isRowHidden() {
        return isHidden();
    }

    /**
     * 由所在 Activity 在内存紧张时转发。
     */
    public void onTrimMemory(int level) {
        onTrimMemoryLevel(level);
    }

    public void onTrimMemoryLevel(int level) {
    }

    @Override
    public boolean isActive() {
        return isShow();
    }

    /**
     * 所在 Activity 把按键交给当前显示的页面，由 {@link #dispatchKeyEvent(KeyEvent)} 处理。
     */
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return dispatchKeyEvent(event);
    }

    /**
     * 页面自己的按键处理，返回 true 表示已处理；默认不处理。
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public void setPageScrollListener(PageScrollListener listener) {
        this.backgroundListener = listener;
    }

    public PageScrollListener getPageScrollListener() {
        return backgroundListener;
    }

    /**
     * 页面数据就绪，之后的滚动状态交给 listener。
     */
    public void onDataReady(PageScrollListener listener) {
        // This sets the same field as setPageScrollListener, so each call replaces the listener
        // set by the other.
        this.backgroundListener = listener;
    }

    public void setOnPageScrollListener(OnPageScrollListener listener) {
        this.onPageScrollListener = listener;
    }

    @Override
    public OnPageScrollListener getOnPageScrollListener() {
        return onPageScrollListener;
    }

    @Override
    public void setScrolling(boolean isScroll) {
        // Repeated values are ignored, so the listener hears only transitions: 1 for scrolling and
        // 0 for idle.
        if (scrolling == isScroll) {
            return;
        }
        scrolling = isScroll;
        if (backgroundListener != null) {
            backgroundListener.onPageScrollStateChanged(isScroll ? 1 : 0);
        }
    }

    /**
     * 自己在滚动，或外层页面在滚动。
     */
    @Override
    public boolean isScrolling() {
        return scrolling || (backgroundListener != null && backgroundListener.isScrolling());
    }

    @Override
    public boolean isLongScrolling() {
        return false;
    }
}
