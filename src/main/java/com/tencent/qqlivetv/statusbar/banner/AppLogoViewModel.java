/*
 * Shows or hides the app logo in the status bar, depending on a display mode read once at
 * construction and on the license check in PlayerProgressHelper. createView inflates the layout
 * and sets the logo's visibility from the mode. Afterwards onItemShowEvent, subscribed on the
 * default EventBus, sets the whole item view's visibility from the same license check whenever
 * show type 1 is showing.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.StatusbarItemApplogoBinding;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.statusbar.event.EventAgency;
import com.tencent.qqlivetv.statusbar.event.ItemShowEvent;
import com.tencent.qqlivetv.utils.PlayerProgressHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppLogoViewModel extends BaseStatusbarItemViewModel<Object> {
    private StatusbarItemApplogoBinding binding;

    /**
     * Read once in the constructor, so a later mode change does not reach an existing instance.
     */
    private int mode = 0;

    public AppLogoViewModel() {
        mode = MultiModeManager.getInstance().getMode();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        TvLog2.info("ssb-AppLogoViewModel", "AppLogoViewModel");

        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.statusbar_item_applogo, parent, true);
        bindView(binding.getRoot());
        setItemView(parent);
        applyLogoVisibility();
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        // EventBus throws on a second registration of the same subscriber, so the check makes
        // repeated attach calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        TvLog2.debug("ssb-AppLogoViewModel", "onUnbind");
        EventBus.getDefault().unregister(this);
        super.detachLifecycle(lifecycleOwner);
    }

    private void applyLogoVisibility() {
        // Mode 0 follows the license check, and modes 1 and 2 always hide the logo. Any other
        // value leaves the visibility set by the layout.
        switch (mode) {
            case 0: {
                //按配置决定是否显示logo
                if (PlayerProgressHelper.isIcntvLicense()) {
                    binding.logo.setVisibility(View.VISIBLE);
                } else {
                    binding.logo.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                binding.logo.setVisibility(View.GONE);
                break;
            }
            case 2: {
                binding.logo.setVisibility(View.GONE);
                break;
            }
        }
    }

    //========================不同状态处理========================

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public boolean onItemShowEvent(ItemShowEvent event) {
        TvLog2.debug("ssb-AppLogoViewModel", "onItemShowEvent:" + event);
        boolean isBackupEvent = super.onItemShowEvent(event);
        if (isBackupEvent) {
            return true;
        }
        // Priority 1 makes EventBus deliver the event here before lower-priority subscribers in
        // the same thread mode. The check uses show type 1 directly rather than showType, and it
        // changes the item view rather than only the logo.
        if (EventAgency.isShowing(event, 1)) {
            if (PlayerProgressHelper.isIcntvLicense()) {
                getItemView().setVisibility(View.VISIBLE);
            } else {
                getItemView().setVisibility(View.GONE);
            }
        }
        return false;
    }
}
