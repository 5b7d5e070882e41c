/*
 * Fallback view model that inflates view_default_layout, accepts any data, returns parsed data
 * unchanged and adds no image requests.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * View model that inflates the default layout and accepts any data
 * without displaying it.
 */
public class DefaultLayoutViewModel extends BaseViewModel<Object> {
    @Override
    public void createView(@NonNull ViewGroup parent) {
        // attachToRoot is false, so the parent supplies layout params but adding the view is left
        // to the caller.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_default_layout, parent, false);
        bindView(view);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
    }

    /**
     * Adds nothing to the list.
     */
    @Override
    public void collectRequests(ArrayList<ImageSlideItem> imageSlideItems) {

    }

    @Override
    public boolean accepts(Object data) {
        // Returns true for every input, including null.
        return true;
    }

    @Override
    public <Data> Object parseData(Data data) {
        // Returns the input itself, unconverted.
        return data;
    }
}
