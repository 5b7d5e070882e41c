/*
 * Base for converters that turn a view type, card mode and style into a view model class and
 * report the view type they handle.
 */
package com.tencent.qqlivetv.arch.mapper;

import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;

public abstract class ViewConverter {
    /**
     * Implementations may return null when nothing matches, as CommonViewConverter does.
     */
    public abstract Class<? extends BaseViewModel> convert(int viewType, int cardMode, int style);

    public abstract int getViewType();
}
