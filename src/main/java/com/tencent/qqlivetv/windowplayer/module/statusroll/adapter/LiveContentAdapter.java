/*
 * Status-roll panel for live playback. It inflates the live layout hidden, slides it in from the
 * bottom with its menu reminder on appear, and hides it on disappear, telling the StatusRollView
 * that the bar closed.
 */
package com.tencent.qqlivetv.windowplayer.module.statusroll.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.tvplayer.model.ViewSlideAnimation;
import com.tencent.qqlivetv.windowplayer.module.statusroll.StatusRollAdapter;

public class LiveContentAdapter extends StatusRollAdapter {
    private View rootView;
    private RelativeLayout menuRemindLayout;

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceHelper.getLayoutResId
                (parent.getContext(), "tvmediaplayer_module_status_roll_live"), parent, false);
        rootView = view;
        // Starts INVISIBLE so nothing shows before onAppear; onDisappear relies on the VISIBLE
        // state to know whether the panel was really open.
        rootView.setVisibility(View.INVISIBLE);
        menuRemindLayout = (RelativeLayout) view.findViewById(ResourceHelper.getIdResId(parent.getContext(), "live_menu_remind"));
        return view;
    }
    @Override
    public void onAppear() {
        TvLog2.debug("SRL-LiveContentAdapter", "onAppearIml");
        if (hasStatusRollView()) {
            rootView.setVisibility(View.VISIBLE);
            menuRemindLayout.setVisibility(View.VISIBLE);
            // Cancels any animation still running on the root view before the new slide starts.
            rootView.clearAnimation();
            ViewSlideAnimation.startSlideBottom(rootView, 0, true, 0);
        }
    }

    @Override
    public void onDisappear() {
        TvLog2.debug("SRL-LiveContentAdapter", "onDisappearIml");
        if (hasStatusRollView()) {
            // Only a panel that was actually visible sends statusbarClose, so repeated onDisappear
            // calls dispatch it once.
            if (rootView.getVisibility() == View.VISIBLE) {
                rootView.setVisibility(View.INVISIBLE);
                statusRollView.dispatchEvent("statusbarClose", new Object[0]);
            }
        }
    }

}
