/*
 * Manages a slot in a parent ViewParent that a module's view is inflated or attached into. Only a
 * weak reference to the current view is kept, so every method copes with viewRef.get() returning
 * null. inflate and attachView both remove the previous view. They then add the new one, either
 * through MediaPlayerRootView.addModuleView or at index clamped to the child count, and notify the
 * OnInflateListener. A layout resource must be set before inflate; loadView sets it by name and
 * inflates in that order.
 */
package com.tencent.qqlivetv.windowplayer.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.windowplayer.module.view.MediaPlayerRootView;

import java.lang.ref.WeakReference;

public class ModuleStub {
    private final String tag = "ModuleStub";
    private String name;
    private ViewParent viewParent;
    /**
     * A weak reference, so the stub does not keep a removed module view alive.
     */
    private WeakReference<View> viewRef;
    /**
     * The desired child position for plain ViewGroup parents; MediaPlayerRootView receives the
     * stub itself instead.
     */
    private int index;
    private int layoutResId;
    private OnInflateListener inflateListener;
    
    public ModuleStub(String name, ViewParent viewParent, int index) {
        this.name = name;
        this.viewParent = viewParent;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns false when there is no view or it has been collected.
     */
    public boolean isAttachedTo(ViewParent parent) {
        if (viewRef != null) {
            View view = viewRef.get();
            if (view != null) {
                return view.getParent() == parent;
            }
        }

        return false;
    }

    /**
     * Returns -1 when no view is held; a view that is still held must have a ViewGroup parent.
     */
    public int getChildIndex() {
        int childIndex = -1;

        if (viewRef != null) {
            View view = viewRef.get();
            if (view != null) {
                childIndex = ((ViewGroup)view.getParent()).indexOfChild(view);
            }
        }

        return childIndex;
    }

    /**
     * A null argument removes the old view from its parent. A non-null one replaces the reference
     * and removes a different old view, but never adds the new view to any parent.
     */
    public void replaceView(View view) {
        View oldView = null;
        if (viewRef != null) {
            oldView = viewRef.get();
        }

        if (view == null) {
            if (oldView != null && oldView.getParent() != null) {
                ((ViewGroup) oldView.getParent()).removeView(oldView);
                viewRef.clear();
            }
        } else {
            if (oldView != null && oldView != view && oldView.getParent() != null) {
                ((ViewGroup) oldView.getParent()).removeView(oldView);
                viewRef.clear();
            }

            viewRef = new WeakReference<>(view);
        }
    }

    public void setLayoutResId(int resId) {
        this.layoutResId = resId;
    }

    public void setLayoutResName(String layoutResName) {
        this.layoutResId = ResourceHelper.getLayoutResId(WindowPlayerManager.getInstance().getWindowPlayer(), layoutResName);
    }

    /**
     * Throws unless the parent is a ViewGroup and a non-zero layout resource has been set.
     */
    public View inflate() {
        if (!(viewParent instanceof ViewGroup)) {
            throw new IllegalStateException("moduleStub must have a non-null ViewGroup viewParent");
        }

        if (layoutResId == 0) {
            throw new IllegalArgumentException("ModuleStub must have a valid layoutResource");
        }

        final ViewGroup parent = (ViewGroup) viewParent;
        final LayoutInflater inflater = LayoutInflater.from(WindowPlayerManager.getInstance().getWindowPlayer());

        if (viewRef != null) {
            View view = viewRef.get();
            if (view != null) {
                // A failed removal is only logged, so inflation still goes ahead.
                try {
                    ((ViewGroup)viewParent).removeView(view);
                } catch (Exception e) {
                    TvLog2.error(tag, "removeView: " + e.getMessage());
                }
            }
            viewRef.clear();
        }

        // attachToRoot is false so the view can be inserted at the chosen position below, while
        // the parent still supplies its layout params.
        View view = inflater.inflate(layoutResId, parent, false);
        int widX = 0;
        if (viewParent instanceof MediaPlayerRootView) {
            long time = System.currentTimeMillis();
            ((MediaPlayerRootView)viewParent).addModuleView(view, this);
            TvLog2.debug("addView", "time = " + (System.currentTimeMillis() - time));
        } else {
            // Clamps an out-of-range index: index 5 with 3 children adds at position 3, the end;
            // index equal to the count is a normal append.
            if(index > parent.getChildCount()) {
                TvLog2.error(tag, "inflate mIndex >>> child count mIndex = " + index + "childCount = " + parent.getChildCount());
                widX = parent.getChildCount();
            } else {
                widX = index;
            }
            parent.addView(view, widX);
        }

        // The reference is stored before the listener runs, so getView inside onInflate already
        // returns the new view.
        viewRef = new WeakReference<>(view);

        if (this.inflateListener != null) {
            this.inflateListener.onInflate(this, view);
        }

        return view;
    }

    /**
     * Works like inflate but for an existing view, which is first removed from any current parent
     * since a view can have only one parent.
     */
    public void attachView(View view) {
        if (view == null) {
            return;
        }

        if (viewParent == null || !(viewParent instanceof ViewGroup)) {
            throw new IllegalStateException("OptimizeViewStub must have a non-null ViewGroup viewParent");
        }

        final ViewGroup parent = (ViewGroup) viewParent;

        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }

        if (viewRef != null) {
            View oldView = viewRef.get();
            if (oldView != null) {
                ((ViewGroup)viewParent).removeView(oldView);
            }
            viewRef.clear();
        }

        int widX = 0;
        if (viewParent instanceof MediaPlayerRootView) {
            ((MediaPlayerRootView)viewParent).addModuleView(view, this);
        } else {
            if(index > parent.getChildCount()) {
                TvLog2.error(tag, "inflate mIndex >>> child count mIndex = " + index + "childCount = " + parent.getChildCount());
                widX = parent.getChildCount();
            } else {
                widX = index;
            }
            parent.addView(view, widX);
        }

        viewRef = new WeakReference<>(view);

        if (this.inflateListener != null) {
            this.inflateListener.onInflate(this, view);
        }
    }

    public ViewParent getViewParent() {
        return viewParent;
    }

    /**
     * Removes the view only if it is this stub's current view and has a parent; returns true only
     * in that case.
     */
    public boolean detachView(View view) {
        if (view == null) {
            return false;
        }

        if (view.getParent() == null) {
            return false;
        }

        View preView = null;
        if (viewRef != null) {
            preView = viewRef.get();
        }

        if (viewParent != null && view == preView) {
            ((ViewGroup)viewParent).removeView(view);
            viewRef.clear();
            return true;
        }

        return false;
    }

    /**
     * Called after both inflate and attachView, with the newly added view.
     */
    public interface OnInflateListener {
        void onInflate(ModuleStub module, View view);
    }

    /**
     * Inflates the module's layout by its name into the slot.
     */
    public View loadView(String layoutResName) {
        setLayoutResName(layoutResName);
        return inflate();
    }

    public View getView() {
        return viewRef != null ? viewRef.get() : null;
    }
}
