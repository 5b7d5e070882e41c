/*
 * Frame layout holding ad views for the window player; it just stores the presenter given to
 * setPresenter and returns it from getPresenter, and ignores module listeners.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

public class AdContainerView extends FrameLayout implements ModuleView {
    private ModulePresenter presenter;

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModuleListener(EventNotifier notifier) {
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return this.presenter;
    }
}
