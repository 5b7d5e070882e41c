/*
 * Binds one poster record to a view that shows a main title, a secondary title and a colored label
 * line under the picture, and keeps that view in step with focus, list position and config
 * changes. acceptStruct casts the incoming object and passes it to updateView, which stores it in
 * the holder, pushes texts, line limits and visibility into the view, and then lets the base class
 * finish. attachLifecycle reads the stored record, so updateView must run before it; when the
 * record names a background GIF, a download starts and its listener decodes the bytes into a
 * GifDrawable for the view background. detachLifecycle clears that listener again. updatePlayState
 * recolors the titles and swaps the play icon according to state flag 3, and runs again on focus
 * gain, on position 3 and after a config change.
 */
package com.tencent.qqlivetv.arch.cards;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.FileDownloader;
import com.tencent.qqlivetv.arch.util.TextLayoutUtils;
import com.tencent.qqlivetv.arch.yjview.PosterTextBellowPicView;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifError;

/**
 * 海报—底部展示标题和副标题
 */
public final class PosterTextBellowPicPresenter extends PosterViewModel {
    /**
     * Holder from the focus package that shares this class's simple name, so it is written fully
     * qualified; it keeps the view and the last record given to updateView, and every other method
     * reaches both through it.
     */
    private final com.tencent.qqlivetv.arch.focus.PosterTextBellowPicPresenter holder =
            new com.tencent.qqlivetv.arch.focus.PosterTextBellowPicPresenter();

    /**
     * When true, updateView gives each title a plain normal-state string and a two-color focused
     * string instead of a single text; only enableColorText sets it, and nothing here clears it.
     */
    private boolean colorTextEnabled;
    /**
     * One downloader per presenter, reused by every attachLifecycle call.
     */
    private FileDownloader gifLoader = new FileDownloader();

    @Override
    @MainThread
    public boolean acceptStruct(Object data) {
        // A non-PosterViewInfo argument fails here with ClassCastException; the result is whatever
        // updateView returns.
        return updateView((PosterViewInfo) data);
    }

    public void enableColorText() {
        colorTextEnabled = true;
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        PosterTextBellowPicView view = new PosterTextBellowPicView(parent.getContext());
        // Focusable in both modes so remote-key focus reaches the view and onFocusChange fires.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The view goes into the holder before the style is applied and before bindView registers
        // it with the base class.
        holder.setView(view);
        holder.setStyle(getStyleSheet());
        bindView(holder.getView());

        // Poster style is fixed at 9 for views built by this method.
        setPosterStyle(9);
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int type) {
        super.createViewForType(parent, type);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        // Path for a view created elsewhere; the cast requires a PosterTextBellowPicView.
        holder.setView((PosterTextBellowPicView) view);
        holder.setStyle(getStyleSheet());
        bindView(view);
    }

    @Override
    @MainThread
    public boolean updateView(PosterViewInfo viewInfo) {
        // Stored first, so attachLifecycle, getFocusScale and onFocusChange later see this record.
        holder.setData(viewInfo);

        if (colorTextEnabled) {
            // The normal-state text has its highlight tags stripped, while the focused text is
            // built from the raw main text with orange and white at full strength; the secondary
            // title below uses the same scheme at the 60 shades.
            holder.getView().setMainAndFocusText(TvVideoUtils.removeHighlightTags(viewInfo.mainText),
                    TextLayoutUtils.twoColorText(viewInfo.mainText,
                            DrawableCache.getColor(R.color.ui_color_orange_100),
                            DrawableCache.getColor(R.color.ui_color_white_100)));
            holder.getView().setSecondaryAndFocusText(TvVideoUtils.removeHighlightTags(viewInfo.secondaryText),
                    TextLayoutUtils.twoColorText(viewInfo.secondaryText,
                            DrawableCache.getColor(R.color.ui_color_orange_60),
                            DrawableCache.getColor(R.color.ui_color_white_60)));
        } else {
            holder.getView().setMainText(viewInfo.mainText);
            holder.getView().setSecondaryText(viewInfo.secondaryText);
        }
        // Empty builder when the record has neither corner text nor third-level title.
        holder.getView().setLabelText(buildLabelText(viewInfo));
        // Poster types 14 and 12 allow two lines unfocused and three focused; every other type
        // allows one and two.
        if (viewInfo.posterType == 14 ||
                viewInfo.posterType == 12) {
            holder.getView().setMainTextMaxLines(2);
            holder.getView().setFocusMainTextMaxLines(3);
        } else {
            holder.getView().setMainTextMaxLines(1);
            holder.getView().setFocusMainTextMaxLines(2);
        }
        // Runs after all texts are set, since visibility depends on the record's content.
        updateTextVisibility(viewInfo);

        return super.updateView(viewInfo);
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner host) {
        super.attachLifecycle(host);
        // No null check on the stored record, so this must follow an updateView call.
        final PosterViewInfo data = holder.getData();
        // TextUtils.isEmpty is true for null, so a missing or empty GIF address starts no
        // download.
        if (!TextUtils.isEmpty(data.backgroundGif) ) {
            gifLoader.setDownloadListener(gifCallback);
            gifLoader.startDownload(data.backgroundGif);
        }
    }

