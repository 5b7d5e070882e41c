/*
 * Shows a song-list poster from a PosterViewInfo. createView inflates the poster layout and hands
 * its root to bindView. bindPosterInfo fills the background, the play-count icon and text, the
 * first OTT tag image and a title of one or two lines. bindData and acceptStruct both run that
 * same binding. collectRequests gives the three image views to the base class's load batching, and
 * focus shows or hides an extra image.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.databinding.PosterPlayCountBinding;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.GlobalManager;

import java.util.ArrayList;

public class SongListPosterViewModel extends StructItemCompatViewModel<JceStruct> {
    private PosterPlayCountBinding binding;

    @Override
    public boolean bindData(JceStruct data) {
        // Any struct that is not a PosterViewInfo throws ClassCastException here.
        return bindPosterInfo((PosterViewInfo) data);
    }

    @Override
    public boolean acceptStruct(Object data) {
        return bindPosterInfo((PosterViewInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = (PosterPlayCountBinding) android.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_poster_song_list, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        super.onFocusChange(view, focused);
        // The extra image is shown only while the poster has focus.
        binding.imageView.setVisibility(focused ? View.VISIBLE : View.GONE);
    }

    @Override
    protected Class<PosterViewInfo> getStructClass() {
        return PosterViewInfo.class;
    }

    /**
     * Each empty field is skipped, so its view keeps whatever it showed before. The method returns
     * true in every case where it completes.
     */
    public boolean bindPosterInfo(PosterViewInfo data) {
        super.bindData(data);

        if (!TextUtils.isEmpty(data.backgroundPic)) {
            binding.backgroundImageView.setImageUrl(data.backgroundPic, GlobalManager.getInstance()
                    .getImageLoader());
        }
        if (!TextUtils.isEmpty(data.secondaryTextIcon)) {
            binding.playCountIcon.setImageUrl(data.secondaryTextIcon, GlobalManager.getInstance()
                    .getImageLoader());
        }
        if (!TextUtils.isEmpty(data.secondaryText)) {
            binding.playCountText.setText(data.secondaryText);
        }
        if (data.ottTags != null && !data.ottTags.isEmpty()) {
            if (!TextUtils.isEmpty(data.ottTags.get(0).picUrl)) {
                binding.ottTagImageView.setImageUrl(data.ottTags.get(0).picUrl, GlobalManager.getInstance()
                        .getImageLoader());
            }
        }
        if (!TextUtils.isEmpty(data.mainText)) {
            // Empty segments are dropped and each kept one ends with a newline. For example,
            // "A<br><br>B" gives "A\nB\n", and the trailing newline is then removed.
            String[] split = data.mainText.split("<br>");
            StringBuilder sb = new StringBuilder();
            for (String text : split) {
                if (!TextUtils.isEmpty(text)) {
                    sb.append(text).append("\n");
                }
            }
            String mainText = sb.toString();
            if (!TextUtils.isEmpty(mainText)) {
                if (mainText.endsWith("\n")) {
                    mainText = mainText.substring(0, mainText.lastIndexOf("\n"));
                }
                TvLog2.debug("SongListPosterViewModel", "mainText=" + mainText);

                // A single line goes to titleOneLine. titleTwoLine becomes INVISIBLE, so it still
                // takes up its space in the layout.
                if (!mainText.contains("\n")) {
                    binding.titleOneLine.setText(mainText);
                    binding.titleTwoLine.setVisibility(View.INVISIBLE);
                } else {
                    // 2 LINES
                    String line1 = mainText.substring(0, mainText.lastIndexOf("\n"));
                    String line2 = mainText.substring(mainText.lastIndexOf("\n") + 1);
                    // Everything before the last newline goes to the upper view and the rest to
                    // the lower one. For example, "A\nB\nC" shows "A\nB" above and "C" below.
                    binding.titleTwoLine.setVisibility(View.VISIBLE);
                    binding.titleTwoLine.setText(line1);
                    binding.titleOneLine.setText(line2);
                }
            }
        }

        // Applies the pending binding changes at once instead of on the next frame.
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void collectRequests(ArrayList toBind) {
        // Before createView the binding is null, so no views are added.
        if (binding == null) {
            return;
        }
        toBind.add(binding.backgroundImageView);
        toBind.add(binding.playCountIcon);
        toBind.add(binding.ottTagImageView);
    }
}
