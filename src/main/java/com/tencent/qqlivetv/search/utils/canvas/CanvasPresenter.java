/*
 * Binds a CanvasBundle to a grid cell. createView builds a CanvasView sized to wrap its content.
 * Each bindData call pushes the bundle into that view and takes its item info, focus scale and
 * click runnable. A click goes first to the base handler, then runs the bundle's runnable if it
 * has one, and detaching the lifecycle clears the view.
 */
package com.tencent.qqlivetv.search.utils.canvas;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;

import java.util.ArrayList;

public class CanvasPresenter extends BaseViewModel<CanvasBundle> {
    private CanvasView canvasView;
    private Runnable clickAction;

    @Override
    public void createView(@NonNull ViewGroup parentViewGroup) {
        // The view exists only after this runs, so bindData and detachLifecycle must come after
        // createView.
        canvasView = new CanvasView(parentViewGroup.getContext());
        canvasView.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bindView(canvasView);
    }

    @Override
    public void bindData(@NonNull CanvasBundle data) {
        super.bindData(data);
        canvasView.setCanvasBundle(data);
        setItemInfo(data.itemInfo);
        clickAction = data.clickListener;
        setFocusScale(data.focusScale);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (clickAction != null) {
            clickAction.run();
        }
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requestArray) {
        // nothing;
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
        canvasView.clear();
    }

}
