/*
 * Drives a poster card drawn by a custom view with the text centered under the picture, through a
 * presenter that holds both the view and the current PosterViewInfo. updateView sets the main and
 * secondary texts and a label built from the first corner text and the third text. It also sets
 * text visibility for the current focus and starts a GIF download when backgroundGif is set. The
 * download listener turns the bytes into a GifDrawable and sets it as the view's background;
 * detachLifecycle removes that listener so a late download no longer reaches the view. Focus gain,
 * position index 3 and config changes refresh the play icon from state flag 3.
 */
package com.tencent.qqlivetv.arch.cards;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.css.ColoredTitleCss;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.focus.PosterTextBellowCenterPicPresenter;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.FileDownloader;
import com.tencent.qqlivetv.arch.yjview.PosterTextBellowCenterPicView;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 图下文字居中
 */
public final class PosterTextBellowCenterPicViewModel extends PosterViewModel {
    /**
     * Holds the view and the bound data; createView or onViewCreated must give it a view before
     * updateView or any focus call uses it.
     */
    private final PosterTextBellowCenterPicPresenter posterHolder = new PosterTextBellowCenterPicPresenter();
    /**
     * One downloader per model, reused across binds; its listener is set again on each bind that
     * has a GIF.
     */
    private FileDownloader gifLoader = new FileDownloader();
    private FileDownloader.DownloadListener gifCallback = new FileDownloader.DownloadListener() {
        @Override
        public void onLength(int length) {

        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public Object parse(Object bean) {
            try {
                // The downloader hands over raw bytes; a decode failure is logged and returns
                // null, which onSuccess skips.
                return new GifDrawable((byte[]) bean);
            } catch (IOException e) {
                TvLog2.debug("DownloadGif", "IOException e=" + e.getMessage());
            }
            return null;
        }

        @Override
        public void onSuccess(Object object) {
            GifDrawable drawable = (GifDrawable) object;
            if (drawable != null) {
                ((PosterTextBellowCenterPicView) posterHolder.getView()).setBgGifDrawable(drawable);
            }
        }

        @Override
        public void onError(Exception e) {

        }
    };

    @Override
    public boolean acceptStruct(Object obj) {
        return updateView((PosterViewInfo) obj);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        // The view is built in code rather than inflated, and made focusable so remote-control
        // focus can land on it.
        PosterTextBellowCenterPicView itemView = new PosterTextBellowCenterPicView(parent.getContext());
        itemView.setFocusable(true);
        itemView.setFocusableInTouchMode(true);
        posterHolder.setView(itemView);
        posterHolder.setStyle(getStyleSheet());
        bindView(posterHolder.getView());
        // Style 101 is applied as the default until createViewForType or updateView sets one from
        // the data.
        setPosterStyle(101);
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int viewType) {
        super.createViewForType(parent, viewType);
        setPosterStyle(viewType);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        // A view of any other type is ignored, and the presenter keeps no view.
        if (view instanceof PosterTextBellowCenterPicView) {
            posterHolder.setView((PosterTextBellowCenterPicView) view);
            posterHolder.setStyle(getStyleSheet());
            bindView(view);
        }
    }

    @Override
    public boolean updateView(PosterViewInfo data) {
        posterHolder.setData(data);
        posterHolder.getView().setMainText(data.mainText);
        posterHolder.getView().setSecondaryText(data.secondaryText);
        posterHolder.getView().setLabelText(buildTitleText(data));
        // Reads the view's current focus so a rebind while focused shows the focused text set.
        updateBadges(data, posterHolder.getView().isFocused());
        // A null or empty backgroundGif skips the download, and any GIF already shown is left as
        // it is here.
        if (!TextUtils.isEmpty(data.backgroundGif)) {
            // Set again on each bind because detachLifecycle clears the listener.
            gifLoader.setDownloadListener(gifCallback);
            gifLoader.startDownload(data.backgroundGif);
        }
        return super.updateView(data);
    }


    @Override
    public float getFocusScale() {
        // Returns 1.15 when the bound poster's posterType is 9, otherwise the superclass scale,
        // which also applies before any data is bound.
        return (posterHolder.getData() != null && (
                posterHolder.getData().posterType == 9
                        || posterHolder.getData().posterType == 9
                        || posterHolder.getData().posterType == 9))
                ? 1.15f : super.getFocusScale();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // Uses the hasFocus argument, so the text set matches the new focus state.
        updateBadges(posterHolder.getData(), hasFocus);
        if (hasFocus) {
            updatePlayStatus();
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
        // With the listener removed, a download that finishes after detach no longer sets a
        // background.
        gifLoader.setDownloadListener(null);
    }

    /**
     * create css
     */
    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return new ColoredTitleCss();
    }

    @Override
    public void setSelectedState(boolean selected) {
        // Selection only toggles the ad icon on the view; the superclass is not called.
        posterHolder.getView().setAdIconVisible(selected);
    }

    @Override
    protected void setPosition(int index) {
        super.setPosition(index);
        // Index 3 is the flag that updatePlayStatus reads.
        if (index == 3) {
            updatePlayStatus();
        }
    }

    /**
     * Flag 3 set marks the view playing and shows the playing icon, otherwise the play icon; the
     * icon changes only when DesignUIUtils.isSupportedAction accepts the item, and UiType picks
     * one of four variants.
     */
    private void updatePlayStatus() {
        if (getStateFlag(3)) {
            posterHolder.getView().setPlaying(true);
            if (DesignUIUtils.isSupportedAction(getItemInfo())) {
                posterHolder.getView().setPlayStatusIconDrawable(
                        DrawableCache.getDrawable(
                                getUiType().pickDrawableQuad(
                                        R.drawable.common_icon_playing_focus_normal,
                                        R.drawable.common_icon_playing_focus_vip,
                                        R.drawable.common_icon_playing_focus_child,
                                        R.drawable.common_icon_playing_focus_doki)));
            }
        } else {
            posterHolder.getView().setPlaying(false);
            if (DesignUIUtils.isSupportedAction(getItemInfo())) {
                posterHolder.getView().setPlayStatusIconDrawable(
                        DrawableCache.getDrawable(
                                getUiType().pickDrawableQuad(
                                        R.drawable.common_icon_play_focus_normal,
                                        R.drawable.common_icon_play_focus_vip,
                                        R.drawable.common_icon_play_focus_child,
                                        R.drawable.common_icon_play_focus_doki)));
            }
        }
    }

    @Override
    public void onConfigChanged(@Nullable String mainText, @Nullable UiType uiType, @Nullable String title, @Nullable String subTitle) {
        super.onConfigChanged(mainText, uiType, title, subTitle);
        // A UiType change can alter the icon variant, so the play status is redrawn.
        updatePlayStatus();
    }

    private void updateBadges(PosterViewInfo data, boolean hasFocus) {
        if (data == null) {
            return;
        }
        // Whether each text row shows depends on the data and on focus, through the base class
        // checks.
        boolean mainVisible = isMainTextVisible(data, hasFocus);
        boolean subVisible = isSecondaryTextVisible(data, hasFocus);
        posterHolder.getView().setTextVisible(mainVisible, subVisible);
    }

    /**
     * With corner "VIP" and third text "Drama" the result is "VIP | Drama": start1 = 3, split = 6,
     * end = 11. Chars 0 to 3 get the focus color, 3 to 6 the faint separator color, and 6 to 11
     * the third-text color. With only the third text it is all third-text color, with only the
     * corner text all focus color, and with neither the builder stays empty.
     */
    private SpannableStringBuilder buildTitleText(PosterViewInfo posterInfo) {
        SpannableStringBuilder styleString = new SpannableStringBuilder();
        String cornerText = "";
        if (posterInfo.getCornerTexts() != null && posterInfo.getCornerTexts().size() > 0) {
            cornerText = posterInfo.getCornerTexts().get(0).getText();
        }

        // 角标 | thirdText，或只有其中之一
        if (!TextUtils.isEmpty(posterInfo.getThirdaryText()) && !TextUtils.isEmpty(cornerText)) {
            styleString.append(cornerText);
            int start1 = styleString.length();
            styleString.append(" | ");
            int split = styleString.length();
            styleString.append(posterInfo.getThirdaryText());
            int end = styleString.length();
            ForegroundColorSpan colorSpanStart = new ForegroundColorSpan(ThemeColorUtils.getFocusColor());
            ForegroundColorSpan colorSpan0 = new ForegroundColorSpan(ThemeColorUtils.getWhite12Color());
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ThemeColorUtils.getThirdTextColor());
            styleString.setSpan(colorSpanStart, 0, start1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            styleString.setSpan(colorSpan0, start1, split, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            styleString.setSpan(colorSpan1, split, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            if (!TextUtils.isEmpty(posterInfo.getThirdaryText())) {
                styleString.append(posterInfo.getThirdaryText());
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ThemeColorUtils.getThirdTextColor());
                int end = styleString.length();
                styleString.setSpan(colorSpan1, 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                if (!TextUtils.isEmpty(cornerText)) {
                    styleString.append(cornerText);
                    int end1 = styleString.length();
                    ForegroundColorSpan colorSpanStart = new ForegroundColorSpan(ThemeColorUtils.getFocusColor());
                    styleString.setSpan(colorSpanStart, 0, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return styleString;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Logs each click after the base has handled it.
        TvLog2.info("PosterTextBellowCenterPicViewModel", "onClick");
    }
}
