/*
 * Shows a status bar banner item that hides itself five seconds after it is shown, and only once
 * per process, because the shown flag is static and shared by every instance. The item registers
 * on the event bus when its lifecycle is attached; onItemShowEvent, setShowAllowed and onResume
 * each restart the same delayed hideRunnable when their conditions hold. When hideRunnable fires
 * while the item is still visible, allowed and resumed, it hides the item, sets the static flag,
 * clears autoShow and posts a hidden ItemShowEvent so other items can react. Once the flag is set,
 * later show events hide the item at once and post the same hidden event.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.TitleArrowBinding;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.statusbar.event.EventAgency;
import com.tencent.qqlivetv.statusbar.event.ItemShowEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多模式状态栏条目：展示后自动消失
 */
public class MultiModeBannerViewModel extends BaseStatusbarItemViewModel<Object> {

    private TitleArrowBinding binding;
    // 是否已展示并自动收起过
    private static boolean sIsShowed = false;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.statusbar_item_multimode, parent, true);
        bindView(binding.getRoot());
        // Starts hidden; it only becomes visible through a showing event in onItemShowEvent.
        setCount(View.GONE);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        // The isRegistered check keeps a repeated attach from registering the same subscriber
        // twice, which the event bus rejects with an exception.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        TvLog2.debug("ssb-MultiModeBannerViewModel", "onUnbind");
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        // Cancels a pending hide so it cannot touch the view or post events after detach.
        getHandler().removeCallbacks(hideRunnable);
        super.detachLifecycle(owner);
    }

    @Override
    public void setShowAllowed(boolean allowed) {
        super.setShowAllowed(allowed);
        TvLog2.debug("ssb-MultiModeBannerViewModel", "setFullShown:"
                + "fullShown=" + allowed
                + ",sIsShowed=" + sIsShowed
                + ",mCanShow=" + autoShow
                + ",mIsActivie=" + resumed
        );
        // All four conditions must hold; removing before posting restarts the 5000 ms countdown
        // instead of stacking a second hide.
        if (allowed && !sIsShowed && autoShow  && resumed) {
            getHandler().removeCallbacks(hideRunnable);
            getHandler().postDelayed(hideRunnable, 5000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TvLog2.debug("ssb-MultiModeBannerViewModel", "onResume:"
                + "sIsShowed=" + sIsShowed
                + ",mCanShow=" + autoShow
                + ",mIsFullShown=" + showAllowed
        );
        // Mirrors setShowAllowed; resumed is not checked here because this runs on resume.
        if (!sIsShowed && autoShow && showAllowed) {
            getHandler().removeCallbacks(hideRunnable);
            getHandler().postDelayed(hideRunnable, 5000);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public boolean onItemShowEvent(ItemShowEvent event) {
        TvLog2.debug("ssb-MultiModeBannerViewModel", "onItemShowEvent:" + event + ",sIsShowed=" + sIsShowed);
        // When the base class consumes the event, this item leaves its visibility alone.
        if (super.onItemShowEvent(event)) {
            return true;
        }
        if (EventAgency.isShowing(event, showType)) {
            if (!sIsShowed) {
                setCount(View.VISIBLE);
                getHandler().removeCallbacks(hideRunnable);
                getHandler().postDelayed(hideRunnable, 5000);
            } else {
                // Already shown once in this process, so the item gives up its slot at once and
                // announces itself hidden instead of appearing again.
                autoShow = false;
                setCount(View.GONE);
                getHandler().removeCallbacks(hideRunnable);
                if (eventBus != null) {
                    eventBus.post(new ItemShowEvent(showType, false));
                }
            }
        } else if (EventAgency.isBackOrEqual(event, showType)) {
            getHandler().removeCallbacks(hideRunnable);
            setCount(View.GONE);
        }
        return false;
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            int v = getItemVisibility();
            TvLog2.debug("ssb-MultiModeBannerViewModel", "mDisappearRunnable:"
                    + "f=" + showAllowed
                    + ",a=" + resumed
                    + ",v=" + v
            );
            // State is checked again when the timer fires, because focus, resume or visibility may
            // have changed during the 5000 ms; only a real hide marks the banner as shown.
            if (showAllowed && resumed && v == View.VISIBLE) {
                setCount(View.GONE);
                sIsShowed = true;
                autoShow = false;
                if (eventBus != null) {
                    eventBus.post(new ItemShowEvent(showType, false));
                }
            }
        }
    };
}
