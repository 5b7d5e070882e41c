/*
 * Abstract base for item view models: a subclass inflates its view in createView and passes the
 * root to bindView, which stores it and publishes focus and state flags to the view's data
 * binding. Incoming data goes through parseData and convertData, is checked by accepts or
 * acceptStruct, and is shown by setData and updateViewData. Attaching a lifecycle registers the
 * view listeners and, while the owner is showing, starts image loads. Scroll, show and hide events
 * then pause and resume the loads that subclasses gather in collectRequests. Clicks, long clicks,
 * hover and focus are forwarded to optional external listeners, which every detach clears.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.ObservableArrayMap;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.JceConverter;
import com.tencent.qqlivetv.arch.LifecycleAwareComponent;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.arch.util.FocusAnimUtils;
import com.tencent.qqlivetv.arch.util.ImageRequestScheduler;
import com.tencent.qqlivetv.arch.util.VoiceKeyHelper;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;
import com.tencent.qqlivetv.arch.yjviewutils.Recyclable;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * View Model基类
 */
public abstract class BaseViewModel<T> extends LifecycleAwareComponent
        implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnHoverListener, View.OnLongClickListener,
        VoiceKeyHelper.Listener {
    /**
     * Boxed value stored for every flag that is on, so the map never holds false.
     */
    private static final Boolean TRUE = true;
    /**
     * Boxed keys 0 to 6, cached so setStateFlag and getStateFlag reuse the same Integer objects;
     * an index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    private static final Integer[] INDEX_KEYS = new Integer[7];

    static {
        INDEX_KEYS[0] = 0;
        INDEX_KEYS[1] = 1;
        INDEX_KEYS[2] = 2;
        INDEX_KEYS[3] = 3;
        INDEX_KEYS[4] = 4;
        INDEX_KEYS[5] = 5;
        INDEX_KEYS[6] = 6;
    }

    /**
     * Holds only the flags that are currently on; a flag that is off has no entry, so a lookup for
     * it returns null. bindStates publishes this map to the binding, which observes it.
     */
    private ObservableArrayMap<Integer, Boolean> visibilityStates = new ObservableArrayMap<>();

    protected FocusScaleAnimation scaleAnimation;

    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private View.OnFocusChangeListener focusListener;
    private View.OnHoverListener hoverListener;
    private RecyclerView.RecycledViewPool recyclerListener;
    private boolean focusChangeEnabled = true;
    private float focusScale = 1.1f;
    private ItemInfo itemInfo;
    /**
     * Current focus as an observable; bindView binds it, and isFocused reads it.
     */
    public ObservableBoolean focusState = new ObservableBoolean(false);
    private View itemView;
    /**
     * True while the lifecycle owner is showing; resumeRequests will not start loads while it is
     * false.
     */
    private boolean visible = false;
    /**
     * When true, the next submitRequests receives initial=true; attachLifecycle sets it again.
     */
    private boolean initialLoad = true;
    /**
     * When true, the next submitRequests receives reload=true; onShow sets it again.
     */
    private boolean firstShow = true;
    /**
     * Set by registerListeners only when an item view exists, and cleared by unregisterListeners.
     */
    private boolean listenersAttached = false;
    /**
     * True when attachLifecycle did the registration itself, so detachLifecycle is the one that
     * must unregister.
     */
    private boolean needsRelease = false;
    /**
     * True after a submit and before the next cancel, so pauseRequests cancels only when loads
     * were submitted.
     */
    private boolean requestsPending = false;
    /**
     * Scratch list reused by submitRequests and cancelRequests and cleared after each pass.
     */
    private ArrayList<ImageSlideItem> pendingRequests = new ArrayList<>();
    private WeakReference<LifecycleOwner> lifecycleRef;
    /**
     * Flag 6 follows whether the item view is attached to a window, and onVisibilityChanged3
     * receives the same state.
     */
    @NonNull
    private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            setStateFlag(6, true);
            onVisibilityChanged3(true);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            setStateFlag(6, false);
            onVisibilityChanged3(false);
        }
    };

    public BaseViewModel() {

        visibilityStates.ensureCapacity(4);
    }

    public abstract void createView(@NonNull ViewGroup parent);

    /**
     * The default ignores viewType; ViewModelFactory passes a view code here.
     */
    @CallSuper public void createViewForType(@NonNull ViewGroup parent, int viewType) {
        createView(parent);
    }

    public View getItemView() {
        return this.itemView;
    }

    /**
     * createView must call this with the inflated root. registerListeners does nothing while
     * itemView is still null.
     */
    @CallSuper
    protected void bindView(View view) {
        this.itemView = view;
        bindStates();
        // getBinding returns null for a view that was not inflated through data binding;
        // focusState is then not published, and bindStates skips the state map the same way.
        ViewDataBinding binding = android.databinding.DataBindingUtil.getBinding(view);
        if (binding != null) {
            binding.setVariable(17, focusState);
        }
    }

    /**
     * @param data
     * @return 0 for not supported, 1 for supported, 3 for error
     */
    @WorkerThread
    public final <Data> int getItemType(Data data) {
        // Returns 3 when parsing gives null, 1 when accepts approves the parsed item, and 0
        // otherwise. Because the default accepts returns false, a subclass that does not override
        // it gets 0 for every non-null item.
        T item = parseData(data);
        if (item == null) {
            return 3;
        }
        else if (accepts(item)) {
            return 1;
        }
        return 0;
    }

    /**
     * The cast is unchecked, so a wrong type fails only later, where the value is used as T.
     */
    @WorkerThread
    @SuppressWarnings("unchecked")
    public <Data> T parseData(Data data) {
        return (T) convertData(data);
    }

    /**
     * Turns an item (ItemInfo, GridInfo, LineInfo or a struct) into the data this model shows; by
     * default the item itself.
     */
    @WorkerThread
    public <D> Object convertData(D data) {
        return data;
    }

    /**
     * Takes the converted data; false when this model cannot show it.
     */
    public boolean acceptStruct(T data) {
        return data != null;
    }

    /**
     * Shows the accepted data (through {@link #updateViewData}).
     */
    public void setData(T data) {
        updateViewData(data);
    }

    /**
     * Puts the data on the view.
     */
    public void updateViewData(T data) {
    }

    /**
     * Binds data that is already in the model's form, without conversion.
     */
    @SuppressWarnings("unchecked")
    public void bindStruct(Object data) {
        setData((T) data);
    }

    /**
     * Called after {@link #bindItemInfo} with the bound item: converts it and shows it.
     */
    protected void updateInfo(ItemInfo itemInfo) {
        bindConverted(itemInfo);
    }

    /**
     * Called after {@link #bindGridInfo} with the bound grid: converts it and shows it.
     */
    protected void updateInfo(GridInfo gridInfo) {
        bindConverted(gridInfo);
    }

    /**
     * Null or rejected data is dropped silently, and the view keeps its previous content.
     */
    private void bindConverted(Object item) {
        T data = parseData(item);
        if (data != null && acceptStruct(data)) {
            setData(data);
        }
    }

    public void bindGridInfo(GridInfo gridInfo) {
// do nothing
    }

    @CallSuper
    public void bindItemInfo(ItemInfo itemInfo) {
        setItemInfo(itemInfo);
    }

    @CallSuper
    public void bindData(T data) {
    }

    @CallSuper
    public void onConfigChanged(@Nullable String pageName, @Nullable UiType uiType,
                                @Nullable String styleId, @Nullable String moduleName) {
        // 可以重写该方法 实现 配置改变事件的监听
    }

    @CallSuper
    public void setItemInfo(ItemInfo info) {
        itemInfo = info;
    }

    @Nullable
    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    /**
     * Does nothing when no ItemInfo is bound.
     */
    protected void setAction(Action action) {
        if (itemInfo != null) {
            itemInfo.action = action;
        }
    }

    public Action getSubtitle() {
        return itemInfo == null ? null : itemInfo.action;
    }

    public ReportInfo getCount() {
        return itemInfo == null ? null : itemInfo.reportInfo;
    }

    /**
     * Returns a new list with zero or one element, never null.
     */
    public ArrayList<ReportInfo> getReportInfoList() {
        ReportInfo reportInfo = getCount();
        ArrayList<ReportInfo> values = new ArrayList<>();
        if (reportInfo != null) {
            values.add(reportInfo);
        }
        return values;
    }

    /**
     * itemInfo and itemInfo.view must be non-null, because their viewData is read directly.
     */
    public <T extends JceStruct> void loadViewData(ItemInfo itemInfo, final Class<T> clazz, final String dataType, final JceConverter.Callback2<T> callback) {
        JceConverter converter = new JceConverter();
        converter.convert(clazz, itemInfo.view.viewData, dataType, callback);
    }

    public void setFocusScale(float focusSale) {
        this.focusScale = focusSale;
    }

    public float getFocusScale() {
        return focusScale;
    }

    public void setFocusChangeEnabled(boolean enabled) {
        focusChangeEnabled = enabled;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // During a long scroll (flag 5) the scale animation and the selected state are skipped,
        // but focusState and the external listener are still updated. ON_SCROLLING_END replays the
        // skipped animation.
        if (focusChangeEnabled && !getStateFlag(5)) {
            applyFocusAnimation(view, focused);
        }
        focusState.set(focused);
        notifyFocusChange(view, focused);
    }

    private void applyFocusAnimation(View view, boolean focused) {
        view.setSelected(focused);
        FocusAnimUtils.animateFocus(view, focused, getFocusScale(), 300);
    }

    protected final void notifyFocusChange(View view, boolean focused) {
        if (focusListener != null) {
            focusListener.onFocusChange(view, focused);
        }
    }

    @Override
    public void onClick(View view) {
        Log.d("TVViewModel:", "TVViewModel:" + this);
        dispatchClick(view);
    }

    @Override
    public boolean onLongClick(View view) {
        return dispatchLongClick(view);
    }

    protected final void dispatchClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Without a listener it returns false, so the long click is not consumed.
     */
    protected final boolean dispatchLongClick(View view) {
        if (longClickListener != null) {
            return longClickListener.onLongClick(view);
        }
        return false;
    }

    @Override
    public boolean onHover(View view, MotionEvent motionEvent) {
        return dispatchHover(view, motionEvent);
    }

    protected final boolean dispatchHover(View view, MotionEvent motionEvent) {
        if (hoverListener != null) {
            return hoverListener.onHover(view, motionEvent);
        }
        return false;
    }

    /**
     * Registers listeners only if none are attached yet, and marks the registration as this
     * model's to release. It copies visibility and scroll state from the owner, where a null owner
     * counts as showing and not scrolling, and starts loads when showing.
     */
    @CallSuper
    @Override public void attachLifecycle(@Nullable LifecycleOwner owner) {
        if (!listenersAttached) {
            registerListeners();
            needsRelease = true; // 如果view已经侦听了，控制权交给外部,由外部释放listener
        }
        super.attachLifecycle(owner);
        visible = owner == null ? true : owner.isShow();
        lifecycleRef = owner == null ? null : owner.getTVLifecycleOwnerRef();

        // The next submitRequests is treated as the first one again.
        initialLoad = true; // 初始状态直接请求图片
        // A model attached in the middle of a scroll starts with flag 4 on, so resumeRequests
        // waits for ON_SCROLLING_END.
        setStateFlag(4, owner == null ? false : owner.isScrolling());
        setStateFlag(5, owner == null ? false : owner.isLongScrolling());

        if (visible) {
            onShow();
        }
    }

    @CallSuper
    @Override public void detachLifecycle(@Nullable LifecycleOwner owner) {
        // Hiding first cancels the pending image loads before the parent detaches.
        if (visible) {
            visible = false;
            onHide();
        }
        super.detachLifecycle(owner);
        // 在界面隐藏的时候恢复界面动画
        if (getItemView().isFocused() || focusState.get()) {
            // getItemView() must be non-null here. A focus loss is replayed to reset the scale
            // animation and focusState before the view is reused.
            onFocusChange(getItemView(), false);
        }

        lifecycleRef = null;
        // External listeners are dropped on every detach, so callers must set them again after
        // they re-attach.
        setClickListener(null); // 置空listener
        setLongClickListener(null); // 置空listener
        setFocusListener(null); // 置空listener
        setHoverListener(null); // 置空listener

        // Listeners that an outside caller registered stay in place, because needsRelease is false
        // in that case.
        if (listenersAttached && needsRelease) {
            needsRelease = false;
            unregisterListeners();
        }
    }

    ;

    /**
     * Makes this model the view's focus, click, hover, long-click and attach-state listener.
     */
    @CallSuper
    public void registerListeners() {
        if (itemView != null) {
            itemView.setOnFocusChangeListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnHoverListener(this);
            itemView.setOnLongClickListener(this);
            itemView.addOnAttachStateChangeListener(attachStateListener);
            listenersAttached = true;
        }
    }

    @CallSuper
    public void unregisterListeners() {
        if (itemView != null) {
            itemView.setOnFocusChangeListener(null);
            itemView.setOnClickListener(null);
            itemView.setOnLongClickListener(null);
            itemView.setOnHoverListener(null);
            itemView.removeOnAttachStateChangeListener(attachStateListener);
            listenersAttached = false;
        }
    }

    public void onViewCreated(@NonNull View view) {
    }

    protected WeakReference<LifecycleOwner> getLifecycleRef() {
        return lifecycleRef;
    }

    public final void bindStyle(@Nullable String pageName, @Nullable UiType uiType) {
        onConfigChanged(pageName, uiType, null, null);
    }

    public boolean accepts(T data) {
        return false;
    }

    /**
     * A call that would not change the flag returns early, so setPosition runs only on a real
     * change. For example, setStateFlag(4, true) twice stores key 4 and calls setPosition(4) once.
     * setStateFlag(4, false) then removes the key.
     */
    public void setStateFlag(int index, boolean on) {
        Integer key = INDEX_KEYS[index];
        boolean hasIt = false;
        if (visibilityStates.get(key) != null) {
            hasIt = visibilityStates.get(key);
        }
        if (hasIt == on) {
            return;
        }
        if (on) {
            visibilityStates.put(key, TRUE);
        }
        else {
            visibilityStates.remove(key);
        }
        setPosition(index);
    }

    /**
     * A missing key reads as false.
     */
    protected boolean getStateFlag(int index) {
        Integer key = INDEX_KEYS[index];
        Boolean v = visibilityStates.get(key);
        return v == null ? false : v;
    }

    /**
     * Hook that receives the index of a flag that just changed; it does nothing here.
     */
    protected void setPosition(int position) {

    }

    /**
     * Scroll start pauses loads. Scroll end restores the focus animation, clears both scroll flags
     * and resumes loads. Show and hide update the visible flag and call onShow or onHide.
     */
    @Override public void onLifecycleEvent(LifecycleOwner owner, TVLifecycle.Event event) {
        super.onLifecycleEvent(owner, event);
        switch (event.getType()) {
            case ON_SCROLLING_START:
                setStateFlag(4, true);
                pauseRequests();
                break;
            case ON_SCROLLING_END:
                // This must run before flag 5 is cleared, because it checks that flag to know an
                // animation was skipped. It animates the focused descendant instead of the root.
                if (isFocused() && getStateFlag(5) && getItemView().findFocus() != null) {
                    applyFocusAnimation(getItemView().findFocus(), true);
                }
                setStateFlag(4, false);
                setStateFlag(5, false);
                // 需要请求图片 *
                resumeRequests();
                break;
            case ON_LONG_SCROLLING_START:
                setStateFlag(5, true);
                break;
            case ON_SHOW:
                visible = true;
                onShow();
                break;
            case ON_HIDE:
                visible = false;
                onHide();
                break;
            default:
                break;
        }
    }

    /**
     * Marks the next submit as a reload and registers for voice keys until onHide.
     */
    public void onShow() {
        firstShow = true;
        resumeRequests();
        VoiceKeyHelper.addListener(this);
    }

    public void onHide() {
        // 需要释放图片 *
        pauseRequests();
        VoiceKeyHelper.removeListener(this);
    }

    /**
     * Loads start only when the model is visible and not scrolling. For example, an attach with a
     * visible, idle owner calls submitRequests(true, true); a later ON_SCROLLING_END calls
     * submitRequests(false, false).
     */
    public void resumeRequests() {
        if (!getStateFlag(4) && isVisible()) {
            submitRequests(initialLoad, firstShow);
            requestsPending = true;
            firstShow = false;
            initialLoad = false;
        }
    }

    /**
     * Does nothing unless loads were submitted since the last cancel.
     */
    public void pauseRequests() {
        if (requestsPending) {
            cancelRequests();
            requestsPending = false;
        }
    }

    /**
     * Items that report needRequest are queued on the shared ImageRequestScheduler; the rest are
     * only allowed to request.
     */
    protected void submitRequests(boolean initial, boolean reload) {
        if (getItemView() instanceof SpecifySizeView) {
            ((SpecifySizeView) getItemView()).setDrawMode(4);
        }
        collectRequests(pendingRequests);
        for (ImageSlideItem request : pendingRequests) {
            if (request.needRequest()) {
                ImageRequestScheduler.getInstance().addRequest(request);
            }
            else {
                request.setAllowRequest(true);
            }
        }
        pendingRequests.clear();
    }

    /**
     * The items are collected again because the list was cleared after the submit.
     */
    protected void cancelRequests() {
        collectRequests(pendingRequests);
        for (ImageSlideItem request : pendingRequests) {
            ImageRequestScheduler.getInstance().removeRequest(request);
        }
        pendingRequests.clear();
    }

    public void collectRequests(ArrayList<ImageSlideItem> toBind) {

    }

    public boolean isVisible() {
        return visible;
    }

    @CallSuper
    protected void onVisibilityChanged3(boolean visible) {
// NOT IMPL
    }

    /**
     * Subscribes to scroll end, scroll start, show and hide in addition to the parent's event
     * types.
     */
    @Override public void addLifecycleEvents(@NonNull List<TVLifecycle.EventType> events) {
        super.addLifecycleEvents(events);
        events.add(TVLifecycle.EventType.ON_SCROLLING_END);
        events.add(TVLifecycle.EventType.ON_SCROLLING_START);
        events.add(TVLifecycle.EventType.ON_SHOW);
        events.add(TVLifecycle.EventType.ON_HIDE);
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setHoverListener(View.OnHoverListener listener) {
        hoverListener = listener;
    }

    public void setFocusListener(View.OnFocusChangeListener listener) {
        focusListener = listener;
    }

    protected View.OnClickListener getClickListener() {
        return clickListener;
    }
    
    /**
     * The map is observable, so later setStateFlag changes reach the bound layout without another
     * call.
     */
    public void bindStates() {
        if (itemView != null) {
            ViewDataBinding binding = android.databinding.DataBindingUtil.getBinding(itemView);
            if (binding != null) {
                binding.setVariable(59, visibilityStates);
            }
        }
    }

    public void setRecyclerListener(RecyclerView.RecycledViewPool recycleListener) {
        recyclerListener = recycleListener;
    }

    public RecyclerView.RecycledViewPool getRecyclerListener() {
        return recyclerListener;
    }

    /**
     * Does nothing unless the item view implements Recyclable.
     */
    public void recycle() {
        if (getItemView() instanceof Recyclable) {
            ((Recyclable)(getItemView())).recycle();
        }
    }

    public boolean isFocused(){
        return focusState.get();
    }

    @CallSuper
    public void onStart2() {
    };

    @CallSuper
    public void onStop2() {
    };

    @CallSuper public void onPause() {

    }

}
