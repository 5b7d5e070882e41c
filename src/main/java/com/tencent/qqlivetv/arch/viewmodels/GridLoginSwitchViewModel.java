/*
 * Shows one child view model whose item depends on the account login state, and rebuilds it
 * whenever a ValueHolder event arrives on the default EventBus while attached. switchItemView
 * picks the item: when the first item's view type is 108 the child is bound to the whole grid;
 * otherwise a logged-out user sees the first item and a logged-in user sees the second. The new
 * child replaces the old one in the content layout, takes over focus if the old one had it, and
 * becomes the only child observer. Subtitle, count and image requests come from that child.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.databinding.ConstraintBinding;
import com.tencent.qqlivetv.arch.cards.LogoTextRectLogoViewModel;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GridLoginSwitchViewModel extends BaseModelGroupViewModel<Object> {
    private ConstraintBinding binding;
    private BaseViewModel loginItemModel;
    /**
     * Last grid bound here, kept so the event handler can rebuild from it; null until setData or
     * bindGridInfo runs.
     */
    private GridInfo gridInfo;

    @Override
    public void setData(Object data) {
        this.gridInfo = (GridInfo) data;
        bindGridInfo4((GridInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parentView) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parentView.getContext()), R.layout.view_grid_login_switch,
                parentView, false);
        bindView(binding.getRoot());
    }

    @Override
    public void bindGridInfo(GridInfo gridInfo) {
        this.gridInfo = gridInfo;
        // Needs at least one item, since the first item is read with no size check.
        setItemInfo(gridInfo.items.get(0));
        bindGridInfo4(this.gridInfo);
    }

    public void bindGridInfo4(GridInfo gridInfo) {
        super.setData(gridInfo);
        switchItemView(gridInfo);
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        notifyFocusChange(view, gainFocus);
    }

    @Override
    public Action getSubtitle() {
        // The current child answers whether or not it has focus.
        if (loginItemModel != null) {
            return loginItemModel.getSubtitle();
        }
        return super.getSubtitle();
    }

    @Override
    public ReportInfo getCount() {
        if (loginItemModel != null) {
            return loginItemModel.getCount();
        }
        return super.getCount();
    }

    @Override
    public void setClickListener(View.OnClickListener l) {
        super.setClickListener(l);
        if (loginItemModel != null) {
            loginItemModel.setClickListener(l);
        }
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        // The check stops a repeated attach from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        // Resets the child's logo to white before unregistering, the same colour the logged-out
        // branch uses.
        if (loginItemModel instanceof LogoTextRectLogoViewModel) {
            ((LogoTextRectLogoViewModel) loginItemModel).setLogoColor(ContextCompat.getColor(
                    getItemView().getContext(), R.color.ui_color_white_100));
        }
        // From here on, account events no longer rebuild the view until the next attach.
        EventBus.getDefault().unregister(this);
        super.detachLifecycle(owner);
    }

    /**
     * Runs for every ValueHolder posted to the default bus. Delivery is on the main thread because
     * it changes views, and it rebinds the stored grid so the child matches the current login
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangedEvent(ValueHolder holder) {
        TvLog2.info("GridLoginSwitchViewModel", "onAccountChangedEvent");
        if (gridInfo == null) {
            return;
        }
        bindGridInfo4(gridInfo);
    }

    /**
     * Example: items [A with view type 108, B] always give a child bound to the whole grid. With
     * items [A, B] and A of another type, a logged-out user gets A with a white logo and a
     * logged-in user gets B in the focus colour. A logged-in user with only [A] gets no new child,
     * so the old one stays.
     */
    private void switchItemView(GridInfo gridInfo) {
        ItemInfo loginItemInfo = gridInfo.items.get(0);
        ItemInfo unLoginItemInfo = null;
        if (gridInfo.items.size() > 1) {
            unLoginItemInfo = gridInfo.items.get(1);
        }
        BaseViewModel targetModel = null;
        boolean isLogin = AccountProxy.isLogin();
        if (loginItemInfo.view.viewType == 108) {
            int viewType = ViewTypeHelper.getViewModelType(0, loginItemInfo.view.viewType, loginItemInfo.view.subViewType);
            targetModel = ViewModelFactory.createViewModel(binding.contentLayout, viewType);
            if (targetModel != null) {
                binding.contentLayout.addView(targetModel.getItemView());
                targetModel.bindGridInfo(gridInfo);
            }
        } else if (!isLogin) {
            int viewType = ViewTypeHelper.getViewModelType(0, loginItemInfo.view.viewType, loginItemInfo.view.subViewType);
            targetModel = ViewModelFactory.createViewModel(binding.contentLayout, viewType);
            if (targetModel != null) {
                binding.contentLayout.addView(targetModel.getItemView());
                targetModel.bindItemInfo(loginItemInfo);
                if (targetModel instanceof LogoTextRectLogoViewModel) {
                    ((LogoTextRectLogoViewModel) targetModel).setLogoColor(ContextCompat.getColor(
                            getItemView().getContext(), R.color.ui_color_white_100));
                }
            }
        } else if (unLoginItemInfo != null) {
            int viewType = ViewTypeHelper.getViewModelType(0, unLoginItemInfo.view.viewType, unLoginItemInfo.view.subViewType);
            targetModel = ViewModelFactory.createViewModel(binding.contentLayout, viewType);
            if (targetModel != null) {
                binding.contentLayout.addView(targetModel.getItemView());
                targetModel.bindItemInfo(unLoginItemInfo);
                if (targetModel instanceof LogoTextRectLogoViewModel) {
                    ((LogoTextRectLogoViewModel) targetModel).setLogoColor(ContextCompat.getColor(
                            getItemView().getContext(), ThemeColorUtils.getFocusColorRes()));
                }
            }
        }
        // When no child was built, the old one is kept. Otherwise focus moves while the old view
        // is still attached, and only then is the old child removed and unregistered as an
        // observer.
        if (targetModel != null) {
            targetModel.setClickListener(getClickListener());
            if (loginItemModel != null && loginItemModel.getItemView().isFocused()) {
                targetModel.getItemView().requestFocus();
            }
            if (loginItemModel != null) {
                removeObserver(loginItemModel);
                binding.contentLayout.removeView(loginItemModel.getItemView());
            }
            addObserver(targetModel);
            loginItemModel = targetModel;
        }
    }

    @Override
    public void collectRequests(ArrayList requests) {
        if (binding == null) {
            return;
        }
        if (loginItemModel != null) {
            loginItemModel.collectRequests(requests);
        }
    }
}