    @Override
    public float getFocusScale() {
        final PosterViewInfo data = holder.getData();
        // A null record or any type other than 9 falls through to the base scale; type 9 gets
        // 1.15.
        if (data != null
                && (data.posterType == 9
                || data.posterType == 9
                || data.posterType == 9 )) {
            return 1.15F;
        }
        return super.getFocusScale();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        // Visibility is recomputed on every focus change, but the play state only when focus is
        // gained.
        updateTextVisibility(holder.getData());
        if (hasFocus) {
            updatePlayState();
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner host) {
        super.detachLifecycle(host);
        // Undoes the listener set in attachLifecycle.
        gifLoader.setDownloadListener(null);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return new ColoredTitleCss();
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        // Only position 3 triggers a play-state refresh; other positions only update the base
        // class.
        if (position == 3) {
            //根据播放状态变更颜色和动图
            updatePlayState();
        }
    }

    /**
     * With state flag 3 set, both titles take the same color, picked by the current UI type from
     * orange, gold, orange or pink, and the playing icon is used; otherwise main text is white 80,
     * secondary white 40 and the idle play icon is used. The icon is replaced only when
     * DesignUIUtils.isSupportedAction accepts the item info, so otherwise the previous icon stays.
     */
    private void updatePlayState() {
        if (getStateFlag(3)) {
            holder.getView().setMainTextColor(
                    DrawableCache.getColor(getUiType().pickColorQuad(
                            R.color.ui_color_orange_100,
                            R.color.ui_color_gold_100,
                            R.color.ui_color_orange_100,
                            R.color.ui_color_pink_100)));
            holder.getView().setSecondaryTextColor(
                    DrawableCache.getColor(getUiType().pickColorQuad(
                            R.color.ui_color_orange_100,
                            R.color.ui_color_gold_100,
                            R.color.ui_color_orange_100,
                            R.color.ui_color_pink_100)));
            holder.getView().setPlaying(true);
            if (DesignUIUtils.isSupportedAction(getItemInfo())) {
                holder.getView().setPlayStatusIconDrawable(DrawableCache.getDrawable(
                        getUiType().pickDrawableQuad(
                                R.drawable.common_icon_playing_focus_normal,
                                R.drawable.common_icon_playing_focus_vip,
                                R.drawable.common_icon_playing_focus_child,
                                R.drawable.common_icon_playing_focus_doki)));
            }
        } else {
            holder.getView().setMainTextColor(DrawableCache.getColor(R.color.ui_color_white_80));
            holder.getView().setSecondaryTextColor(DrawableCache.getColor(R.color.ui_color_white_40));
            holder.getView().setPlaying(false);
            if (DesignUIUtils.isSupportedAction(getItemInfo())) {
                holder.getView().setPlayStatusIconDrawable(DrawableCache.getDrawable(
                        getUiType().pickDrawableQuad(
                                R.drawable.common_icon_play_focus_normal,
                                R.drawable.common_icon_play_focus_vip,
                                R.drawable.common_icon_play_focus_child,
                                R.drawable.common_icon_play_focus_doki)));
            }
        }
    }

    @Override
    public void onConfigChanged(@Nullable String styleId, @Nullable UiType uiType, @Nullable String type1, @Nullable String type2) {
        super.onConfigChanged(styleId, uiType, type1, type2);
        // The UI type drives the colors and icons in updatePlayState, so they are reapplied after
        // the base class takes the new config.
        updatePlayState();
    }

    @Override
    public void setSelectedState(boolean selected) {
        // Selection only toggles the ad icon; the base class is not called.
        holder.getView().setAdIconVisible(selected);
    }

    /**
     * Null record does nothing; otherwise visibility is asked for both unfocused and focused
     * states and all four flags go to the view, so it does not depend on the current focus.
     */
    private void updateTextVisibility(PosterViewInfo info) {
        if (info == null) {
            return;
        }
        boolean mainTextvis = isMainTextVisible(info, false);
        boolean secondaryTextVis = isSecondaryTextVisible(info, false);
        boolean mainTextFocusVis = isMainTextVisible(info, true);
        boolean secondaryTextFocusVis = isSecondaryTextVisible(info, true);

        holder.getView().setTextsVisible(mainTextvis, secondaryTextVis, mainTextFocusVis, secondaryTextFocusVis);
    }

    /**
     * Only the first corner entry is used. With corner "VIP" and third-level "EP 12" the result is
     * "VIP | EP 12": focus color on 0 to 3, the divider color on 3 to 6, third-level color on 6 to
     * 11. With only one of the two, that text alone is colored; with neither, the builder stays
     * empty.
     */
    private SpannableStringBuilder buildLabelText(PosterViewInfo info) {
        SpannableStringBuilder labelStr = new SpannableStringBuilder();
        String cornerStr = "";
        if (info.getCornerTexts() != null && info.getCornerTexts().size() > 0) {
            cornerStr = info.getCornerTexts().get(0).getText();
        }
        if (!TextUtils.isEmpty(info.getThirdaryText()) && !TextUtils.isEmpty(cornerStr)) {
            //同时有corner文本标签和3级标题,显示成corner文字显示，焦点色 ｜ 分隔符，淡白色 3级标题，灰色
            labelStr.append(cornerStr);
            int cornerStrEnd = labelStr.length();
            labelStr.append(" | "); //前后都有一个空格
            int dividerLineEnd = labelStr.length();
            labelStr.append(info.getThirdaryText());
            int thirdaryStrEnd = labelStr.length();

            ForegroundColorSpan mHighlightTextSpan = new ForegroundColorSpan(ThemeColorUtils.getFocusColor());
            ForegroundColorSpan mCornerSpan = new ForegroundColorSpan(ThemeColorUtils.getWhite12Color());
            ForegroundColorSpan mThirdaryTitleSpan = new ForegroundColorSpan(ThemeColorUtils.getThirdTextColor());
            labelStr.setSpan(mHighlightTextSpan, 0, cornerStrEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            labelStr.setSpan(mCornerSpan, cornerStrEnd, dividerLineEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            labelStr.setSpan(mThirdaryTitleSpan, dividerLineEnd, thirdaryStrEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (!TextUtils.isEmpty(info.getThirdaryText())) {
            //只有3级标题
            labelStr.append(info.getThirdaryText());
            int thirdaryStrEnd = labelStr.length();

            ForegroundColorSpan mThirdaryTitleSpan = new ForegroundColorSpan(ThemeColorUtils.getThirdTextColor());
            labelStr.setSpan(mThirdaryTitleSpan, 0, thirdaryStrEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (!TextUtils.isEmpty(cornerStr)) {
            //只有cornerStr，焦点色
            labelStr.append(cornerStr);
            int cornerStrEnd = labelStr.length();

            ForegroundColorSpan highlightTextSpan = new ForegroundColorSpan(ThemeColorUtils.getFocusColor());
            labelStr.setSpan(highlightTextSpan, 0, cornerStrEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return labelStr;
    }

    /**
     * parse returns a GifDrawable only when the decoder reports NO_ERROR; a decode error returns
     * null, and any Exception or Throwable, including Errors such as OutOfMemoryError, is logged
     * and also returns null.
     */
    private FileDownloader.DownloadListener gifCallback = new FileDownloader.DownloadListener() {
        @Override
        public void onLength(int length) {

        }

        @Override
        public Object parse(Object params) {
            try {
                // A non-byte[] argument throws ClassCastException, caught by the Exception branch
                // below.
                byte[] old = (byte[]) params;
                GifDrawable drawable = new GifDrawable(old);
                if (drawable.getError() == GifError.NO_ERROR) {
                    return drawable;
                }
            } catch (Exception e) {
                TvLog2.info("DownloadGif", "Exception e=" + e.getMessage());
            } catch (Throwable e) {
                TvLog2.info("DownloadGif", "Throwable e=" + e.getMessage());
            }
            return null;
        }

        @Override
        public void onSuccess(Object damaku) {
            // A null result leaves the current background as it is.
            GifDrawable gifDrawable = (GifDrawable) damaku;
            if (gifDrawable != null) {
                PosterTextBellowPicView view = holder.getView();
                view.setBgGifDrawable(gifDrawable);
            }
        }

        @Override
        public void onProgress(int length) {

        }

        @Override
        public void onError(Exception e) {

        }
    };
}
