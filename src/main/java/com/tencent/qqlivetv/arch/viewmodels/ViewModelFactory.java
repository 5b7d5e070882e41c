/*
 * Builds and inflates the view model for an integer view type. ViewTypeHelper maps the type to a
 * class and a view code, the class is created through its no-argument constructor, and the view
 * code goes to createViewForType. If the mapping or instantiation fails, the factory falls back to
 * DefaultLayoutViewModel, so the result is never null.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;

/**
 * {@link ViewType}对应的{@link BaseViewModel}工厂
 */
public class ViewModelFactory {
    private static final String TAG = "TVViewModelFactory";

    @NonNull
    public static BaseViewModel createViewModel(@NonNull ViewGroup parent, int viewType) {
        BaseViewModel viewModel = null;
        try {
            Class viewModelClass = ViewTypeHelper.getViewModelClass(viewType);
            if (viewModelClass != null) {
                viewModel = (BaseViewModel) viewModelClass.newInstance();
                // The view code from ViewTypeHelper is passed here, not the raw viewType.
                viewModel.createViewForType(parent, ViewTypeHelper.getViewCode(viewType));
            }
        } catch (InstantiationException e) {
            TvLog2.error(TAG, "InstantiationException=" + e.getMessage());
        } catch (IllegalAccessException e) {
            TvLog2.error(TAG, "IllegalAccessException=" + e.getMessage());
        }

        if (viewModel == null) {
            // The fallback uses plain createView, so it does not receive the view code.
            viewModel = new DefaultLayoutViewModel();
            viewModel.createView(parent);
        }

        return viewModel;
    }
}
