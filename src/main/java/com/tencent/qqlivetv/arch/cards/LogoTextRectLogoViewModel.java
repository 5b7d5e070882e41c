/*
 * Shows a logo-and-text card whose size, main text offset and extra tag depend on the bound
 * LogoTextViewInfo's logoTextType. Binding fills the data-bound layout, sets the item's top margin
 * by module type and loads the two left logos, whose URLs come from the TextCss style sheet's
 * title and subtitle texts. For cards of type 5 whose action id is 45, an upgrade status line and
 * a red dot follow UpgradeManager's new-version flag and the stored has_shown_reddot preference,
 * and clicks, onShow and EventBus events recheck them. EventBus registration and the logos last
 * from attachLifecycle until detachLifecycle.
 */
package com.tencent.qqlivetv.arch.cards;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.databinding.LogoTextRectLogoBinding;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.css.ViewBackgroundCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.mapper.LayoutTypeMapper;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextViewBaseModel;
import com.tencent.qqlivetv.arch.viewmodels.event.EmptyTitleModel;
import com.tencent.qqlivetv.arch.viewmodels.event.IndexHolder;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.upgrade.UpgradeManager;
import com.tencent.qqlivetv.upgrade.UpgradePreference;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogoTextRectLogoViewModel extends LogoTextViewBaseModel {
    private static final String TAG = "LogoTextRectLogoViewModel";

    protected LogoTextRectLogoBinding binding;

    /**
     * Casts without a check, so data of another type throws ClassCastException; binding always
     * reports success.
     */
    @Override
    public boolean accepts(Object data) {
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return createCssStyle();
    }

    /**
     * Offset above the bottom edge for the upgrade status line.
     */
    private final int textSize = 28;

    /**
     * Network drawables for the left logo in the normal and focused states; their callbacks pass
     * only BitmapDrawable results to the view.
     */
    private CssNetworkDrawable leftLogo = new CssNetworkDrawable();

    private CssNetworkDrawable focusLeftLogo = new CssNetworkDrawable();

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_logo_text_rect_logo_draw, parent, false);
        bindView(binding.getRoot());
    }

    /**
     * Sizes the logo view for the view type right after creation; bindLogoTextInfo later resizes
     * it for the bound logoTextType.
     */
    @Override
    public void createViewForType(@NonNull ViewGroup parent, int viewType) {
        super.createViewForType(parent, viewType);
        applyLogoSize(viewType);
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo viewInfo) {
        super.bindLogoTextInfo(viewInfo);
        binding.setLogoInfo(viewInfo);
        binding.logoView.setLogeTextType(viewInfo.logoTextType);
        // Main text offset above the bottom edge: 72 for type 5, 36 for type 6, 48 for type 3, and 100 otherwise. These
        // are the same types that getExtraTag maps to 260x364, 408x230 and 260x260.
        int fontSize = 100;
        if (viewInfo.logoTextType == 5) {
            fontSize = 72;
        } else if (viewInfo.logoTextType == 6) {
            fontSize = 36;
        } else if (viewInfo.logoTextType == 3) {
            fontSize = 48;
        }
        binding.logoView.setMainTextWithOffset(viewInfo.mainText, fontSize);
        // Passing null refreshes the upgrade status line at once instead of waiting for an
        // EmptyTitleModel event.
        onUpgradeInfoReceive(null);
        // When the params are RecyclerView ones, the top margin is set on every bind to either 92
        // dp or 0. A recycled item view therefore never keeps the margin from another module type.
        ViewGroup.LayoutParams params = getItemView().getLayoutParams();
        if (params instanceof RecyclerView.LayoutParams) {
            if (getCount() != null && getCount().reportData != null && TextUtils.equals("CT_1GRID_W260PH364TH48TH168", getCount().reportData.get("module_type"))) {
                ((RecyclerView.LayoutParams) params).topMargin = DensityUtils.dpToPx(92);
            } else {
                ((RecyclerView.LayoutParams) params).topMargin = 0;
            }
            getItemView().setLayoutParams(params);
        }

        // Logo URLs come from the style sheet's title and subtitle text fields when it is a
        // TextCss; other style sheets leave the logos unchanged.
        FocusShadowCss style = getStyleSheet();
        if (style instanceof TextCss) {
            TextCss textCss = (TextCss) style;
            setLeftLogoUrl(textCss.titleText.get());
            setFocusLeftLogoUrl(textCss.subtitleText.get());
        }

        binding.executePendingBindings();
        // Runs after the bindings so that the size for logoTextType replaces the one chosen from
        // the view type in createViewForType.
        applyLogoSize(viewInfo.logoTextType);
        return true;
    }

    /**
     * The base click handling runs first, then the red dot state is updated.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        handleRedDotClick();
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requestsHolder) {
    }

    /**
     * Reads the type from binding.getItem(), so a bind must come first. Types 5, 6 and 3 map to
     * fixed size strings, and any other type defers to the base class.
     */
    @Override
    protected String getExtraTag() {
        if (binding.getItem().logoTextType == 5) {
            return "260x364";
        } else if (binding.getItem().logoTextType == 6) {
            return "408x230";
        } else if (binding.getItem().logoTextType == 3) {
            return "260x260";
        } else {
            return super.getExtraTag();
        }
    }

    /**
     * Reloads both logos on attach and registers for red dot and upgrade events once; the guard is
     * needed because EventBus rejects a second registration.
     */
    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        leftLogo.reload();
        focusLeftLogo.reload();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Clears both logos and removes them from the view before the base detach, so a detached card
     * holds no logo drawables.
     */
    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);
        leftLogo.clear();
        focusLeftLogo.clear();
        binding.logoView.setLeftLogo(null);
        binding.logoView.setFocusLeftLogo(null);
        super.detachLifecycle(owner);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        binding.logoView.clear();
    }

    @NonNull
    public ViewBackgroundCss createCssStyle() {
        return new ViewBackgroundCss();
    }

    /**
     * Any non-null IndexHolder rechecks the red dot, whatever its index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedDotInfoUpdateEvent(IndexHolder eventInfo) {
        TvLog2.info(TAG, "onRedDotInfoUpdateEvent");
        if (eventInfo != null) {
            refreshRedDot();
        }
    }

    /**
     * Also called directly with null from bindLogoTextInfo; the event argument is not read. With a
     * new version, the status line shows the new-version string and the red dot is shown unless
     * has_shown_reddot is stored; if that flag is stored, the dot keeps its current value. Without
     * a new version, the already-newest string shows and the dot is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeInfoReceive(EmptyTitleModel event) {
        if (binding.getItem() != null) {
            if (binding.getItem().logoTextType == 5
                    && getItemInfo() != null && getItemInfo().action != null && getItemInfo().action.actionId == 45) {

                TvLog2.info(TAG, "hasNewVersion " + UpgradeManager.getInstance().hasNewVersion());
                if (UpgradeManager.getInstance().hasNewVersion()) {
                    boolean hasClickReddot = UpgradePreference.getInstance().getValue("has_shown_reddot", false);
                    binding.logoView.setSubTextWithOffset(QQLiveApplication.getAppContext().getString(R.string.aboutus_has_new_version), textSize);
                    if (!hasClickReddot) {
                        redDotVisible.set(true);
                    }
                } else {
                    binding.logoView.setSubTextWithOffset(QQLiveApplication.getAppContext().getString(R.string.aboutus_already_newest_version), textSize);
                    redDotVisible.set(false);
                }
            }
        }

    }

    /**
     * Changes the default text color only when the style sheet is a TextCss; otherwise the call
     * has no effect.
     */
    public void setLogoColor(@ColorInt int color) {
        FocusShadowCss style = getStyleSheet();
        if (style instanceof TextCss) {
            TextCss textCss = (TextCss) style;
            textCss.colorState.setDefaultColorNow(color);
        }
    }

    /**
     * LayoutTypeMapper returns the width at index 0 and the height at index 1 for the given type.
     */
    private void applyLogoSize(int viewTypeIndex) {
        int[] size = LayoutTypeMapper.getViewSize(viewTypeIndex);
        binding.logoView.setSize(size[0], size[1]);
    }

    private void refreshRedDot() {
        checkRedDotStatus();
    }


    /**
     * The dot is visible only when a new version exists and has_shown_reddot is false. For
     * example, hasNewVersion true with the preference false shows it, while a stored true or no
     * new version hides it.
     */
    private void checkRedDotStatus() {
        if (binding.getItem() != null) {
            if (binding.getItem().logoTextType == 5
                    && getItemInfo() != null && getItemInfo().action != null && getItemInfo().action.actionId == 45) {
                boolean isNeedReddot = UpgradeManager.getInstance().hasNewVersion();
                boolean hasClickReddot = UpgradePreference.getInstance().getValue("has_shown_reddot", false);
                TvLog2.info(TAG, "checkReddotStatus: hasNewVersion:" + isNeedReddot + ", hasShownReddot:" + hasClickReddot);
                if (hasClickReddot || !isNeedReddot) {
                    redDotVisible.set(false);
                } else {
                    redDotVisible.set(true);
                }

            }
        }
    }

    /**
     * A click while the dot is visible stores has_shown_reddot as true, and the recheck that
     * follows then hides the dot.
     */
    private void handleRedDotClick() {
        if (binding.getItem() != null) {
            if (binding.getItem().logoTextType == 5
                    && getItemInfo() != null && getItemInfo().action != null && getItemInfo().action.actionId == 45) {
                if (redDotVisible.get()) {
                    TvLog2.info(TAG, "dealClickReddot: hasClickReddot:");
                    UpgradePreference.getInstance().setValue("has_shown_reddot", true);
                }
                checkRedDotStatus();
            }
        }
    }

    /**
     * Every time the card is shown, the red dot is rechecked against the current upgrade state.
     */
    @Override
    public void onShow() {
        super.onShow();
        refreshRedDot();
    }

    /**
     * The callback is added before loadUrl, so a result that arrives during the load still reaches
     * the view.
     */
    public void setLeftLogoUrl(String url) {
        leftLogo.addOnPropertyChangedCallback(leftLogoCallback);
        leftLogo.loadUrl(url);
    }

    /**
     * Reads the logo URLs from the style sheet again after the base class applies the new
     * configuration.
     */
    @Override
    public void onConfigChanged(@Nullable String pageName, @Nullable UiType uiType, @Nullable String styleId, @Nullable String styleType) {
        super.onConfigChanged(pageName, uiType, styleId, styleType);
        FocusShadowCss style = getStyleSheet();
        if (style instanceof TextCss) {
            TextCss textCss = (TextCss) style;
            setLeftLogoUrl(textCss.titleText.get());
            setFocusLeftLogoUrl(textCss.subtitleText.get());
        }
    }

    /**
     * Only a BitmapDrawable is shown; null or any other drawable clears the left logo.
     */
    private Observable.OnPropertyChangedCallback leftLogoCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Drawable d = ((CssNetworkDrawable) sender).get();
            if (d instanceof BitmapDrawable) {
                binding.logoView.setLeftLogo(d);
            } else {
                binding.logoView.setLeftLogo(null);
            }
        }
    };

    /**
     * Registers the callback before loading, the same way as setLeftLogoUrl, but for the
     * focused-state logo.
     */
    public void setFocusLeftLogoUrl(String url) {
        focusLeftLogo.addOnPropertyChangedCallback(focusLeftLogoCallback);
        focusLeftLogo.loadUrl(url);
    }

    /**
     * Applies the same rule as leftLogoCallback, but to the focused-state logo.
     */
    private Observable.OnPropertyChangedCallback focusLeftLogoCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Drawable d = ((CssNetworkDrawable) sender).get();
            if (d instanceof BitmapDrawable) {
                binding.logoView.setFocusLeftLogo(d);
            } else {
                binding.logoView.setFocusLeftLogo(null);
            }
        }
    };
}
