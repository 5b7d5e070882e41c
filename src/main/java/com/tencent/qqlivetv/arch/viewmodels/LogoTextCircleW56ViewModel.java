/*
 * Shows a logo-and-text item from the w56h56 layout. Its logos arrive as numeric drawable resource
 * ids stored in ItemData strings, and its red dot is driven by RedDotInfoManager. setData parses
 * the ids, hides the focused images while the item view lacks focus, and sets the red dot.
 * onFocusChange then swaps focused and unfocused images, and a click clears the red dot both on
 * screen and in the manager. While attached to a lifecycle, the model is registered with the
 * default EventBus, so red-dot update events with index 1 re-read the dot state on the main
 * thread.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.ItemData;
import com.lanvenex.video.databinding.ViewLogoTextCircleW56h56Binding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.RoundNormal56Css;
import com.tencent.qqlivetv.arch.infocache.RedDotInfoManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.event.IndexHolder;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogoTextCircleW56ViewModel extends RedDotViewModel {


    private ViewLogoTextCircleW56h56Binding binding;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_logo_text_circle_w56h56, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public void setData(ItemData data) {
        super.setData(data);
        binding.setData(data);
        try {
            // Integer.valueOf throws NumberFormatException on null or non-numeric text; the catch
            // then skips the rest of this block, so a bad logo also leaves focusedLogo unset.
            // Values of zero or below are ignored.
            final int focusedImage = Integer.valueOf(data.logo);
            if (focusedImage > 0) {
                binding.logo.setImageResource(focusedImage);
            }
            final int unfocusedImage_1 = Integer.valueOf(data.focusedLogo);
            if (unfocusedImage_1 > 0) {
                binding.focusedLogo.setImageResource(unfocusedImage_1);
                // The image is hidden only when an item view exists and lacks focus; otherwise its
                // visibility is left to onFocusChange.
                if (getItemView() != null && !getItemView().hasFocus()) {
                    binding.focusedLogo.setVisibility(View.GONE);
                }
            }
        } catch (NumberFormatException ignored) {
        }

        // This is a separate try, so a failure while parsing the logos does not stop focusedIcon
        // from being set.
        try {
            final int unfocusedImage_2 = Integer.valueOf(data.focusedIcon);
            if (unfocusedImage_2 > 0) {
                binding.focusedIcon.setImageResource(unfocusedImage_2);
                if (getItemView() != null && !getItemView().hasFocus()) {
                    binding.focusedIcon.setVisibility(View.GONE);
                }

            }
        } catch (NumberFormatException ignored) {
        }
        // Reads the manager's current state for this item, so a dot already cleared earlier stays
        // hidden on rebind.
        setRedDotVisible(RedDotInfoManager.getInstance().isRedDotVisible(data.redDotInfo));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // Without focus, unfocusedView and logo show; with focus, focusedIcon and focusedLogo show
        // instead.
        binding.unfocusedView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        binding.focusedIcon.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        binding.logo.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        binding.focusedLogo.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The check uses the data held by the binding and hides the redDot view directly, then
        // marks it cleared in the manager before the parent's click handling runs.
        if (binding.getData() != null && RedDotInfoManager.getInstance().isRedDotVisible(binding.getData().redDotInfo)) {
            binding.redDot.setVisibility(View.GONE);
            RedDotInfoManager.getInstance().setRedDotVisible(binding.getData().redDotInfo, false);
        }
        super.onClick(view);
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        // The guard avoids registering twice, which EventBus rejects with an exception, when
        // attach is called again for the same model.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        // Unregistering before the parent detaches stops red-dot events from reaching this model
        // from that point on.
        EventBus.getDefault().unregister(this);
        super.detachLifecycle(owner);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return new RoundNormal56Css();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedDotInfoUpdateEvent(IndexHolder indexHolder) {
        // Events with any other index are ignored.
        if (indexHolder != null && indexHolder.getIndex() == 1) {
            refreshRedDot();
        }
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        //do nothing
    }

    /**
     * Writes the redDot view's visibility directly rather than through the parent's redDotVisible
     * observable.
     */
    private void setRedDotVisible(boolean isVisible) {
        if (isVisible) {
            binding.redDot.setVisibility(View.VISIBLE);
        } else {
            binding.redDot.setVisibility(View.GONE);
        }
    }

    private void refreshRedDot() {
        // With no bound data the dot is hidden.
        if (binding.getData() != null && RedDotInfoManager.getInstance().isRedDotVisible(binding.getData().redDotInfo)) {
            binding.redDot.setVisibility(View.VISIBLE);
        } else {
            binding.redDot.setVisibility(View.GONE);
        }
    }

}
