/*
 * Always returns null, for every grid mode.
 */
package com.tencent.qqlivetv.arch.mapper;

import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;

public class NullViewModelMapper {
    public static Class<? extends BaseViewModel> getViewModelClass(int gridMode) {
        switch (gridMode) {
            default:
                return null;
        }
    }
}
