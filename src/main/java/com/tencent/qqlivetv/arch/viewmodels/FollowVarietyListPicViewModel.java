/*
 * Builds a two-part card: a poster picture view model on top and a logo-text view model below,
 * both placed in a shared top/bottom layout. The incoming ItemInfo goes unchanged to the top
 * child. The bottom child gets a new ItemInfo that carries an action holding the cid read from
 * extra data, plus a copy of the report data. Subtitle, item and report queries are answered by
 * whichever child's view holds focus, falling back to this card's own values. Listeners, lifecycle
 * and config changes are forwarded to both children, so createView must run first, because those
 * methods use the children without null checks.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.View;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.databinding.TopBottomLayoutBinding;
import com.tencent.qqlivetv.arch.cards.LogoTextFollowCurveModel;
import com.tencent.qqlivetv.arch.cards.PosterTextBellowCenterPicViewModel;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FollowVarietyListPicViewModel extends StyledViewModel<PosterViewInfo> {

    /**
     * Top child, held as the base type. It is created in createView and its view is added to
     * topContainer.
     */
    private BaseViewModel picViewModel;
    /**
     * Bottom child, fed the item built by createBottomItemInfo rather than the bound item.
     */
    private LogoTextFollowCurveModel logoViewModel;

    private TopBottomLayoutBinding binding;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        // The layout is inflated with attachToParent set to false, so the caller's container
        // decides where the root goes.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_follow_variety_list_pic, parent, false);
        bindView(binding.getRoot());
        // Each child creates its view with its own container as parent, and then that item view is
        // added to the container by hand.
        picViewModel = new PosterTextBellowCenterPicViewModel();
        picViewModel.createView(binding.topContainer);
        binding.topContainer.addView(picViewModel.getItemView());
        logoViewModel = new LogoTextFollowCurveModel();
        logoViewModel.createView(binding.bottomContainer);
        binding.bottomContainer.addView(logoViewModel.getItemView());
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> itemList) {
        // Nothing to collect.
    }

    @Override
    public void bindItemInfo(ItemInfo itemInfo) {
        // The base binding runs first. The two null checks let binding before createView pass
        // without touching the children.
        super.bindItemInfo(itemInfo);
        if (picViewModel != null){
            picViewModel.bindItemInfo(itemInfo);
        }
        if(logoViewModel != null){
            ItemInfo logoItemInfo = createBottomItemInfo(itemInfo);
            logoViewModel.bindItemInfo(logoItemInfo);
        }
    }

    @NonNull
    private ItemInfo createBottomItemInfo(ItemInfo itemInfo) {
        String cid = "";
        if (itemInfo != null && itemInfo.extraData != null){
            Value value = itemInfo.extraData.get("ha_variety_cid");
            if (value != null){
                cid = value.strVal;
            }
        }
        ItemInfo item = new ItemInfo();
        LogoTextViewInfo logoTextViewInfo = new LogoTextViewInfo();
        logoTextViewInfo.mainText = "关注";
        logoTextViewInfo.logoTextType = 1;

        item.view = new View();
        item.view.viewType = 114;
        item.view.subViewType = 1;
        if (itemInfo != null && itemInfo.view != null){
            item.view.style_id = itemInfo.view.style_id;
        }
        // The LogoTextViewInfo is serialized into viewData with the JCE convertor, so the bottom
        // child reads it as encoded view data.
        byte[] viewData = new JceCommonConvertor<LogoTextViewInfo>(LogoTextViewInfo.class).encode(logoTextViewInfo);
        item.view.viewData = viewData;

        Action action = new Action();
        action.actionId = 73;
        // The cid travels as the action argument "cid". Without a "ha_variety_cid" entry it is the
        // empty string.
        Map<String, Value> map = new HashMap<String, Value>();
        Value value =  new Value();
        value.valueType = 3;
        value.strVal = cid;
        map.put("cid", value);
        action.setActionArgs(map);
        item.action = action;

        if (itemInfo != null && itemInfo.reportInfo != null
                && itemInfo.reportInfo.reportData != null){

            item.reportInfo = new ReportInfo();
            item.reportInfo.mustReport =  itemInfo.reportInfo.mustReport;
            // Report data is copied into a new map, so entries put for the bottom item do not
            // alter the source item's map.
            item.reportInfo.reportData = new HashMap<>(itemInfo.reportInfo.reportData.size());
            for (String k : itemInfo.reportInfo.reportData.keySet()){
                // Null or empty keys are dropped from the copy.
                if (TextUtils.isEmpty(k)){
                    continue;
                }
                String v = itemInfo.reportInfo.reportData.get(k);
                // item_idx is shifted by one so the bottom item reports the next index; for
                // example, "3" becomes "4". A value that fails to parse, including null, drops the
                // key entirely instead of copying it.
                if (TextUtils.equals("item_idx", k)){
                    try{
                        int intValue = Integer.parseInt(v);
                        v = (intValue + 1) + "";
                        item.reportInfo.reportData.put(k, v);
                    }catch (NumberFormatException e){
                        continue;
                    }
                }else{
                    item.reportInfo.reportData.put(k, v);
                }
            }
        }
        TvLog2.debug("FollowVarietyListPicViewModel", "createBottomItemInfo:cid=" + cid);
        return item;
    }

    @Override
    public void onFocusChange(android.view.View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
    }

    @Override
    public com.lanvenex.video.data.jce.TvVideoComm.Action getSubtitle() {
        // The top child is checked before the bottom one. If neither child's view is focused, the
        // base subtitle is used.
        if (picViewModel.getItemView().isFocused()){
            return picViewModel.getSubtitle();
        }else if (logoViewModel.getItemView().isFocused()){
            return logoViewModel.getSubtitle();
        }
        return super.getSubtitle();
    }

    @Nullable
    @Override
    public ItemInfo getItemInfo() {
        // Follows the same focus priority as getSubtitle: the top child's item, then the bottom
        // child's built item, then the item bound to this card.
        if (picViewModel.getItemView().isFocused()){
            return picViewModel.getItemInfo();
        }else if (logoViewModel.getItemView().isFocused()){
            return logoViewModel.getItemInfo();
        }
        return super.getItemInfo();
    }

    @Override
    public ReportInfo getCount() {
        // Follows the same focus priority, returning the focused child's report info.
        if (picViewModel.getItemView().isFocused()){
            return picViewModel.getCount();
        }else if (logoViewModel.getItemView().isFocused()){
            return logoViewModel.getCount();
        }
        return super.getCount();
    }

    @Override
    public ArrayList<ReportInfo> getReportInfoList() {
        // Unlike getCount, this ignores focus and lists the report info of both children, top
        // before bottom, skipping nulls. The list can therefore hold zero, one or two entries.
        ArrayList<ReportInfo> list = new ArrayList<>();
        if (picViewModel.getCount() != null){
            list.add(picViewModel.getCount());
        }
        if (logoViewModel.getCount() != null){
            list.add(logoViewModel.getCount());
        }
        return list;
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener listener) {
        super.setClickListener(listener);
        // Both children get the same listener, so a click on either part reaches the caller.
        picViewModel.setClickListener(listener);
        logoViewModel.setClickListener(listener);
    }

    @Override
    public void attachLifecycle(com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        picViewModel.attachLifecycle(lifecycleOwner);
        logoViewModel.attachLifecycle(lifecycleOwner);
    }

    @Override
    public void detachLifecycle(com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Children detach before the base, the reverse of attachLifecycle, where the base attaches
        // first.
        picViewModel.detachLifecycle(lifecycleOwner);
        logoViewModel.detachLifecycle(lifecycleOwner);
        super.detachLifecycle(lifecycleOwner);
    }

    @Override
    public void onConfigChanged(@Nullable String pageName, @Nullable com.lanvenex.video.data.UiType uiType, @Nullable String subtitleElement, @Nullable String subtitleCardId) {
        super.onConfigChanged(pageName, uiType, subtitleElement, subtitleCardId);
        picViewModel.onConfigChanged(pageName, uiType, subtitleElement, subtitleCardId);
        logoViewModel.onConfigChanged(pageName, uiType, subtitleElement, subtitleCardId);
    }
}
