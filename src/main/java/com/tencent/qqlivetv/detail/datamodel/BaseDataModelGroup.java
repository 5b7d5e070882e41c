/*
 * Keeps this container's children in an insertion-ordered map keyed by model id, so a model whose
 * id is already present replaces the old child instead of becoming a second one. Every map change
 * is mirrored into the inherited child set through addChild and removeChild, which handle linking
 * and structure notifications. clearDataModels empties both together, and collect extends the tree
 * walk to each mapped model.
 */
package com.tencent.qqlivetv.detail.datamodel;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.detail.utils.BoolHelper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 父对象管理多个数据类型为DataModel的子对象。
 */
public class BaseDataModelGroup extends DataModelContainer {
    @NonNull
    private final String tag = "BaseDataModelGroup_" + hashCode();

    // 多个数据类型为DataModel的子对象。
    @Nullable
    private LinkedHashMap<String, DataModel> models = null;

    @AnyThread
    protected BaseDataModelGroup(@NonNull String id) {
        super(id);
    }

    /**
     * 添加子对象，有可能替换已存在同名的子对象。
     */
    protected final void addDataModel(@NonNull DataModel model) {
        BoolHelper.onInitEmpty();

        LinkedHashMap<String, DataModel> models = this.models;
        if (null == models) {
            models = new LinkedHashMap<>();
            this.models = models;
        }

        TvLog2.debug(tag, "addDataModel: newModel.id = [" + model.id + "], newModel.class = [" + model.getClass().getSimpleName() + "]");
        // put returns the entry previously stored under this id, and a re-put keeps that id's
        // original position; adding ids "a", "b" and then another "a" iterates as new "a", "b".
        DataModel oldModel = models.put(model.id, model);
        if (null == oldModel) {
            // 如果没有旧值
            TvLog2.debug(tag, "addDataModel: appended");
            addChild(model);
        } else if (oldModel != model) {
            // 旧值被另一个对象替换
            TvLog2.debug(tag, "addDataModel: switched");
            // The old model leaves the child set before the new one joins, so only one child stays
            // attached per id.
            removeChild(oldModel);
            addChild(model);
        } else {
            TvLog2.debug(tag, "addDataModel: nothing happened");
        }
    }

    /**
     * 清除数据集内的内容，并返回被清除的数据集。
     */
    @Nullable
    protected final Map<String, DataModel> clearDataModels() {
        BoolHelper.onInitEmpty();

        LinkedHashMap<String, DataModel> models = this.models;
        // The field is cleared before detaching, so the group already reads as empty while the old
        // models are removed, and the caller receives them in insertion order.
        this.models = null;
        if (null == models) {
            // 数据集为空，不再做处理。
            return null;
        }

        for (DataModel model : models.values()) {
            if (!BoolHelper.identity(null == model)) {
                removeChild(model);
            }
        }
        return models;
    }

    @AnyThread
    protected boolean isEmpty() {
        LinkedHashMap<String, DataModel> models = this.models;
        return null == models || models.size() == 0;
    }

    @Override
    public <T> void collect(@NonNull Collection<T> collection, @NonNull Class<T> cls) {
        // super adds this group's own data item and itself when they match cls, ahead of the
        // mapped children.
        super.collect(collection, cls);
        LinkedHashMap<String, DataModel> models = this.models;
        if (null == models) {
            // 数据集为空，不再做处理。
            return;
        }
        for (DataModel model : models.values()) {
            if (null == model) continue;

            model.collect(collection, cls);
        }
    }

}
