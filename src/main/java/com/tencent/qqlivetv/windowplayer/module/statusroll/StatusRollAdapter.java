/*
 * Base for each panel of the status roll. A subclass inflates its view in createView and shows or
 * hides it in onAppear and onDisappear. The owning StatusRollView is attached through
 * setStatusRollView.
 */
package com.tencent.qqlivetv.windowplayer.module.statusroll;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivetv.windowplayer.module.view.StatusRollView;

public abstract class StatusRollAdapter {
    protected StatusRollView statusRollView;

    public abstract View createView(ViewGroup parent);

    public abstract void onAppear();

    public abstract void onDisappear();

    public void setStatusRollView(StatusRollView statusRollView) {
        this.statusRollView = statusRollView;
    }

    public StatusRollView getStatusRollView() {
        return statusRollView;
    }

    /**
     * The adapters shown gate their view work on this, so their calls do nothing until a
     * StatusRollView is set.
     */
    public boolean hasStatusRollView() {
        return statusRollView != null;
    }

    /**
     * Empty by default; TopAdapter overrides it to cancel its task and clear its ad images.
     */
    public void onReset() {

    }
}
