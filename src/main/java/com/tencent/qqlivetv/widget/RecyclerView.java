package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's RecyclerView. Layout, scrolling and recycling are those of the support library's
 * RecyclerView; this class adds the holder, adapter and pool types that the app's code names,
 * the asynchronous create/bind/unbind path used by the prefetchers, and a {@link ViewHolderCache}
 * that hands prepared holders to the layout.
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    private ViewHolderCache viewHolderCache;
    private final CacheObserver cacheObserver = new CacheObserver();
    private Adapter observedAdapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setRecycledViewPool(new RecycledViewPool());
    }

    /**
     * Takes the app's adapters. The support RecyclerView is handed the adapter's bridge, so that
     * the binding of every holder goes through {@link Adapter#bindViewHolder(ViewHolder, int, List)}.
     */
    public void setAdapter(@Nullable Adapter adapter) {
        unobserveAdapter();
        super.setAdapter(adapter == null ? null : adapter.getBridge());
        observeAdapter(adapter);
    }

    @Override
    public void setAdapter(@Nullable android.support.v7.widget.RecyclerView.Adapter adapter) {
        if (adapter == null || adapter instanceof Adapter) {
            setAdapter((Adapter) adapter);
        } else {
            unobserveAdapter();
            super.setAdapter(adapter);
        }
    }

    public void swapAdapter(@Nullable Adapter adapter, boolean removeAndRecycleExistingViews) {
        unobserveAdapter();
        super.swapAdapter(adapter == null ? null : adapter.getBridge(), removeAndRecycleExistingViews);
        observeAdapter(adapter);
    }

    @Override
    public void swapAdapter(@Nullable android.support.v7.widget.RecyclerView.Adapter adapter, boolean removeAndRecycleExistingViews) {
        if (adapter == null || adapter instanceof Adapter) {
            swapAdapter((Adapter) adapter, removeAndRecycleExistingViews);
        } else {
            unobserveAdapter();
            super.swapAdapter(adapter, removeAndRecycleExistingViews);
        }
    }

    private void observeAdapter(Adapter adapter) {
        if (adapter != null) {
            observedAdapter = adapter;
            observedAdapter.registerAdapterDataObserver(cacheObserver);
        }
        if (viewHolderCache != null) {
            viewHolderCache.onInvalidated();
        }
    }

    private void unobserveAdapter() {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(cacheObserver);
            observedAdapter = null;
        }
    }

    /** The app's adapter set on this list (not its bridge); null for none or a support adapter. */
    @Override
    public Adapter getAdapter() {
        android.support.v7.widget.RecyclerView.Adapter adapter = super.getAdapter();
        return adapter instanceof Adapter.Bridge ? ((Adapter.Bridge) adapter).owner : null;
    }

    /** Shares pool with other lists; null gives this list a pool of its own. */
    public void setRecycledViewPool(@Nullable RecycledViewPool pool) {
        super.setRecycledViewPool(pool != null ? pool : new RecycledViewPool());
    }

    @Override
    public void setRecycledViewPool(@Nullable android.support.v7.widget.RecyclerView.RecycledViewPool pool) {
        setRecycledViewPool(pool instanceof RecycledViewPool ? (RecycledViewPool) pool : null);
    }

    @Override
    public RecycledViewPool getRecycledViewPool() {
        return (RecycledViewPool) super.getRecycledViewPool();
    }

    /**
     * A {@link ViewHolderCache} lets the layout take holders that a prefetcher prepared: a holder
     * the cache holds for the asked position and type is used before the pool is asked, and the
     * cache hears of the adapter's changes. Null removes the extension.
     */
    @Override
    public void setViewCacheExtension(@Nullable ViewCacheExtension extension) {
        if (viewHolderCache != null && viewHolderCache != extension) {
            viewHolderCache.onDetached();
        }
        viewHolderCache = extension instanceof ViewHolderCache ? (ViewHolderCache) extension : null;
        if (viewHolderCache != null) {
            viewHolderCache.owner = this;
        }
        super.setViewCacheExtension(extension);
    }

    public void addOnScrollListener(@NonNull OnScrollListener listener) {
        super.addOnScrollListener(listener);
    }

    public void removeOnScrollListener(@NonNull OnScrollListener listener) {
        super.removeOnScrollListener(listener);
    }

    /**
     * Scrolls by dx, dy over duration milliseconds along interpolator, on the support list's own
     * flinger (whose timed scroll the support list keeps to its package).
     */
    public void smoothScrollBy(int dx, int dy, int duration, @Nullable Interpolator interpolator) {
        LayoutManager layout = getLayoutManager();
        if (layout == null || isLayoutFrozen()) {
            return;
        }
        if (!layout.canScrollHorizontally()) {
            dx = 0;
        }
        if (!layout.canScrollVertically()) {
            dy = 0;
        }
        if (dx == 0 && dy == 0) {
            return;
        }
        try {
            Field field = android.support.v7.widget.RecyclerView.class.getDeclaredField("mViewFlinger");
            field.setAccessible(true);
            Object flinger = field.get(this);
            Method method = flinger.getClass().getDeclaredMethod("smoothScrollBy", int.class, int.class, int.class, Interpolator.class);
            method.setAccessible(true);
            method.invoke(flinger, dx, dy, duration, interpolator);
        } catch (ReflectiveOperationException e) {
            smoothScrollBy(dx, dy, interpolator);
        }
    }

    public ViewHolderCache getViewHolderCache() {
        return viewHolderCache;
    }

    /**
     * Binds again the shown holders whose data was released by {@link #unbind()}.
     */
    public void bind() {
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            // An unbound holder has no adapter position; its layout position still holds.
            int position = holder.getLayoutPosition();
            if (!holder.isBound() && position != NO_POSITION) {
                adapter.getBridge().bindViewHolder(holder, position);
            }
        }
    }

    /**
     * Releases the data of the shown holders while their views stay (a row that scrolled away
     * but is kept for reuse); {@link #bind()} binds them again.
     */
    public void unbind() {
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder.isBound()) {
                adapter.unbindViewHolder(holder);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewHolderCache != null) {
            viewHolderCache.onDetached();
        }
    }

    @Override
    public ViewHolder getChildViewHolder(@NonNull View child) {
        return (ViewHolder) super.getChildViewHolder(child);
    }

    @Nullable
    @Override
    public ViewHolder findContainingViewHolder(@NonNull View view) {
        return (ViewHolder) super.findContainingViewHolder(view);
    }

    @Nullable
    @Override
    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return (ViewHolder) super.findViewHolderForLayoutPosition(position);
    }

    @Nullable
    @Override
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return (ViewHolder) super.findViewHolderForAdapterPosition(position);
    }

    @Nullable
    @Override
    public ViewHolder findViewHolderForPosition(int position) {
        return (ViewHolder) super.findViewHolderForPosition(position);
    }

    @Override
    public ViewHolder findViewHolderForItemId(long id) {
        return (ViewHolder) super.findViewHolderForItemId(id);
    }

    /**
     * Hands the adapter's changes to the view holder cache, so that a prepared holder whose item
     * changed or moved is not used for the wrong position.
     */
    private class CacheObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (viewHolderCache != null) {
                viewHolderCache.onChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (viewHolderCache != null) {
                viewHolderCache.markRangeUpdated(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (viewHolderCache != null) {
                viewHolderCache.shiftPositions(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (viewHolderCache != null) {
                viewHolderCache.collectRange(positionStart, itemCount, false);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (viewHolderCache != null) {
                for (int i = 0; i < itemCount; i++) {
                    viewHolderCache.onItemMoved(fromPosition + i, toPosition + i);
                }
            }
        }
    }

    /**
     * The holder of one item view. Opens to the app's prefetchers and animators the state calls
     * that the support holder keeps to its own package.
     */
    public static abstract class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        private static final int FLAG_BOUND = 1;
        private static final int FLAG_UPDATE = 2;
        private static final int FLAG_INVALID = 4;
        private static final Map<String, Method> METHODS = new HashMap<>();
        private static final Map<String, Field> FIELDS = new HashMap<>();
        volatile boolean boundAsync;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        private Object call(String name, Class<?>[] types, Object... args) {
            try {
                Method m;
                synchronized (METHODS) {
                    m = METHODS.get(name);
                    if (m == null) {
                        m = android.support.v7.widget.RecyclerView.ViewHolder.class.getDeclaredMethod(name, types);
                        m.setAccessible(true);
                        METHODS.put(name, m);
                    }
                }
                return m.invoke(this, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private boolean is(String name) {
            return (Boolean) call(name, new Class<?>[0]);
        }

        private void set(String name, Object value) {
            try {
                Field f;
                synchronized (FIELDS) {
                    f = FIELDS.get(name);
                    if (f == null) {
                        f = android.support.v7.widget.RecyclerView.ViewHolder.class.getDeclaredField(name);
                        f.setAccessible(true);
                        FIELDS.put(name, f);
                    }
                }
                f.set(this, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** True when the holder's data is stale and it must be bound again. */
        public boolean needsUpdate() {
            return is("needsUpdate");
        }

        public boolean isInvalid() {
            return is("isInvalid");
        }

        public boolean isRemoved() {
            return is("isRemoved");
        }

        public boolean isBound() {
            return is("isBound");
        }

        public boolean shouldIgnore() {
            return is("shouldIgnore");
        }

        public boolean isTmpDetached() {
            return is("isTmpDetached");
        }

        /** Marks the holder's data stale: it is bound again before it is shown. */
        public void flagUpdated() {
            call("addFlags", new Class<?>[]{int.class}, FLAG_UPDATE);
        }

        /** Moves the holder's position by offset, as an insert or remove before it does. */
        public void offsetPosition(int offset, boolean applyToPreLayout) {
            call("offsetPosition", new Class<?>[]{int.class, boolean.class}, offset, applyToPreLayout);
        }

        /** Marks the holder removed, its item having been at a removed position. */
        public void flagRemovedAndOffsetPosition(int newPosition, int offset, boolean applyToPreLayout) {
            call("flagRemovedAndOffsetPosition", new Class<?>[]{int.class, int.class, boolean.class},
                    newPosition, offset, applyToPreLayout);
        }

        /** The list the holder is shown in, which its adapter position is asked of. */
        protected void setOwner(android.support.v7.widget.RecyclerView owner) {
            set("mOwnerRecyclerView", owner);
        }

        void setItemViewType(int viewType) {
            set("mItemViewType", viewType);
        }

        /** Whether the asynchronous part of the bind ran (a state apart from {@link #isBound()}). */
        public boolean isBoundAsync() {
            return boundAsync;
        }

        void markBoundAsync(int position, long itemId) {
            set("mPosition", position);
            set("mItemId", itemId);
            call("setFlags", new Class<?>[]{int.class, int.class}, 0, FLAG_UPDATE | FLAG_INVALID);
            boundAsync = true;
        }

        void markUnbound() {
            call("setFlags", new Class<?>[]{int.class, int.class}, 0, FLAG_BOUND);
        }

        /**
         * Makes the item view's layout params name this holder, so that a RecyclerView can take
         * the view from a {@link ViewHolderCache} though it never laid it out.
         */
        void attachLayoutParams() {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            LayoutParams rvLp;
            if (lp instanceof LayoutParams) {
                rvLp = (LayoutParams) lp;
            } else {
                rvLp = lp == null ? new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        : lp instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) lp)
                        : new LayoutParams(lp);
                itemView.setLayoutParams(rvLp);
            }
            try {
                Field f = LayoutParams.class.getDeclaredField("mViewHolder");
                f.setAccessible(true);
                f.set(rvLp, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The adapter of the app's lists. Besides the support adapter's calls it has an asynchronous
     * path: a prefetcher creates and binds holders ahead of the layout (on a worker thread where
     * {@link #onBindViewHolderAsync} and {@link #onUnbindViewHolderAsync} do their work).
     */
    public static abstract class Adapter<VH extends ViewHolder> extends android.support.v7.widget.RecyclerView.Adapter<VH> {

        /**
         * The calls a holder's owner answers when holders are made or bound outside an adapter.
         */
        public interface AsyncCallback<VH extends ViewHolder> {
            VH onCreateViewHolder(ViewGroup parent, int viewType);

            void onBindViewHolder(VH holder, int position, List<Object> payloads);

            void onViewRecycled(VH holder);

            long getItemId(int position);

            boolean hasStableIds();
        }

        private final AsyncCallback<VH> selfCallback = new AsyncCallback<VH>() {
            @Override
            public VH onCreateViewHolder(ViewGroup parent, int viewType) {
                return Adapter.this.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
                onBindViewHolderAsync(holder, position, payloads);
            }

            @Override
            public void onViewRecycled(VH holder) {
                onUnbindViewHolderAsync(holder);
            }

            @Override
            public long getItemId(int position) {
                return Adapter.this.getItemId(position);
            }

            @Override
            public boolean hasStableIds() {
                return Adapter.this.hasStableIds();
            }
        };

        /**
         * Creates a holder for viewType through the callback, with its type recorded as the
         * adapter's createViewHolder records it.
         */
        public static <VH extends ViewHolder> VH createViewHolderAsync(ViewGroup parent, int viewType, AsyncCallback<VH> callback) {
            VH holder = callback.onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.setItemViewType(viewType);
            return holder;
        }

        /**
         * Binds holder to position through the callback and marks it bound asynchronously; a list
         * that takes it from a cache still does the main-thread bind before showing it.
         */
        public static <VH extends ViewHolder> void bindViewHolderAsync(VH holder, int position, AsyncCallback<VH> callback) {
            callback.onBindViewHolder(holder, position, Collections.emptyList());
            holder.markBoundAsync(position, callback.hasStableIds() ? callback.getItemId(position) : NO_ID);
            holder.attachLayoutParams();
        }

        /** Undoes an asynchronous bind: the callback releases the holder's data. */
        public static <VH extends ViewHolder> void unbindViewHolderAsync(VH holder, AsyncCallback<VH> callback) {
            callback.onViewRecycled(holder);
            holder.boundAsync = false;
        }

        // Declared again with the app's holder type, so that adapters written against the raw
        // type override them too.
        @NonNull
        @Override
        public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

        @Override
        public abstract void onBindViewHolder(@NonNull VH holder, int position);

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onViewRecycled(@NonNull VH holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull VH holder) {
            return super.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull VH holder) {
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull VH holder) {
            super.onViewDetachedFromWindow(holder);
        }

        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        }

        @Override
        public final void onAttachedToRecyclerView(@NonNull android.support.v7.widget.RecyclerView recyclerView) {
            onAttachedToRecyclerView((RecyclerView) recyclerView);
        }

        @Override
        public final void onDetachedFromRecyclerView(@NonNull android.support.v7.widget.RecyclerView recyclerView) {
            onDetachedFromRecyclerView((RecyclerView) recyclerView);
        }

        private Bridge bridge;

        Bridge getBridge() {
            if (bridge == null) {
                bridge = new Bridge(this);
            }
            bridge.sync();
            return bridge;
        }

        /**
         * Binds holder to the item at position: the RecyclerView binds every holder through this
         * call, which hands it to onBindViewHolder, after the asynchronous part of the bind where
         * no prefetcher did it (as the app's row views bind). Override to do more around each bind.
         */
        public void bindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
            if (!holder.isBoundAsync()) {
                bindViewHolderAsync(holder, position);
            }
            onBindViewHolder(holder, position, payloads);
        }

        /**
         * What the support RecyclerView holds for an app adapter: it asks the adapter for
         * everything, binds through {@link #bindViewHolder(ViewHolder, int, List)}, and repeats
         * the adapter's change notices.
         */
        static final class Bridge<VH extends ViewHolder> extends android.support.v7.widget.RecyclerView.Adapter<VH> {
            final Adapter<VH> owner;
            private final AdapterDataObserver forwarder = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
            };

            Bridge(Adapter<VH> owner) {
                this.owner = owner;
            }

            void sync() {
                if (!hasObservers() && hasStableIds() != owner.hasStableIds()) {
                    setHasStableIds(owner.hasStableIds());
                }
            }

            @Override
            public void registerAdapterDataObserver(@NonNull AdapterDataObserver observer) {
                if (!hasObservers()) {
                    owner.registerAdapterDataObserver(forwarder);
                }
                super.registerAdapterDataObserver(observer);
            }

            @Override
            public void unregisterAdapterDataObserver(@NonNull AdapterDataObserver observer) {
                super.unregisterAdapterDataObserver(observer);
                if (!hasObservers()) {
                    owner.unregisterAdapterDataObserver(forwarder);
                }
            }

            @NonNull
            @Override
            public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return owner.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull VH holder, int position) {
                owner.bindViewHolder(holder, position, Collections.emptyList());
            }

            @Override
            public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
                owner.bindViewHolder(holder, position, payloads);
            }

            @Override
            public int getItemViewType(int position) {
                return owner.getItemViewType(position);
            }

            @Override
            public long getItemId(int position) {
                return owner.getItemId(position);
            }

            @Override
            public int getItemCount() {
                return owner.getItemCount();
            }

            @Override
            public void onViewRecycled(@NonNull VH holder) {
                owner.onViewRecycled(holder);
                if (holder.isBoundAsync()) {
                    owner.unbindViewHolderAsync(holder);
                }
            }

            @Override
            public boolean onFailedToRecycleView(@NonNull VH holder) {
                return owner.onFailedToRecycleView(holder);
            }

            @Override
            public void onViewAttachedToWindow(@NonNull VH holder) {
                owner.onViewAttachedToWindow(holder);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull VH holder) {
                owner.onViewDetachedFromWindow(holder);
            }

            @Override
            public void onAttachedToRecyclerView(@NonNull android.support.v7.widget.RecyclerView recyclerView) {
                owner.onAttachedToRecyclerView(recyclerView);
            }

            @Override
            public void onDetachedFromRecyclerView(@NonNull android.support.v7.widget.RecyclerView recyclerView) {
                owner.onDetachedFromRecyclerView(recyclerView);
            }
        }

        /** Releases the holder's data as recycling does; the holder is bound again before use. */
        public final void unbindViewHolder(@NonNull VH holder) {
            onViewRecycled(holder);
            holder.markUnbound();
        }

        public final VH createViewHolderAsync(ViewGroup parent, int viewType) {
            return createViewHolderAsync(parent, viewType, selfCallback);
        }

        public final void bindViewHolderAsync(VH holder, int position) {
            bindViewHolderAsync(holder, position, selfCallback);
        }

        public final void unbindViewHolderAsync(VH holder) {
            unbindViewHolderAsync(holder, selfCallback);
        }

        /**
         * Prepares holder for the data of position off the layout pass; the main-thread bind
         * (onBindViewHolder) follows before it is shown. By default nothing.
         */
        public void onBindViewHolderAsync(@NonNull VH holder, int position) {
        }

        public void onBindViewHolderAsync(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolderAsync(holder, position);
        }

        /** Releases what onBindViewHolderAsync prepared. By default nothing. */
        public void onUnbindViewHolderAsync(@NonNull VH holder) {
        }
    }

    /**
     * The animator of item changes, in terms of the app's {@link ViewHolder}: the support
     * animator's calls are handed to the same calls taking the app's holder.
     */
    public static abstract class ItemAnimator extends android.support.v7.widget.RecyclerView.ItemAnimator {
        public abstract boolean animateDisappearance(@NonNull ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @Nullable ItemHolderInfo postLayoutInfo);

        public abstract boolean animateAppearance(@NonNull ViewHolder viewHolder, @Nullable ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo);

        public abstract boolean animatePersistence(@NonNull ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo);

        public abstract boolean animateChange(@NonNull ViewHolder oldHolder, @NonNull ViewHolder newHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo);

        public boolean canReuseUpdatedViewHolder(@NonNull ViewHolder viewHolder) {
            return super.canReuseUpdatedViewHolder((android.support.v7.widget.RecyclerView.ViewHolder) viewHolder);
        }

        @Override
        public final boolean animateDisappearance(@NonNull android.support.v7.widget.RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @Nullable ItemHolderInfo postLayoutInfo) {
            return animateDisappearance((ViewHolder) viewHolder, preLayoutInfo, postLayoutInfo);
        }

        @Override
        public final boolean animateAppearance(@NonNull android.support.v7.widget.RecyclerView.ViewHolder viewHolder, @Nullable ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
            return animateAppearance((ViewHolder) viewHolder, preLayoutInfo, postLayoutInfo);
        }

        @Override
        public final boolean animatePersistence(@NonNull android.support.v7.widget.RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
            return animatePersistence((ViewHolder) viewHolder, preLayoutInfo, postLayoutInfo);
        }

        @Override
        public final boolean animateChange(@NonNull android.support.v7.widget.RecyclerView.ViewHolder oldHolder, @NonNull android.support.v7.widget.RecyclerView.ViewHolder newHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
            return animateChange((ViewHolder) oldHolder, (ViewHolder) newHolder, preLayoutInfo, postLayoutInfo);
        }

        @Override
        public final boolean canReuseUpdatedViewHolder(@NonNull android.support.v7.widget.RecyclerView.ViewHolder viewHolder) {
            return canReuseUpdatedViewHolder((ViewHolder) viewHolder);
        }
    }

    /**
     * Hears the scrolling of a {@link RecyclerView} of the app.
     */
    public static abstract class OnScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public final void onScrollStateChanged(@NonNull android.support.v7.widget.RecyclerView recyclerView, int newState) {
            onScrollStateChanged((RecyclerView) recyclerView, newState);
        }

        @Override
        public final void onScrolled(@NonNull android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
            onScrolled((RecyclerView) recyclerView, dx, dy);
        }
    }

    /**
     * Draws decorations of, and adds offsets to, the items of a {@link RecyclerView} of the app.
     */
    public static abstract class ItemDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
        }

        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
        }

        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            outRect.set(0, 0, 0, 0);
        }

        @Override
        public final void onDraw(@NonNull Canvas c, @NonNull android.support.v7.widget.RecyclerView parent, @NonNull State state) {
            onDraw(c, (RecyclerView) parent, state);
        }

        @Override
        public final void onDrawOver(@NonNull Canvas c, @NonNull android.support.v7.widget.RecyclerView parent, @NonNull State state) {
            onDrawOver(c, (RecyclerView) parent, state);
        }

        @Override
        public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull android.support.v7.widget.RecyclerView parent, @NonNull State state) {
            getItemOffsets(outRect, view, (RecyclerView) parent, state);
        }
    }

    /**
     * A pool of holders shared between lists. Its holders are the app's {@link ViewHolder}s.
     */
    public static class RecycledViewPool extends android.support.v7.widget.RecyclerView.RecycledViewPool {
        @Nullable
        @Override
        public ViewHolder getRecycledView(int viewType) {
            return (ViewHolder) super.getRecycledView(viewType);
        }

        /** Keeps scrap for reuse by a holder of its type (unless the type's pool is full). */
        public void putRecycledView(ViewHolder scrap) {
            super.putRecycledView(scrap);
        }

        @Override
        public final void putRecycledView(android.support.v7.widget.RecyclerView.ViewHolder scrap) {
            putRecycledView((ViewHolder) scrap);
        }
    }

    /**
     * A pool that a page hands to its rows; see {@link com.tencent.qqlivetv.widget.RecycledViewPool}.
     */
    public static class ViewPool extends RecycledViewPool {
    }

    /**
     * A cache of holders that were prepared ahead of the layout, keyed by position and type. The
     * RecyclerView asks it before the pool and tells it of the adapter's changes.
     */
    public static abstract class ViewHolderCache extends ViewCacheExtension {
        RecyclerView owner;

        @Nullable
        @Override
        public final View getViewForPositionAndType(@NonNull Recycler recycler, int position, int type) {
            ViewHolder holder = getRecycledViewHolder(position, type);
            if (holder == null || holder.itemView.getParent() != null) {
                return null;
            }
            holder.attachLayoutParams();
            if (owner != null) {
                holder.setOwner(owner);
            }
            return holder.itemView;
        }

        /** The items in the range changed: their prepared holders must be bound again. */
        public abstract void markRangeUpdated(int positionStart, int itemCount);

        /** Items were inserted (itemCount above 0) or removed (below 0) at positionStart. */
        public abstract void shiftPositions(int positionStart, int itemCount);

        public abstract void onItemMoved(int fromPosition, int toPosition);

        /** The whole data set changed. */
        public abstract void onChanged();

        @Nullable
        public abstract ViewHolder getRecycledViewHolder(int position, int viewType);

        /** Stores holder for its position; returns the holder it replaced, if any. */
        public abstract ViewHolder swapViewHolder(ViewHolder holder);

        public abstract void onInvalidated();

        /** The RecyclerView left the window or dropped this cache. */
        public abstract void onDetached();

        /** Offers a holder that the RecyclerView recycles; true when the cache kept it. */
        public abstract boolean recycleViewHolder(ViewHolder holder);

        public abstract List<ViewHolder> collectAll();

        public abstract List<ViewHolder> collectRange(int positionStart, int itemCount, boolean removeFromViews);
    }
}
