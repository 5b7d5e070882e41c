/*
 * Immutable chain of ids describing where a model sits in the tree; the outer node holds the top
 * ancestor's id, and its parent field points inward toward the model itself.
 */
package com.tencent.qqlivetv.detail.datamodel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

/**
 * 路径描述DataModel的位置
 */
public class DataModelPath {
    // 当前对象的ID
    @NonNull
    private final String name;
    // 父对象
    @Nullable
    private final DataModelPath parent;

    public DataModelPath(@NonNull String name) {
        this(name, null);
    }

    /**
     * 构造当前位置
     */
    DataModelPath(@NonNull String name, @Nullable DataModelPath parent) {
        this.name = name;
        this.parent = parent;
    }

    /**
     * 获取当前路径的哈希码
     */
    public final long hash() {
        final DataModelPath parent = this.parent;
        if (null == parent) return name.hashCode();
        // Each level multiplies the inner path's hash by 31 and adds its own name's hash, so equal
        // ids in equal order give an equal value.
        return 31L * parent.hash() + name.hashCode();
    }

    /**
     * 拼接显示当前路径
     */
    @Override
    public String toString() {
        final DataModelPath parent = this.parent;
        if (null == parent) return name;
        return name + File.separatorChar + parent.toString();
    }

}
