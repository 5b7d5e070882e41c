/*
 * Provides the shared base for status bar item view models. It holds the parent StatusbarLayout,
 * the report page and item ids, a weak Activity reference, an optional EventBus, a showType, and
 * visibility flags that subclasses read. onLifecycleEvent routes lifecycle events to overridable
 * hooks, and onResume and onStop toggle resumed. setCount changes visibility and also applies the
 * value to a Container parent. Subclasses build their views in createView and call
 * super.onItemShowEvent first; a true result comes only when showType is 0 and tells them to stop.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewParent;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.ItemModel;
import com.tencent.qqlivetv.model.item.StyleManager;
import com.tencent.qqlivetv.statusbar.event.ItemShowEvent;
import com.tencent.qqlivetv.statusbar.view.Container;
import com.tencent.qqlivetv.statusbar.view.StatusbarLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseStatusbarItemViewModel
 * 状态栏ItemViewModel抽象类,提供各种生命周期管理
 *
 * @param <T> 绑定的数据类型
 */
public abstract class BaseStatusbarItemViewModel<T> extends StyledViewModel<T> {
    // 状态栏父容器View
    protected StatusbarLayout statusbarLayout;
    //页面ID
    protected String reportPageId;
    // 是否处理选中状态
    protected boolean selected = false;
    // 是否需要显示
    protected boolean showable = false;
    // 是否长期显示
    protected boolean keepShown = false;

    //是否处于resume阶段
    protected boolean resumed = false;
    //展示时间
    protected int showType = 0;
    //小标签
    protected String reportItemId;
    //是否自动判断展示时机
    protected boolean autoShow = true;
    //是否被事件隐藏起来的
    protected boolean hiddenByEvent = false;
    //是否允许显示
    protected boolean showAllowed = true;
    /**
     * Created lazily by getHandler on the main looper; subclasses post delayed work through it.
     */
    protected Handler mainHandler;
    /**
     * Set only by init, so it stays null for instances built through the constructors alone;
     * subclasses null-check it before posting or registering.
     */
    protected EventBus eventBus;
    /**
     * Weak, so the view model does not keep the Activity alive; getActivity returns null once the
     * Activity has been collected.
     */
    private WeakReference<Activity> activityRef;
    //原View
    private View originalView;

    /**
     * Stores whatever getItemView returns at construction as the container view and starts
     * disabled; setItemView can replace that view later.
     */
    public BaseStatusbarItemViewModel(StatusbarLayout statusbarLayout, String pageId, Activity activity) {
        this.statusbarLayout = statusbarLayout;
        this.reportPageId = pageId;
        activityRef = new WeakReference<>(activity);
        originalView = getItemView();
        setEnabled(false);
    }

    /**
     * Passes a null layout and a null activity, so init must supply them before onFocusChange,
     * which dereferences statusbarLayout.
     */
    public BaseStatusbarItemViewModel() {
        this(null, "", null);
    }

    /**
     * Overwrites the constructor values and is the only place eventBus and showType are assigned.
     * Call it before attaching, so subclasses find the bus when they register in attachLifecycle.
     */
    public void init(StatusbarLayout statusbarLayout, String pageId, Activity activity, EventBus eventBus, int showType) {
        this.statusbarLayout = statusbarLayout;
        this.reportPageId = pageId;
        activityRef = new WeakReference<>(activity);
        this.eventBus = eventBus;
        this.showType = showType;
    }

    @Override
    protected ItemData getStyleSheetInfo() {
        //样式装配
        return createModel();
    }

    /**
     * Fires onSelectedChanged only on a real change, so repeated calls with the same value do not
     * rerun the subclass alpha updates.
     */
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            onSelectedChanged(selected);
        }
    }

    public void setShowable(boolean showable) {
        this.showable = showable;
    }

    public void setKeepShown(boolean keepShown) {
        this.keepShown = keepShown;
    }

    public void setLabel(String label) {
        this.reportItemId = label;
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        super.onFocusChange(view, gainFocus);
        // Passes the focus state to the whole status bar; statusbarLayout must be non-null here.
        statusbarLayout.setGlobalHighlight(gainFocus);
    }

    protected void onSelectedChanged(boolean selected) {
    }

    //子类可覆写，处理展示提示
    public void onVisibilityHint(boolean visible) {
    }

    protected Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Builds the main-looper Handler on the first call and then always returns that instance, so
     * removeCallbacks in subclasses reaches runnables posted earlier.
     */
    public final Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Requests these five events plus whatever the superclass adds; ON_CREATE is requested but
     * falls to the default branch of onLifecycleEvent.
     */
    @Override
    public void addLifecycleEvents(@NonNull List<TVLifecycle.EventType> eventList) {
        eventList.add(TVLifecycle.EventType.ON_CREATE);
        eventList.add(TVLifecycle.EventType.ON_RESUME);
        eventList.add(TVLifecycle.EventType.ON_STOP);
        eventList.add(TVLifecycle.EventType.ON_DESTROY);
        eventList.add(TVLifecycle.EventType.ON_ACTIVITY_RESULT);
        super.addLifecycleEvents(eventList);
    }

    @Override
    public void onLifecycleEvent(LifecycleOwner source, TVLifecycle.Event event) {
        TvLog2.debug("ssb-ItemViewModel", "onEvent:event=" + event.getType());
        switch (event.getType()) {
            case ON_RESUME:
                onResume();
                break;
            case ON_STOP:
                onStop();
                break;
            case ON_DESTROY:
                onDestroy();
                break;
            case ON_ACTIVITY_RESULT:
                onActivityResultEvent(event);
                break;
            default:
                break;
        }
    }


    protected void onStop() {
        resumed = false;
    }

    protected void onResume() {
        resumed = true;
    }

    protected void onDestroy() {

    }

    protected ItemModel createModel() {
        return StyleManager.getInstance().getStatusBarStyle(getPageType(), getPageName());
    }

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return super.createStyleSheet();
    }

    @Override
    public float getFocusScale() {
        return 1.02f;
    }

    /**
     * Returns true only when showType is 0, which subclasses treat as handled and stop. Any other
     * showType returns false, so the subclass evaluates the event itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public boolean onItemShowEvent(ItemShowEvent event) {
        if (showType == 0) {
            return true;
        }
        return false;
    }

    protected void setItemView(View view) {
        originalView = view;
    }

    public View getContainerView() {
        return originalView;
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the item view. When the
     * direct parent is a Container view, the parent gets the same value, so the slot collapses
     * with its content. Without an item view it does nothing.
     */
    public void setCount(int count) {
        if (getItemView() != null) {
            getItemView().setVisibility(count);
            ViewParent parent = getItemView().getParent();
            //同时设置父容器的可见性
            if (parent != null && parent instanceof Container && parent instanceof View) {
                ((View) parent).setVisibility(count);
            }
        }
    }

    /**
     * Reports GONE when no item view exists yet, so an unbuilt item reads as hidden.
     */
    public int getItemVisibility() {
        if (getItemView() != null) {
            return getItemView().getVisibility();
        }
        return View.GONE;
    }

    public void setAutoShow(boolean value) {
        autoShow = value;
    }

    public void setShowAllowed(boolean showAllowed) {
        this.showAllowed = showAllowed;
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
    }

    protected void onActivityResultEvent(TVLifecycle.Event event) {

    }
}
