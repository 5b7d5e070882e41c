/*
 * Defines a node in a tree of data models: each node has an id, a link to its container, and hooks
 * that containers call when it is attached, detached or changed. Change signals travel upward,
 * since notifyChanged, notifyParentChanged and notifyStructureChanged each hand off to the parent,
 * which forwards them until a node without a parent is reached. The post methods queue the same
 * calls on DataModelService's worker thread.
 */
package com.tencent.qqlivetv.detail.datamodel;

import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qqlivetv.detail.model.RowModel;
import com.tencent.qqlivetv.detail.utils.BoolHelper;

import java.util.Collection;

/**
 * 数据模型，UI控件只与数据模型打交道。
 */
public abstract class DataModel {
    // 当前模型的ID，同一个map下可以被用来去重。
    @NonNull
    protected final String id;
    
    // 将ID作为当前模型的路径
    @NonNull
    private final DataModelPath path;

    // 所属的父对象
    @Nullable
    DataModelContainer parent = null;

    @AnyThread
    protected DataModel(@NonNull String id) {
        this.id = id;
        this.path = new DataModelPath(id);
    }

    @AnyThread
    @NonNull
    public final String getId() {
        return id;
    }

    /**
     * 将当前模型添加到路径的末端。
     */
    @AnyThread
    @NonNull
    public final DataModelPath getPath() {
        // Paths are built on demand: without a parent the model's own one-name path is returned,
        // otherwise each ancestor wraps it, so model "c" in "b" under root "a" prints as a/b/c on
        // Android.
        DataModelContainer parent = this.parent;
        if (null == parent) return path;
        return parent.buildPath(path);
    }

    @Nullable
    protected final DataModel getRoot() {
        BoolHelper.onInitEmpty();

        DataModelContainer parent = this.parent;
        // With no parent the model itself is the root, so this code never returns null.
        if (null == parent) return this;
        return parent.getRoot();
    }

    /**
     * 设置DataModel对象的父对象。
     */
    @CallSuper
    void setParent(@Nullable DataModelContainer parent) {
        BoolHelper.onInitEmpty();
        // Only the link is stored here; DataModelContainer overrides this to cascade the change to
        // its own children.
        this.parent = parent;
    }

    /**
     * 检查是否已经有了父对象。
     */
    @AnyThread
    boolean hasParent() {
        return null != parent;
    }

    /**
     * 通知父对象当前对象已经产生变化。
     */
    @CallSuper
    protected void notifyChanged(@IntRange(from = 0) int action) {
        BoolHelper.onInitEmpty();

        DataModelContainer parent = this.parent;
        if (null != parent) {
            // The parent's onChildChanged calls notifyChanged on itself, so one call carries the
            // action through every ancestor.
            parent.onChildChanged(this, action);
        }
    }

    /**
     * 有变化需要更新时，由数据事件服务回调。
     */
    @CallSuper
    protected void onChanged(@IntRange(from = 0) int action) {
        BoolHelper.onInitEmpty();
    }

    /**
     * 当前对象被挂到已连接的父对象上时回调。
     */
    @CallSuper
    protected void onAttached(@NonNull DataModelContainer parent) {

    }

    /**
     * 当前对象从父对象上脱离时回调。
     */
    @CallSuper
    protected void onDetached(@NonNull DataModelContainer parent) {

    }

    protected void notifyParentChanged() {
        DataModelContainer parent = this.parent;
        if (null != parent) {
            parent.onChildStructureChanged(this);
        }
    }

    protected void notifyStructureChanged() {
        BoolHelper.onInitEmpty();

        DataModelContainer parent = this.parent;
        if (null != parent) {
            // RootDataModel overrides notifyStructureChanged to post a structure update, so a
            // change anywhere in a linked tree ends up queued at its root.
            parent.notifyStructureChanged();
        }
    }

    @Nullable
    public RowModel getDataItem(){
        return null;
    }



    /**
     * 收集所有类型为cls的对象。
     */
    public <T> void collect(@NonNull Collection<T> collection, @NonNull Class<T> cls) {
        BoolHelper.onInitEmpty();
        // Data items are only asked for when cls is RowModel or a subtype of it; a null item fails
        // isInstance and is skipped.
        if (RowModel.class.isAssignableFrom(cls)){
            RowModel dataItem = getDataItem();
            if (cls.isInstance(dataItem)){
                collection.add(cls.cast(dataItem));
            }
        }
        if (cls.isInstance(this)) {
            collection.add(cls.cast(this));
        }
    }

    @AnyThread
    public final void postNotifyChanged(@IntRange(from = 0) int action) {
        DataModelService.postNotifyChanged(this, action);
    }

    @AnyThread
    public final void postOnChanged(@IntRange(from = 0) int action) {
        DataModelService.postOnChanged(this, action);
    }

    @AnyThread
    public final void postNotifyParent() {
        DataModelService.postNotifyParent(this);
    }
}
