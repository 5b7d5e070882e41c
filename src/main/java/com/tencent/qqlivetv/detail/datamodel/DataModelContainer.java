/*
 * Adds child management to the model tree: children live in an ArraySet, and a child's parent link
 * is set only while this container is itself linked, which RootDataModel satisfies by always
 * reporting hasParent. Linking or unlinking the container cascades down through setParent, and
 * adding or removing a linked child reports a structure change upward.
 */
package com.tencent.qqlivetv.detail.datamodel;

import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArraySet;

import com.tencent.qqlivetv.detail.utils.BoolHelper;

/**
 * 父对象管理多个子对象
 */
public abstract class DataModelContainer extends DataModel {
    // 存放这些子对象
    private final ArraySet<DataModel> children = new ArraySet<>();

    @AnyThread
    protected DataModelContainer(@NonNull String id) {
        super(id);
    }

    /**
     * 父对象将自身附加到child模型的末端。
     */
    @AnyThread
    @NonNull
    final DataModelPath buildPath(@NonNull DataModelPath path) {
        // Wrapping the incoming path with this id before handing it to the parent puts ancestor
        // names outermost.
        path = new DataModelPath(id, path);
        DataModelContainer parent = this.parent;
        if (null == parent) return path;
        return parent.buildPath(path);
    }

    /**
     * 某个子对象已经有变化。
     */
    @CallSuper
    protected void onChildChanged(@NonNull DataModel model, @IntRange(from = 0) int action) {
        BoolHelper.onInitEmpty();

        notifyChanged(action);
    }

    /**
     * 某个子对象的结构已经有变化。
     */
    protected void onChildStructureChanged(@NonNull DataModel model) {
        super.notifyParentChanged();
    }

    /**
     * 在每个子对象上记录该对象。
     */
    @Override
    void setParent(@Nullable DataModelContainer parent) {
        // A repeated call with the same parent does nothing, so onAttached and onDetached run once
        // per real change.
        if (parent != this.parent) {

            super.setParent(parent);
            int parentsCount = children.size();
            if (null != parent) {
                for (int i = 0; i < parentsCount; i++) {
                    DataModel child = children.valueAt(i);
                    // Children point at this container rather than the new parent, and the link is
                    // set before onAttached so the hook can see it.
                    child.setParent(this);
                    child.onAttached(this);
                }
            } else {
                for (int i = 0; i < parentsCount; i++) {
                    DataModel child = children.valueAt(i);
                    // Children stay in the set while unlinked, so linking this container again
                    // re-links them.
                    child.setParent(null);
                    child.onDetached(this);
                }
            }
        }
    }

    protected void addChild(@NonNull DataModel model) {
        BoolHelper.onInitEmpty();

        if (model.parent == this) return;
        // A model sits under only one container at a time, so it is first taken from its previous
        // one.
        if (null != model.parent) {
            model.parent.removeChild(model);
        }

        children.add(model);
        // In an unlinked container the child is stored but left without a parent, until setParent
        // links this container and cascades.
        if (hasParent()) {
            model.setParent(this);
            model.onAttached(this);
        }
        notifyStructureChanged();
    }

    protected void removeChild(@NonNull DataModel model) {
        BoolHelper.onInitEmpty();

        children.remove(model);

        // A child that was never linked is dropped quietly, without onDetached or a structure
        // notification.
        if (model.parent != this) return;
        model.setParent(null);
        model.onDetached(this);
        notifyStructureChanged();
    }

}
