/*
 * Shows a 408x362 history entry tile. createView inflates the layout, and bindData sets the
 * data-bound info and then lays out the visibility for the current focus. onFocusChange repeats
 * that layout with historyViewInfo, the inherited copy of the bound data. updateViews reads
 * through modifyDataIfLogin, so visibility follows the adjusted data rather than the raw argument.
 * The background hides on focus, the logo shows only on focus, and each of the three titles is
 * shown only when non-empty.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.HistoryItemBinding;
import com.lanvenex.video.data.jce.TvVideoSuper.CommHistoryViewInfo;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 公共历史记录ViewModel
 * view_home_common_history_entrance_w408h362
 */
public class CommHistoryW408H362ViewModel extends CommonHistoryViewModel {

    /**
     * Set in createView; bindData and updateViews dereference it, so the view must be created
     * before binding.
     */
    private HistoryItemBinding binding;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_home_common_history_entrance_w408h362, parent, false);
        bindView(binding.getRoot());
    }

    /**
     * Rebuilds with the inherited historyViewInfo, because the focus callback carries no data.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        //更新控件状态
        updateViews(historyViewInfo, hasFocus);
    }

    /**
     * The base binding runs first, so historyViewInfo is current for later focus changes; the
     * visibility then matches the focus state at bind time.
     */
    @Override
    public void bindData(@NonNull CommHistoryViewInfo viewInfo) {
        super.bindData(viewInfo);
        binding.setHistoryInfo(viewInfo);
        updateViews(viewInfo, getItemView().isFocused());
    }

    /**
     * Only the poster is added; the background and logo images are not part of the batch.
     */
    @Override
    public void collectRequests(ArrayList<ImageSlideItem> list) {
        if (binding == null)
            return;
        list.add(binding.posterImage);
    }

    /**
     * 更新控件状态,改变控件的可见性
     * 公共历史记录vm.view_home_common_history_entrance_w408h362
     */
    private void updateViews(CommHistoryViewInfo viewInfo, boolean hasFocus) {
        // Works on the value returned by modifyDataIfLogin, so all visibility choices depend on
        // that adjusted copy.
        CommHistoryViewInfo displayInfo = modifyDataIfLogin(viewInfo);
        //处理背景图
        if (displayInfo.backgroundPic_408x362 != null
                && !displayInfo.backgroundPic_408x362.isEmpty()) {
            // With a non-empty backgroundPic_408x362, the poster follows the background, shown
            // unfocused and hidden when focused.
            binding.backgroundImage.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            binding.posterImage.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        } else {
            // Without that picture the poster stays GONE in both focus states. For example, an
            // empty picture while unfocused shows the background alone.
            binding.backgroundImage.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            binding.posterImage.setVisibility(View.GONE);
        }
        //默认隐藏logo
        binding.logoImage.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        //展示或隐藏标题数据
        //处理第一行标题
        if (displayInfo.title != null && !displayInfo.title.isEmpty()) {
            // The title text is rebuilt on each focus change, because buildTitleText takes the
            // focus flag.
            SpannableStringBuilder tempTitleBuilder = buildTitleText(displayInfo.title, hasFocus);
            binding.firstTitle.setText(tempTitleBuilder);
            binding.firstTitle.setVisibility(View.VISIBLE);
        } else {
            binding.firstTitle.setVisibility(View.GONE);
        }
        //处理第二行标题
        if (displayInfo.secondaryTitle != null && !displayInfo.secondaryTitle.isEmpty()) {
            // An empty or null second line is removed with GONE rather than INVISIBLE, so it takes
            // no space.
            SpannableStringBuilder tempTitleBuilder = buildTitleText(displayInfo.secondaryTitle, hasFocus);
            binding.secondTitle.setText(tempTitleBuilder);
            binding.secondTitle.setVisibility(View.VISIBLE);
        } else {
            binding.secondTitle.setVisibility(View.GONE);
        }
        //处理第三行标题
        if (displayInfo.thirdTitle != null && !displayInfo.thirdTitle.isEmpty()) {
            // The third line follows the same rule as the first two.
            SpannableStringBuilder tempTitleBuilder = buildTitleText(displayInfo.thirdTitle, hasFocus);
            binding.thirdTitle.setText(tempTitleBuilder);
            binding.thirdTitle.setVisibility(View.VISIBLE);
        } else {
            binding.thirdTitle.setVisibility(View.GONE);
        }
    }

}
