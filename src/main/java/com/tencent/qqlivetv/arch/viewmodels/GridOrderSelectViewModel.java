/*
 * Shows a main child built from the first grid item with no "ad_key" extra, or from the first item
 * if all have one. An ad banner for ad-keyed items may then cover it. The ad step is posted to a
 * main-looper handler, which sends each ad-keyed item to bindAdItem. A banner that loads is added
 * to the root view, gets focus if the grid had it, and hides the main child. Focus changes set
 * this model's item info to the focused child's item.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.databinding.ContainerBinding;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.model.advertisement.ADProxy;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;

public class GridOrderSelectViewModel extends BaseModelGroupViewModel<Object> {
    private ContainerBinding binding;
    private BaseViewModel mainModel;
    private ADBannerViewModel adModel;

    @Override
    public void setData(Object data) {
        // Here setData expects an ItemInfo, not a GridInfo, and only stores it through the parent.
        bindItemInfo3((ItemInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parentView) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parentView.getContext()), R.layout.view_grid_order_select,
                parentView, false);
        bindView(binding.getRoot());
    }

    @Override
    public void bindGridInfo(GridInfo gridInfo) {
        // The previous main child loses its observer link, its view and both listeners, so it no
        // longer reports back to this model.
        if (mainModel != null) {
            removeObserver(mainModel);
            binding.contentLayout.removeView(mainModel.getItemView());
            mainModel.setClickListener(null);
            mainModel.setFocusListener(null);
            mainModel = null;
        }
        ItemInfo itemInfo = null;
        // Example: items [ad, X, Y] pick X. If every item has "ad_key", the first item is used, so
        // the list must not be empty.
        for (ItemInfo info : gridInfo.items) {
            Value value = info.extraData.get("ad_key");
            if (value == null) {
                itemInfo = info;
                break;
            }
        }
        if (itemInfo == null) {
            itemInfo = gridInfo.items.get(0);
        }
        if (itemInfo != null) {
            int type = ViewTypeHelper.getViewModelType(0, itemInfo.view.viewType, itemInfo.view.subViewType);
            mainModel = ViewModelFactory.createViewModel(binding.contentLayout, type);
            binding.contentLayout.addView(mainModel.getItemView());
            // The child reports clicks and focus to this model, which is how onFocusChange learns
            // which child is focused.
            mainModel.setClickListener(this);
            mainModel.setFocusListener(this);
            mainModel.bindItemInfo(itemInfo);
            addObserver(mainModel);
        }
        // Message.obtain sets the handler and what=1, so the ad step runs in a later main-looper
        // pass, after this call has returned.
        Message message = Message.obtain(handler, 1);
        message.obj = gridInfo;
        handler.sendMessage(message);
    }

    /**
     * Every ad-keyed item goes through bindAdItem in list order, and each call first removes the
     * banner before it. The last ad-keyed item therefore decides: if its banner fails, none is
     * shown.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                GridInfo data = (GridInfo) msg.obj;
                for (int i = 0; i < data.items.size(); i++) {
                    ItemInfo itemInfo = data.items.get(i);
                    if (itemInfo.extraData.containsKey("ad_key")) {
                        bindAdItem(itemInfo);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    private void bindAdItem(ItemInfo itemInfo) {
        // Removing the old banner and showing the main child first means a failed attempt below
        // leaves the main child visible.
        if (adModel != null) {
            removeObserver(adModel);
            ((ViewGroup) getItemView()).removeView(adModel.getItemView());
            adModel.setClickListener(null);
            adModel.setFocusListener(null);
            adModel = null;
            mainModel.getItemView().setVisibility(View.VISIBLE);
        }
        Value value = itemInfo.extraData.get("ad_key");
        // Only a value of type 3 with non-empty text is requested; anything else stops here with
        // no banner.
        if (value != null && value.valueType == 3 && !TextUtils.isEmpty(value.strVal)) {
            String requestInfo = ADProxy.requestSinglePageAD(value.strVal);
            if (TextUtils.isEmpty(requestInfo)) {
                return;
            }
            // The ad request result is stored in the item's extras under "ad_params" before the
            // banner binds the item.
            TvVideoUtils.putExtraString(itemInfo, "ad_params", requestInfo);
            ADBannerViewModel model = new ADBannerViewModel();
            model.createView((ViewGroup) getItemView());
            model.bindItemInfo(itemInfo);
            // A banner whose status is not SUCCESS is dropped, and the main child stays visible.
            if (model.getStatus() == ADBannerViewModel.Status.SUCCESS) {
                adModel = model;
                adModel.setClickListener(this);
                adModel.setFocusListener(this);
                ((ViewGroup) getItemView()).addView(model.getItemView());
                model.getItemView().setVisibility(View.VISIBLE);
                addObserver(model);
                // The banner takes focus when the grid holds it, because the main child is about
                // to be hidden.
                if (getItemView().hasFocus()) {
                    model.getItemView().requestFocus();
                }
                // INVISIBLE keeps the main child's layout space while the banner covers it.
                mainModel.getItemView().setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public Action getSubtitle() {
        // The banner answers first whenever one is shown, regardless of focus.
        if (adModel != null) {
            return adModel.getSubtitle();
        }
        if (mainModel != null) {
            return mainModel.getSubtitle();
        }
        return super.getSubtitle();
    }

    public void bindItemInfo3(ItemInfo itemInfo) {
        super.setData(itemInfo);
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        notifyFocusChange(view, gainFocus);
        // Only focus gain changes the item info; losing focus keeps the last value.
        if (gainFocus) {
            if (adModel != null && adModel.getItemView() == view) {
                setItemInfo(adModel.getItemInfo());
            } else if (mainModel != null && mainModel.getItemView() == view) {
                setItemInfo(mainModel.getItemInfo());
            }
        }
    }

    @Override
    public void collectRequests(ArrayList requests) {
        if (binding == null) {
            return;
        }
        // Only the main child adds requests; the banner is not asked.
        if (mainModel != null) {
            mainModel.collectRequests(requests);
        }
    }
}
