/*
 * Adds a FocusShadowCss style sheet to BaseViewModel. The sheet is created lazily, published to
 * the binding in bindView, and bound again to card style data each time onConfigChanged runs.
 * Configuration resolves page name, UI type, style id and module name. Missing values fall back to
 * the item's style id and to a key built from its view type, and the style data then comes from
 * StyleManager. attachLifecycle, detachLifecycle and unregisterListeners call onStart2, onPause
 * and onStop2, which drive the sheet's own lifecycle methods.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.ViewDataBinding;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ViewType;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.StyleHelper;
import com.tencent.qqlivetv.model.item.StyleManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseViewModel with Style support
 */
public abstract class StyledViewModel<T> extends BaseViewModel<T> {

    private StyleSheetListener styleListener;
    /**
     * styleId, pageName, moduleName and uiType are never null; the initializer block and
     * onConfigChanged replace nulls with "" or UI_NORMAL.
     */
    @NonNull
    private String styleId;
    @NonNull
    private String pageName;
    @NonNull
    private String moduleName;
    @NonNull
    private UiType uiType;
    @Nullable
    private FocusShadowCss styleSheet;

    {
        styleListener = null;
        pageName = "";
        styleId = "";
        moduleName = "";
        uiType = UiType.UI_NORMAL;
        styleSheet = null;
    }

    @CallSuper
    @Override
    protected void bindView(View view) {
        super.bindView(view);
        ViewDataBinding binding = android.databinding.DataBindingUtil.getBinding(view);
        if (binding != null) {
            FocusShadowCss css = getStyleSheet();
            if (css != null) {
                binding.setVariable(BR.css, css);
            }
        }
    }

    /**
     * On first use this creates the sheet, lets subclasses adjust it and binds it with null data
     * before returning it. If createStyleSheet returns null, each later call tries again. The cast
     * to CSS is unchecked.
     */
    @Nullable
    public final <CSS extends FocusShadowCss> CSS getStyleSheet() {
        if (styleSheet == null) {
            styleSheet = createStyleSheet();
            if (styleSheet != null) {
                onStyleSheetBound(styleSheet);
                styleSheet.bindData((ItemData) null);
            }
        }
        return (CSS) styleSheet;
    }

    @Nullable
    public FocusShadowCss createStyleSheet() {
        return new FocusShadowCss();
    }

    @CallSuper
    protected void onStyleSheetBound(@NonNull FocusShadowCss styleSheet) {
        // NOTHING TO DO
    }

    /**
     * Null pageName becomes "" and null uiType becomes UI_NORMAL. A non-empty styleId or
     * moduleName wins; otherwise they come from the bound item, with a null style_id stored as "".
     */
    @Override
    public void onConfigChanged(@Nullable String pageName, @Nullable UiType uiType,
                                @Nullable String styleId, @Nullable String moduleName) {
        super.onConfigChanged(pageName, uiType, styleId, moduleName);
        ItemInfo itemInfo = getItemInfo();
        this.pageName = pageName != null ? pageName : "";
        this.uiType = uiType != null ? uiType : UiType.UI_NORMAL;
        if (!TextUtils.isEmpty(styleId)) {
            this.styleId = styleId;
        } else {
            com.lanvenex.video.data.jce.TvVideoComm.View view = itemInfo == null ? null : itemInfo.view;
            this.styleId = view == null ? "" : view.style_id;
            if (this.styleId == null) {
                this.styleId = "";
            }
        }

        if (!TextUtils.isEmpty(moduleName)) {
            this.moduleName = moduleName;
        } else {
            this.moduleName = buildViewKey(itemInfo);
        }

        // This call may create the sheet, and the sheet then receives the current UI type and the
        // style data looked up for it.
        FocusShadowCss styleSheet = getStyleSheet();
        if (styleSheet != null) {
            styleSheet.setUiType(this.uiType);
            styleSheet.bindData(getStyleSheetInfo());
        }
    }

    /**
     * observe {@link StyleHelper} eventbus event
     */
    public class StyleSheetListener {
        StyledViewModel owner;

        /**
         * Called on the main thread for each StyleHelper event; it re-runs onConfigChanged with
         * the stored values so the sheet fetches its style again.
         */
        @SuppressWarnings("unused")
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onStyleSheetUpdate(StyleHelper restyleTask) {
            owner.onConfigChanged(owner.getPageName(), owner.getUiType(), owner.getStyleId(), owner.getModuleName());
        }
    }

    @Override
    public final void onStop2() {
        super.onStop2();
        FocusShadowCss css = getStyleSheet();
        if (css != null) {
            // Stopping releases the sheet.
            css.release();
        }
    }

    @Override
    public final void onStart2() {
        super.onStart2();
        FocusShadowCss css = getStyleSheet();
        if (css != null) {
            css.onStop();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        super.onStart2();
        FocusShadowCss css = getStyleSheet();
        if (css != null) {
            css.onStart();
        }
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner owner) {
        // The base attach runs first, including listener registration and image loading.
        super.attachLifecycle(owner);
        onStart2();
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        // Runs before the base detach resets focus and clears the listeners.
        onPause();
        super.detachLifecycle(owner);
    }

    @Override
    public void unregisterListeners() {
        // The sheet is handled before the base class removes the view listeners.
        onStop2();
        super.unregisterListeners();
    }

    @NonNull
    protected String getStyleId() {
        return styleId;
    }

    @NonNull
    protected String getModuleName() {
        return moduleName;
    }

    @NonNull
    protected String getPageName() {
        return pageName;
    }

    protected boolean isVip() {
        return UiType.UI_VIP == uiType;
    }

    protected UiType getUiType() {
        return uiType;
    }

    /**
     * The lookup key is page type, page name, module name, style id and extra tag, each
     * overridable or set by onConfigChanged.
     */
    protected ItemData getStyleSheetInfo() {
        return StyleManager.getInstance().getCardStyleByPath(getPageType(),
                getPageName(), getModuleName(), getStyleId(), getExtraTag());
    }

    /**
     * Strips the first ten characters, the length of "VIEW_TYPE_", from the ViewType name without
     * checking that they match it. A name like "VIEW_TYPE_X" gives "VIEW.X". A missing item, view
     * or type, a name of ten characters or fewer, or "VIEW_TYPE_ERROR" gives "VIEW".
     */
    @NonNull
    protected String buildViewKey(@Nullable ItemInfo itemInfo) {
        final String PREFIX = "VIEW_TYPE_";
        final int START_INDEX = PREFIX.length();

        com.lanvenex.video.data.jce.TvVideoComm.View view = itemInfo == null ? null : itemInfo.view;
        ViewType type = view == null ? null : ViewType.convert(view.viewType);
        String name = type == null ? null : type.toString();
        if (TextUtils.isEmpty(name) || name.length() <= START_INDEX) {
            return "VIEW";
        }

        String substring = name.substring(START_INDEX);
        if (TextUtils.equals("ERROR", substring)) {
            return "VIEW";
        }
        return "VIEW." + substring;
    }

    @NonNull
    protected String getPageType() {
        // Defaults used in the style lookup; subclasses override them.
        return "HOMEPAGE";
    }

    protected String getExtraTag() {
        return "";
    }
}
