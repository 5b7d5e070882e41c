/*
 * Binds a poster record to a view with text over the picture: a main title that can carry a
 * smaller gray third-level title, a secondary title, a corner text, an optional GIF background and
 * a play icon. acceptStruct casts the object and passes it to updateView, which stores the record,
 * builds the spanned main text, sets the corner text from the first corner entry and applies
 * visibility for the current focus. getStyleSheetInfo caches the StyleManager card style, using
 * getExtraTag, which depends on the stored record, and onConfigChanged loads that style's
 * background before refreshing the play state. attachLifecycle needs a prior updateView and starts
 * a GIF download whose listener sets the view background; detachLifecycle clears that listener.
 */
package com.tencent.qqlivetv.arch.cards;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.FileDownloader;
import com.tencent.qqlivetv.arch.yjview.PosterTextOnPicView;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.StyleManager;

import pl.droidsonroids.gif.GifDrawable;

public class PosterTextOnPicPresenter extends PosterViewModel {
    /**
     * Keeps the view and the last record given to updateView.
     */
    private com.tencent.qqlivetv.arch.focus.PosterPresenter<PosterTextOnPicView> holder = new com.tencent.qqlivetv.arch.focus.PosterPresenter<>();
    private FileDownloader gifLoader = new FileDownloader();
    /**
     * Filled by getStyleSheetInfo; null until the first lookup.
     */
    private ItemData playInfo;

