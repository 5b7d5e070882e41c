/*
 * Shows a status bar icon that launches an action. The icon drawables are looked up by resource
 * name from the bound ActionData's title and name, and a click hands the data's action to
 * FrameManager. The item stays hidden with autoShow false until bindData receives data with a
 * non-empty title; after that, show events can reveal it. Focus swaps between the focused and
 * normal view and icon pairs, selection raises the icon alpha from 0.6 to 1.0, and while attached
 * the instance is registered on both the injected bus and the default EventBus.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.StatusbarItemLauncherCommonBinding;
import com.tencent.qqlivetv.arch.css.CssWifiIcon;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.statusbar.event.ItemShowEvent;
import com.tencent.qqlivetv.statusbar.model.ActionData;
import com.tencent.qqlivetv.statusbar.report.ImageAlphaHelper;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * LauncherItemViewModel
 */
public class LauncherItemViewModel extends ToggleItemViewModel<ActionData> implements View.OnClickListener {
    private Context context;
    private StatusbarItemLauncherCommonBinding binding;
    private ActionData data;
    /**
     * Icon stylesheet returned by createStyleSheet; bindData feeds it the icon resource pair.
     */
    private CssWifiIcon style = new CssWifiIcon();

    //设置styleSheet
    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return getStyle();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        context = parent.getContext();
        // attachToParent is true, so the layout is added to parent right here.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.statusbar_item_launcher_common, parent, true);
        bindView(binding.getRoot());
        setCount(View.GONE);
        // Makes the parent the container view, so getContainerView returns the slot rather than
        // the inflated root.
        setItemView(parent);//设置父view
        setClickListener(this);
        ImageAlphaHelper.setAlpha(binding.normalIcon, 0.6f);
        // Keeps show events from revealing the item before bindData supplies a usable icon.
        autoShow = false;
        TvLog2.debug("LauncherViewModle", "updateViewData:isFocus =" + binding.getRoot().isFocused());
    }

    @Override
    public void bindData(ActionData data) {
        super.bindData(data);
        if(data!=null){
            this.data=data;
            if(!TextUtils.isEmpty(this.data.getTitle())){
                // The title is used as a drawable resource name, not as display text, and is
                // resolved to an id through TvBaseHelper.
                binding.normalIcon.setImageResource(TvBaseHelper.getDrawableResIDByName(context, this.data.getTitle()));
                // The title supplies the first resource and the name supplies the second for the
                // stylesheet's icon pair.
                style.setIconRes(TvBaseHelper.getDrawableResIDByName(context, this.data.getTitle()),TvBaseHelper.getDrawableResIDByName(context, this.data.getName()));
                style.bindIcon();
                // Only this branch turns autoShow on; null data or an empty title hides the item
                // and turns it off.
                autoShow = true;
                setCount(View.VISIBLE);
            }else{
                setCount(View.GONE);
                autoShow = false;
            }

        }else{
            setCount(View.GONE);
            autoShow = false;
        }
    }

    @Override
    protected void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        if (selected) {
            ImageAlphaHelper.setAlpha(binding.normalIcon, 1.0f);
        } else {
            ImageAlphaHelper.setAlpha(binding.normalIcon, 0.6f);
        }
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        super.onFocusChange(view, gainFocus);
        // Exactly one view of each normal/focus pair is visible at a time.
        if (gainFocus) {
            binding.focusView.setVisibility(View.VISIBLE);
            binding.normalView.setVisibility(View.GONE);
            binding.normalIcon.setVisibility(View.GONE);
            binding.focusIcon.setVisibility(View.VISIBLE);
        } else {
            binding.focusView.setVisibility(View.GONE);
            binding.normalView.setVisibility(View.VISIBLE);
            binding.focusIcon.setVisibility(View.GONE);
            binding.normalIcon.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {

        if (data != null && data.getAction() != null) {
            final int actionId = data.getAction().actionId;
            // The null check only guards the log; startAction still receives getActivity(), which
            // can be null.
            if (getActivity() != null) {
                TvLog2.info("LauncherViewModle", "onClick actionId = " + actionId);
            }
            final ActionValueMap paramsMap = TvVideoUtils.convertAction(data.getAction());
            FrameManager.getInstance().startAction(getActivity(), actionId, paramsMap);
        }
    }

    @Nullable
    public CssWifiIcon getStyle() {
        return style;
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);

        // The isRegistered checks avoid the exception EventBus throws on double registration when
        // attach runs again.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        if((!EventBus.getDefault().isRegistered(this))){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        // Unregisters from both buses before the superclass detaches, mirroring attachLifecycle.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        EventBus.getDefault().unregister(this);
        super.detachLifecycle(lifecycleOwner);
    }

    @Override
    public boolean onItemShowEvent(ItemShowEvent event) {
        // With autoShow false, the Toggle handling is skipped entirely, so both show and hide
        // events leave the item as it is; the result is always false.
        if(autoShow) {
            TvLog2.debug("LauncherViewModle", "LauncherView:onItemShowEvent");
            super.onItemShowEvent(event);
        }
        return false;
    }
}
