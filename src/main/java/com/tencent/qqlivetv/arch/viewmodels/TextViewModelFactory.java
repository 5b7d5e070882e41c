/*
 * Builds and inflates the view model for a TextIconType. TextIconTypeMapper supplies the class,
 * which is created through its no-argument constructor, and its view is created under the given
 * parent. When no class is mapped or creation fails, a DefaultLayoutViewModel is used instead, so
 * the result is never null.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.TextIconType;
import com.tencent.qqlivetv.arch.mapper.TextIconTypeMapper;

/**
 * {@link TextIconType}对应的{@link BaseViewModel}工厂
 */
public class TextViewModelFactory {
    private static final String TAG = "TVLocalTextViewModelFactory";

    @NonNull
    public static BaseViewModel createTextViewModel(@NonNull ViewGroup parent, TextIconType textIconType) {
        TvLog2.debug(TAG, "textIconType=" + textIconType);
        BaseViewModel viewModel = null;
        try {
            Class viewModelClass = TextIconTypeMapper.getViewModelClass(textIconType);
            if (viewModelClass != null) {
                // Only InstantiationException and IllegalAccessException are caught and logged.
                // Other exceptions, such as a ClassCastException or one thrown by createView,
                // propagate to the caller.
                viewModel = (BaseViewModel) viewModelClass.newInstance();
                viewModel.createView(parent);
            }
        } catch (InstantiationException e) {
            TvLog2.error(TAG, "InstantiationException=" + e.getMessage());
        } catch (IllegalAccessException e) {
            TvLog2.error(TAG, "IllegalAccessException=" + e.getMessage());
        }

        if (viewModel == null) {
            viewModel = new DefaultLayoutViewModel();
            viewModel.createView(parent);
        }
        return viewModel;
    }
}
