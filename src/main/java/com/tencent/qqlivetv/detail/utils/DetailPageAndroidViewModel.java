/*
 * Base class for the detail page view models. It fixes tinyPlaySupported at construction and owns
 * the title MediatorLiveData that subclasses feed from their model LiveData. It also lazily builds
 * one ContextAwareRowSource that holds the view-type rules.
 */
package com.tencent.qqlivetv.detail.utils;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.search.utils.ContextAwareRowSource;

public abstract class DetailPageAndroidViewModel extends AndroidViewModel {
    @Nullable
    private ContextAwareRowSource config = null;
    /**
     * Package-private so that subclasses can add their model as a source; it is exposed read-only
     * through getTitleLiveData.
     */
    final MediatorLiveData<String> titleData = new MediatorLiveData<>();
    public final boolean tinyPlaySupported;

    public DetailPageAndroidViewModel(@NonNull Application application) {
        super(application);tinyPlaySupported = DetailFragmentUtils.isTinyPlaySupported();
    }

    @NonNull
    public ContextAwareRowSource getConfig(@Nullable Context context) {
        // Built on the first call only. The context given then, or the application if that context
        // is null, is kept, and later calls ignore their argument.
        if (config == null) {
            config =
                    new ContextAwareRowSource(context == null ? getApplication() : context);
            // 各视图类型的排布规则
            config.addRule(ViewTypeHelper.getViewTypeOf(1003), 1);
            config.addRule(3, 3);
            config.addRule(ViewTypeHelper.getCompositeViewType(0, 114, 17), 3);
            config.addRule(ViewTypeHelper.getCompositeViewType(0, 1, 31), 1);

            config.addRule(ViewTypeHelper.getViewTypeOf(1005), 2);
            config.addRule(1, 1);

            config.addRule(ViewTypeHelper.getCompositeViewType(0, 113), 2);
            config.addRule(ViewTypeHelper.getCompositeViewType(0, 1, 13), 2);
            config.addRule(ViewTypeHelper.getCompositeViewType(0, 1, 17), 2);
            config.addRule(ViewTypeHelper.getCompositeViewType(0, 121, 3), 2);
        }
        return config;
    }

    public LiveData<String> getTitleLiveData() {
        return titleData;
    }
}
