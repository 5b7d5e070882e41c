/*
 * Binds a poster record to a view whose main and secondary titles sit centered on the picture over
 * a text background. acceptStruct casts the object and passes it to updateView, which stores the
 * record in the holder, sets both titles and applies visibility for the view's current focus
 * before the base class finishes. getStyleSheetInfo looks up the card style from StyleManager by
 * page type, page name, module, style id and extra tag and caches it in playInfo; onConfigChanged
 * uses that cache to load a background image and then refreshes the play flag and play icon
 * through updatePlayState.
 */
package com.tencent.qqlivetv.arch.cards;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjview.PosterTextCenterOnPicView;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.StyleManager;

public class PosterTextCenterOnPicPresenter extends PosterViewModel {
    /**
     * Generic holder typed to the centered-text view; it keeps the view and the last record.
     */
    private final com.tencent.qqlivetv.arch.focus.PosterPresenter<PosterTextCenterOnPicView> holder = new com.tencent.qqlivetv.arch.focus.PosterPresenter<>();

    /**
     * Set by getStyleSheetInfo and null until then, which onConfigChanged checks before use.
     */
    private ItemData playInfo;

    @Override
    public boolean acceptStruct(Object data) {
        return updateView((PosterViewInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        PosterTextCenterOnPicView view = new PosterTextCenterOnPicView(parent.getContext());
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        holder.setView(view);
        holder.setStyle(getStyleSheet());
        bindView(holder.getView());

        // Default poster style 2 for views built here; createViewForType uses the given type
        // instead.
        setPosterStyle(2);
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int type) {
        super.createViewForType(parent, type);
        // Runs after the base class has created the view for this type.
        setPosterStyle(type);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        holder.setView((PosterTextCenterOnPicView) view);
        holder.setStyle(getStyleSheet());
        bindView(view);
    }

    @Override
    public boolean updateView(PosterViewInfo viewInfo) {
        holder.setData(viewInfo);

        holder.getView().setSecondaryText(viewInfo.secondaryText);
        holder.getView().setMainText(viewInfo.mainText);
        // Uses the view's current focus, so a record bound to an already focused view shows its
        // focused layout at once.
        updateTextVisibility(viewInfo, holder.getView().isFocused());
        return super.updateView(viewInfo);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        updateTextVisibility(holder.getData(), hasFocus);
        if (hasFocus) {
            updatePlayState();
        }
    }

    @Override
    protected void submitRequests(boolean asInvisibleChild, boolean async) {
        super.submitRequests(asInvisibleChild, async);
    }

    @Override
    protected void cancelRequests() {
        super.cancelRequests();
    }

    @Override
    protected ItemData getStyleSheetInfo() {
        // Cached so onConfigChanged can read backgroundUrl without another lookup.
        playInfo = StyleManager.getInstance().getCardStyleByPath(getPageType(), getPageName(), getModuleName(), getStyleId(), getExtraTag());
        return playInfo;
    }

    @Override
    public void onConfigChanged(@Nullable String styleId, @Nullable UiType uiType, @Nullable String type1, @Nullable String type2) {
        super.onConfigChanged(styleId, uiType, type1, type2);
        // A background loads only when the style has a non-empty backgroundUrl.
        if(playInfo != null && !TextUtils.isEmpty(playInfo.backgroundUrl)){
            loadBackground(playInfo.backgroundUrl);
        }
        updatePlayState();
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        if (position == 3) {
            //根据播放状态变更颜色和动图
            updatePlayState();
        }
    }

    private void updatePlayState() {
        // Unlike colors, only the playing flag and icon change here; the icon is replaced only
        // when isSupportedAction accepts the item info.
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

    /**
     * The main label shows only when both titles are visible, the main-only variant when main is
     * visible without secondary, and the background when either is. Example: main visible,
     * secondary hidden gives main false, secondary false, main-only true, background true.
     */
    private void updateTextVisibility(PosterViewInfo info, boolean hasFocus) {
        if (info == null) {
            return;
        }
        boolean mainTextvis = isMainTextVisible(info, hasFocus);
        boolean secondaryTextVis = isSecondaryTextVisible(info, hasFocus);

        boolean textCenterVis = mainTextvis || secondaryTextVis;

        holder.getView().setMainTextVisible(mainTextvis && secondaryTextVis);
        holder.getView().setSecondaryTextVisible(secondaryTextVis);
        holder.getView().setMainNoSecondaryTextVisible(mainTextvis && !secondaryTextVis);
        holder.getView().setTextBackgroundVisible(textCenterVis);
    }

}