    @Override
    @MainThread
    public boolean acceptStruct(Object data) {
        return updateView((PosterViewInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        PosterTextOnPicView view = new PosterTextOnPicView(parent.getContext());
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        holder.setView(view);
        holder.setStyle(getStyleSheet());
        bindView(holder.getView());

        // Default poster style 7 for views built here; createViewForType uses the given type
        // instead.
        setPosterStyle(7);
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int type) {
        super.createViewForType(parent, type);
        setPosterStyle(type);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        holder.setView((PosterTextOnPicView) view);
        holder.setStyle(getStyleSheet());
        bindView(view);
    }

    @Override
    protected ItemData getStyleSheetInfo() {
        // The extra tag depends on the stored record, so a lookup before any updateView uses the
        // empty tag.
        playInfo = StyleManager.getInstance().getCardStyleByPath(getPageType(), getPageName(), getModuleName(), getStyleId(), getExtraTag());
        return playInfo;
    }

    @Override
    public void onConfigChanged(@Nullable String styleId, @Nullable UiType uiType, @Nullable String type1, @Nullable String type2) {
        super.onConfigChanged(styleId, uiType, type1, type2);
        // A background loads only when the cached style has a non-empty backgroundUrl.
        if(playInfo != null && !TextUtils.isEmpty(playInfo.backgroundUrl)){
            loadBackground(playInfo.backgroundUrl);
        }
        updatePlayState();
    }

    @Override
    @MainThread
    public boolean updateView(PosterViewInfo viewInfo) {
        holder.setData(viewInfo);

        holder.getView().setSecondaryText(viewInfo.secondaryText);
        // Main text may hold both main and third-level titles; see buildMainText.
        SpannableStringBuilder mainText = buildMainText(viewInfo);
        holder.getView().setMainText(mainText);
        // Passing null clears a corner text left from a previous record.
        if (hasCornerText(viewInfo)) {
            holder.getView().setCornerText(viewInfo.getCornerTexts().get(0).getText());
        } else {
            holder.getView().setCornerText(null);
        }


        // For poster types 11 and 100 this call clears the texts just set above.
        updateTextVisibility(viewInfo, holder.getView().isFocused());
        return super.updateView(viewInfo);
    }

    @Override
    public float getFocusScale() {
        // Types 18, 24 and 34 scale to 1.05 on focus; a null record or any other type uses the
        // base scale.
        if (holder.getData() != null) {
            int posterType = holder.getData().posterType;
            if (posterType == 18
                    || posterType == 24
                    || posterType == 34) {
                return 1.05F;
            }
        }
        return super.getFocusScale();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        // Visibility follows each focus change, while the play state refreshes only on focus gain.
        updateTextVisibility(holder.getData(), hasFocus);
        if (hasFocus) {
            updatePlayState();
        }
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner host) {
        super.attachLifecycle(host);
        final PosterViewInfo data = holder.getData();
        // No null check on the stored record, so updateView must come first; a null or empty GIF
        // address starts nothing.
        if (!TextUtils.isEmpty(data.backgroundGif) ) {
            gifLoader.setDownloadListener(gifCallback);
            gifLoader.startDownload(data.backgroundGif);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner host) {
        super.detachLifecycle(host);
        // Undoes the listener set in attachLifecycle.
        gifLoader.setDownloadListener(null);

    }

    @Override
    public void setSelectedState(boolean selected) {
        // Selection only toggles the ad icon; the base class is not called.
        holder.getView().setAdIconVisible(selected);
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        // Only position 3 refreshes the play state.
        if (position == 3) {
            //根据播放状态变更颜色和动图
            updatePlayState();
        }
    }

    private void updatePlayState() {
        // State flag 3 chooses the playing or idle icon by UI type; the icon is replaced only when
        // isSupportedAction accepts the item info.
        if (getStateFlag(3)) {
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

    private void updateTextVisibility(PosterViewInfo info, boolean focused) {
        if (info == null) {
            return;
        }

        // Types 11 and 100 show no text at all: texts and corner cleared, background hidden, and
        // the rest is skipped.
        if (info.posterType == 11 ||
                info.posterType == 100) {
            holder.getView().setMainText(null);
            holder.getView().setSecondaryText(null);
            holder.getView().setTextBackgroundVisible(false);
            holder.getView().setCornerText(null);
            return;
        }
        boolean cornerTextVis = hasCornerText(info);
        boolean mainTextvis = isMainTextVisible(info, focused);
        boolean secondaryTextVis = isSecondaryTextVisible(info, focused);

        // Corner text alone is enough to show the text background.
        boolean textCenterVis = mainTextvis || secondaryTextVis || cornerTextVis;

        holder.getView().setMainTextVisible(mainTextvis && secondaryTextVis);
        holder.getView().setMainNoSecondaryTextVisible(mainTextvis && !secondaryTextVis);
        // Main text also carries the third-level title, so when main is hidden but a third-level
        // title exists the flags are redone. Example: main hidden, secondary visible, third-level
        // "EP 3": the lines above set main false and main-only false, then this sets main-only
        // false and main true.
        if (!mainTextvis && !TextUtils.isEmpty(info.thirdaryText)) {
            holder.getView().setMainNoSecondaryTextVisible(!secondaryTextVis);
            holder.getView().setMainTextVisible(secondaryTextVis);
        }
        holder.getView().setSecondaryTextVisible(secondaryTextVis);
        holder.getView().setTextBackgroundVisible(textCenterVis);
    }

    /**
     * 主标题+3级标题，titleShowMode==1 时只有3级标题
     *
     * @return 主标题的文本（含3级标题）
     */
    protected SpannableStringBuilder buildMainText(PosterViewInfo info) {
        // Mode 1 gives only the third-level title, which still begins with two spaces. Otherwise,
        // with main "Movie" and third-level "EP 8" the text is "Movie  EP 8", with gray color and
        // 0.857 size on 7 to 11.
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (info.titleShowMode == 1) {
            if (!TextUtils.isEmpty(info.thirdaryText)) {
                appendThirdaryText(text, info.thirdaryText);
            }
        } else {
            text.append(info.getMainText());

            appendThirdaryText(text, info.thirdaryText);
        }
        return text;
    }

    private void appendThirdaryText(SpannableStringBuilder text, String thirdaryText) {
        // Null or empty third-level text adds nothing, not even the spaces.
        if (TextUtils.isEmpty(thirdaryText)) {
            return;
        }
        text.append("  ");
        int start = text.length();
        text.append(thirdaryText);
        int end = text.length();

        // The color is read through the item view's context, so this needs the view to exist.
        ForegroundColorSpan mThirdaryColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getItemView().getContext(), R.color.ui_color_gray_1_100));
        RelativeSizeSpan mThirdaryRelativeSizeSpan = new RelativeSizeSpan(0.857F);
        text.setSpan(mThirdaryColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(mThirdaryRelativeSizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    protected boolean hasCornerText(PosterViewInfo info) {
        // True only when the list is non-null and non-empty and its first entry has non-empty
        // text.
        return !(info.getCornerTexts() == null || info.getCornerTexts().size() <= 0 || TextUtils.isEmpty(info.getCornerTexts().get(0).getText()));
    }

    @Override
    protected String getExtraTag() {
        // The extra tag is "260x164" only for poster type 26; with no record or any other type it
        // is empty.
        if (holder.getData() == null) {
            return "";
        }
        if (holder.getData().posterType == 26) {
            return "260x164";
        }
        return "";
    }
    
    /**
     * parse returns a GifDrawable or, when decoding throws any Exception or Throwable, logs it and
     * returns null; onSuccess ignores a null result.
     */
    private FileDownloader.DownloadListener gifCallback = new FileDownloader.DownloadListener() {
        @Override
        public void onLength(int length) {

        }

        @Override
        public Object parse(Object params) {
            try {
                byte[] old = (byte[]) params;
                return new GifDrawable(old);
            } catch (Exception e) {
                TvLog2.info("DownloadGif", "Exception e=" + e.getMessage());
            } catch (Throwable e) {
                TvLog2.info("DownloadGif", "Throwable e=" + e.getMessage());
            }
            return null;
        }

        @Override
        public void onSuccess(Object damaku) {
            GifDrawable gifDrawable = (GifDrawable) damaku;
            if (gifDrawable != null) {
                PosterTextOnPicView view = holder.getView();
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
