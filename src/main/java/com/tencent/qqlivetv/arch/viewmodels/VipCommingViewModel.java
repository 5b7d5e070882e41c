/*
 * Shows a release-time label above two fixed children, a poster child in the top container and a
 * LogoTextFollowCurveModel in the bottom one. Both children are built in createView.
 * GridBaseViewModel routes each new grid to bindUpcoming, which sets the label from the grid's
 * "upcoming_time" extra, passes the first two items to the children, and turns on the upcoming
 * marker only when the report data's "component_idx" is "0". Subtitle and count follow the focused
 * child, and clicks go to both children.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.databinding.CommingTimeBinding;
import com.tencent.qqlivetv.arch.cards.LogoTextFollowCurveModel;
import com.tencent.qqlivetv.arch.cards.PosterTextBellowPicPresenter;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class VipCommingViewModel extends GridBaseViewModel {
    private CommingTimeBinding binding;

    /**
     * Bound into the layout through setVisibleState; false until bindUpcoming finds component
     * index "0".
     */
    private ObservableBoolean upcomingVisible = new ObservableBoolean(false);

    private BaseViewModel firstModel;
    private LogoTextFollowCurveModel secondModel;

    @Override
    public boolean bindInfo(Object info) {
        return bindUpcoming((GridInfo) info);
    }

    @Override
    public void createView(@NonNull ViewGroup parentView) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parentView.getContext()), R.layout.view_grid_vip_comming, parentView, false);
        bindView(binding.getRoot());

        // The children exist only after createView, so it must run before bindInfo, getSubtitle,
        // getCount or setClickListener, which use them without null checks.
        firstModel = new PosterTextBellowPicPresenter();
        firstModel.createView(binding.topViewLayout);
        binding.topViewLayout.addView(firstModel.getItemView());

        secondModel = new LogoTextFollowCurveModel();
        secondModel.createView(binding.bottomViewLayout);
        binding.bottomViewLayout.addView(secondModel.getItemView());

        addObserver(firstModel);
        addObserver(secondModel);

        binding.setVisibleState(upcomingVisible);
    }

    public boolean bindUpcoming(GridInfo upcomingInfo) {
        String upcoming_time = "明天上映";
        // Without the "upcoming_time" key a built-in default text is shown; when the key is
        // present, its strVal is used even if empty.
        Value value = upcomingInfo.extraData.get("upcoming_time");
        if (value != null) {
            upcoming_time = value.strVal;
        }
        binding.commingTimeText.setText(upcoming_time);

        // Needs at least two items; with fewer, the children keep whatever they showed before.
        if (upcomingInfo.items.size() > 1) {
            firstModel.getItemType(upcomingInfo.items.get(0));
            secondModel.getItemType(upcomingInfo.items.get(1));
        }
        // getCount gives the focused child's count if one is focused, otherwise the parent's.
        // Example: "component_idx" "0" turns the marker on, while "1" or a missing key turns it
        // off.
        if (getCount() != null && TextUtils.equals("0", getCount().reportData.get("component_idx"))) {
            upcomingVisible.set(true);
        } else {
            upcomingVisible.set(false);
        }
        // Applies the text and visibility bindings right away instead of waiting for the next
        // frame.
        binding.executePendingBindings();
        // Always reports success, so GridBaseViewModel always sees true.
        return true;
    }

    @Override
    public Action getSubtitle() {
        if (firstModel.getItemView().isFocused()) {
            return firstModel.getSubtitle();
        }
        if (secondModel.getItemView().isFocused()) {
            return secondModel.getSubtitle();
        }
        return super.getSubtitle();
    }

    @Override
    public ReportInfo getCount() {
        if (firstModel.getItemView().isFocused()) {
            return firstModel.getCount();
        }
        if (secondModel.getItemView().isFocused()) {
            return secondModel.getCount();
        }
        return super.getCount();
    }

    @Override
    public ArrayList<ReportInfo> getReportInfoList() {
        ArrayList<ReportInfo> reportInfos = new ArrayList<>();
        // Counts are read from both children whether or not they have focus, first child first,
        // and nulls are skipped.
        if (firstModel.getCount() != null) {
            reportInfos.add(firstModel.getCount());
        }
        if (secondModel.getCount() != null) {
            reportInfos.add(secondModel.getCount());
        }
        return reportInfos;
    }

    @Override
    public void setClickListener(View.OnClickListener l) {
        super.setClickListener(l);
        firstModel.setClickListener(l);
        secondModel.setClickListener(l);
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        super.detachLifecycle(owner);
    }

    /**
     * Adds no requests, for itself or its children.
     */
    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {

    }
}
