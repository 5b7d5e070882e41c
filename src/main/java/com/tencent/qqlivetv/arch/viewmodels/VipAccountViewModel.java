/*
 * Renders a VIP account panel made of a header image, a login or nickname area, a VIP purchase
 * button and up to two coupon cards. Each button and card is a child view model placed in its own
 * container of the inflated layout. bindData, bindItemInfo and bindGridInfo all reach updateItem,
 * which re-reads the shared panel info and redraws every section through refreshViews. The
 * per-page user style (accountInfo) decides whether a header image is present, and that choice
 * drives margins, coupon card shape and which privilege picture shows. Lifecycle, configuration,
 * click listener and focus queries are forwarded to the four child models, so createView must run
 * before any of them.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.ItemData;
import com.lanvenex.video.data.TextIconType;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.VipPannelInfo.VipInfoPanel2;
import com.lanvenex.video.data.jce.VipPannelInfo.VipPanelButton;
import com.lanvenex.video.databinding.ViewVipAccountBinding;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.css.CssBase;
import com.tencent.qqlivetv.arch.css.CssTextPair;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.infocache.VipPanelInfoManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.TextLayoutUtils;
import com.tencent.qqlivetv.arch.viewmodels.event.SelectableItem;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.item.StyleInfo;
import com.tencent.qqlivetv.model.item.StyleManager;
import com.tencent.qqlivetv.model.item.UserInfoStyle;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.vip.PTagManager;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipAccountViewModel extends StyledViewModel<Object> {

    /**
     * Inflated layout; stays null until createView runs, which is why collectRequests checks it.
     */
    private ViewVipAccountBinding binding;
    /**
     * Latest panel data, re-read from VipPanelInfoManager on every refresh; when it is null the
     * login, VIP button and coupon sections stay hidden.
     */
    private VipInfoPanel2 vipInfo;
    /**
     * Assigned only by getAccountInfo; a non-empty headImg puts the whole panel into header mode.
     */
    @Nullable
    private UserInfoStyle accountInfo = null;

    private LogoTextCurveW360H72Model loginButtonModel;
    private LogoTextCurveW360H72Model vipButtonModel;
    /**
     * Coupon slots are typed as BaseViewModel because switchCouponCards swaps them between square
     * 174x174 and short 174x74 card models.
     */
    private BaseViewModel couponModel1;
    private BaseViewModel couponModel2;
    /**
     * Kept so that coupon models recreated by switchCouponCards receive the same listener as the
     * originals.
     */
    @Nullable
    private View.OnClickListener couponClickListener = null;

    @Override
    public void bindData(Object data) {
        // Expects an ItemInfo; any other type throws ClassCastException.
        updateItem((ItemInfo) data);
    }

    @Override
    protected StyleInfo getStyleSheetInfo() {
        return getAccountInfo();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_vip_account, parent, false);
        bindView(binding.getRoot());
        loginButtonModel = new LogoTextCurveW360H72Model();
        loginButtonModel.createView(binding.loginButtonContainer);
        binding.loginButtonContainer.addView(loginButtonModel.getItemView());
        vipButtonModel = new LogoTextCurveW360H72Model();
        vipButtonModel.createView(binding.vipButtonContainer);
        binding.vipButtonContainer.addView(vipButtonModel.getItemView());
        couponModel1 = new LogoTextRectW174H174Model();
        couponModel1.createView(binding.couponContainer1);
        binding.couponContainer1.addView(couponModel1.getItemView());
        couponModel2 = new LogoTextRectW174H174Model();
        couponModel2.createView(binding.couponContainer2);
        binding.couponContainer2.addView(couponModel2.getItemView());
    }

    @Override
    public void bindItemInfo(ItemInfo itemInfo) {
        super.bindItemInfo(itemInfo);
        updateItem(itemInfo);
    }

    @Override
    public void bindGridInfo(GridInfo gridInfo) {
        // Only the first grid item is used, so an empty items list throws.
        bindItemInfo(gridInfo.items.get(0));
    }

    /**
     * Binds the item in the base class and then redraws all sections from the latest shared panel
     * info; the event handler also uses it to refresh.
     */
    public void updateItem(ItemInfo data) {
        super.bindData(data);
        refreshViews();
    }

    private void refreshViews() {
        // Read again on each call so that changes made elsewhere through the shared manager appear
        // on the next refresh.
        vipInfo = VipPanelInfoManager.getInstance().getVipInfoPanel2();

        if (accountInfo == null || TextUtils.isEmpty(accountInfo.headImg)) {
            binding.headerImage.setVisibility(View.GONE);
        } else {
            binding.headerImage.setVisibility(View.VISIBLE);
        }

        // The sections are filled before updateLayoutMargins, which reads the same headImg state
        // to position the containers.
        updateLoginPanel();
        updateCouponPanel();
        updateVipButton();
        updateCoupons();
        updateLayoutMargins();

        // createStyleSheet makes a CssTextPair, whose title and subtitle receive the header
        // picture URL and the small privilege picture URL from the panel info.
        FocusShadowCss css = getStyleSheet();
        if (css instanceof CssTextPair && vipInfo != null) {
            final CssTextPair headerCss = (CssTextPair) css;
            headerCss.titleText.bindData(vipInfo.headerImg);
            headerCss.subtitleText.bindData(vipInfo.smallVipPrivilegePicUrl);
        }
    }

    @Override
    public void onFocusChange(View itemView, boolean hasFocus) {
        notifyFocusChange(itemView, hasFocus);
    }

    @Override
    public Action getSubtitle() {
        // Each call first sets the recorded page name, tag and first source as side effects. It
        // then returns the action of whichever child view is focused, in the order login, VIP,
        // first coupon, second coupon, and otherwise this item's own action.
        PathRecorder.getInstance().setPathPageName(AndroidNDKSyncHelper.getUUID(), "pay");
        PTagManager.setPTag("vip");
        VipSourceManager.getInstance().setFirstSource(733);

        if (loginButtonModel.getItemView().isFocused()) {
            return loginButtonModel.getSubtitle();
        } else if (vipButtonModel.getItemView().isFocused()) {
            return vipButtonModel.getSubtitle();
        } else if (couponModel1.getItemView().isFocused()) {
            return couponModel1.getSubtitle();
        } else if (couponModel2.getItemView().isFocused()) {
            return couponModel2.getSubtitle();
        }
        return super.getSubtitle();
    }

    @Override
    public ReportInfo getCount() {
        // Report info is chosen in the same focus order as getSubtitle.
        if (loginButtonModel.getItemView().isFocused()) {
            return loginButtonModel.getCount();
        } else if (vipButtonModel.getItemView().isFocused()) {
            return vipButtonModel.getCount();
        } else if (couponModel1.getItemView().isFocused()) {
            return couponModel1.getCount();
        } else if (couponModel2.getItemView().isFocused()) {
            return couponModel2.getCount();
        }
        return super.getCount();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // Stored before forwarding so that coupon models created later by switchCouponCards can be
        // given the same listener.
        couponClickListener = clickListener;
        loginButtonModel.setClickListener(clickListener);
        couponModel1.setClickListener(clickListener);
        vipButtonModel.setClickListener(clickListener);
        couponModel2.setClickListener(clickListener);
        super.setClickListener(clickListener);
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        loginButtonModel.attachLifecycle(lifecycleOwner);
        vipButtonModel.attachLifecycle(lifecycleOwner);
        couponModel1.attachLifecycle(lifecycleOwner);
        couponModel2.attachLifecycle(lifecycleOwner);
        // The guard prevents a second registration, which EventBus rejects with an exception when
        // attach runs twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        // Stops panel update events before the children are detached.
        EventBus.getDefault().unregister(this);
        loginButtonModel.detachLifecycle(lifecycleOwner);
        vipButtonModel.detachLifecycle(lifecycleOwner);
        couponModel1.detachLifecycle(lifecycleOwner);
        couponModel2.detachLifecycle(lifecycleOwner);
        super.detachLifecycle(lifecycleOwner);
    }

    @Override
    public void onConfigChanged(@Nullable String pageType, @Nullable UiType uiType, @Nullable String moduleId,
            @Nullable String pageName) {
        super.onConfigChanged(pageType, uiType, moduleId, pageName);
        loginButtonModel.onConfigChanged(pageType, uiType, moduleId, pageName);
        vipButtonModel.onConfigChanged(pageType, uiType, moduleId, pageName);
        couponModel1.onConfigChanged(pageType, uiType, moduleId, pageName);
        couponModel2.onConfigChanged(pageType, uiType, moduleId, pageName);
    }

    /**
     * Fetches the user style for the current page, page name and module on every call. When the
     * result differs from the previous value, including the first call where the previous value is
     * null, it redraws so that the header-dependent layout follows. StyleManager must return
     * non-null here, because equals is called on the result.
     */
    protected UserInfoStyle getAccountInfo() {
        UserInfoStyle preInfo = accountInfo;
        accountInfo = StyleManager.getInstance().getUserInfoStyle(getPageType(), getPageName(), getModuleName());

        if (!accountInfo.equals(preInfo)) {
            refreshViews();
        }
        return accountInfo;
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return new CssTextPair();
    }

    /**
     * Runs on the main thread; only events whose id is 1 trigger a redraw, which re-binds the
     * current item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipPannelInfoUpdateEvent(SelectableItem eventData) {
        TvLog2.debug("VipAccountViewModel", "onVipPannelInfoUpdateEvent");
        if (eventData != null && eventData.getId() == 1) {
            updateItem(getItemInfo());
        }
    }

    /**
     * Header mode moves the login button and nickname down below the image, to 190 and 176dp
     * instead of 62 and 36dp. It also lowers the VIP button's bottom margin from 235 to 125dp.
     */
    private void updateLayoutMargins() {
        AutoConstraintLayout.LayoutParams vipButtonLP = (AutoConstraintLayout.LayoutParams) binding.vipButtonContainer
                .getLayoutParams();
        AutoConstraintLayout.LayoutParams loginButtonLP = (AutoConstraintLayout.LayoutParams) binding.loginButtonContainer
                .getLayoutParams();
        AutoConstraintLayout.LayoutParams nicknameLP = (AutoConstraintLayout.LayoutParams) binding.nickname
                .getLayoutParams();
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.headImg)) {
            vipButtonLP.bottomMargin = DensityUtils.dpToPx(125f);
            loginButtonLP.topMargin = DensityUtils.dpToPx(190f);
            nicknameLP.topMargin = DensityUtils.dpToPx(176f);
        } else {
            vipButtonLP.bottomMargin = DensityUtils.dpToPx(235f);
            loginButtonLP.topMargin = DensityUtils.dpToPx(62f);
            nicknameLP.topMargin = DensityUtils.dpToPx(36f);
        }
        // Setting the params again requests a new layout pass, so the changed margins take effect.
        binding.vipButtonContainer.setLayoutParams(vipButtonLP);
        binding.loginButtonContainer.setLayoutParams(loginButtonLP);
        binding.nickname.setLayoutParams(nicknameLP);
    }

    /**
     * Starts with every logged-in detail hidden. It then shows either the login button, when
     * logged out or expired, or the nickname, tips, VIP level icon and login type icon.
     */
    private void updateLoginPanel() {
        binding.nickname.setVisibility(View.GONE);
        binding.loginTypeIcon.setVisibility(View.GONE);
        binding.vipLevelIcon.setVisibility(View.GONE);
        binding.tipsText.setVisibility(View.GONE);

        if (vipInfo == null) {
            binding.loginButtonContainer.setVisibility(View.GONE);
            return;
        }

        boolean isLogin = AccountProxy.isLogin();
        boolean isLoginNotExpired = AccountProxy.isLoginNotExpired();

        // The login button appears when the user is not logged in or the login has expired. In the
        // expired case the server title is replaced with a fixed prompt.
        if (!isLogin || (isLogin && !isLoginNotExpired)) {
            ItemData itemData = new ItemData();
            itemData.iconType = TextIconType.TIT_LABEL_BUTTON_360X72;
            itemData.title = vipInfo.loginButton.title;

            if (isLogin && !isLoginNotExpired) {
                itemData.title = "登录过期，请重新登录";
            }

            // Reuses the child's existing ItemInfo when there is one, so that only its action and
            // report info are replaced.
            ItemInfo itemInfo = loginButtonModel.getItemInfo();
            if (itemInfo == null) {
                itemInfo = new ItemInfo();
            }

            itemInfo.action = vipInfo.loginButton.action;
            itemInfo.reportInfo = vipInfo.loginButton.reportInfo;
            loginButtonModel.setItemInfo(itemInfo);
            loginButtonModel.bindData(itemData);
            binding.loginButtonContainer.setVisibility(View.VISIBLE);
        } else {
            binding.loginButtonContainer.setVisibility(View.GONE);

            String accountTitle = AccountProxy.getNick();
            binding.nickname.setText(accountTitle);
            binding.nickname.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(vipInfo.tips)) {
                // The tips colour defaults to the gold resource and is replaced by the style's
                // vipTextColor when that is set. A colour that fails to parse falls back to gold.
                int textColor = getItemView().getResources().getColor(R.color.ui_color_gold_100);
                if (accountInfo != null && !TextUtils.isEmpty(accountInfo.vipTextColor)) {
                    try {
                        textColor = CssBase.parseColor(accountInfo.vipTextColor);
                    } catch (Exception e) {
                        textColor = getItemView().getResources().getColor(R.color.ui_color_gold_100);
                    }
                }

                binding.tipsText.setText(TextLayoutUtils.getColoredText(vipInfo.tips, textColor));
                binding.tipsText.setVisibility(View.VISIBLE);
            }

            // Only the first URL in the level icon list is used, and an empty URL leaves the icon
            // hidden.
            if (vipInfo.vipLevelIcon != null && !vipInfo.vipLevelIcon.isEmpty()) {
                String url = vipInfo.vipLevelIcon.get(0);

                if (!TextUtils.isEmpty(url)) {
                    binding.vipLevelIcon.setVisibility(View.VISIBLE);
                    binding.vipLevelIcon.setImageUrl(url, GlobalManager.getInstance().getImageLoader());
                }
            }

            // The login type icon shows only for the three known login values; any other value,
            // including null, leaves it hidden.
            String ktLogin = AccountProxy.getKtLogin();
            if (TextUtils.equals(ktLogin, "qq")) {
                binding.loginTypeIcon.setVisibility(View.VISIBLE);
                binding.loginTypeIcon.setImageDrawable(getItemView().getResources().getDrawable(R.drawable.login_type_qq));
            } else if (TextUtils.equals(ktLogin, "wx")) {
                binding.loginTypeIcon.setVisibility(View.VISIBLE);
                binding.loginTypeIcon.setImageDrawable(getItemView().getResources().getDrawable(R.drawable.login_type_wx));
            } else if (TextUtils.equals(ktLogin, "ph")) {
                binding.loginTypeIcon.setVisibility(View.VISIBLE);
                binding.loginTypeIcon.setImageDrawable(getItemView().getResources().getDrawable(R.drawable.login_type_phone));
            }
        }
    }

    /**
     * The privilege area shows only when there are no coupon buttons. In header mode it shows the
     * small privilege view; otherwise it shows the large privilege picture if its URL is set.
     * couponButtons must be non-null.
     */
    private void updateCouponPanel() {
        binding.smallPrivilegeView.setVisibility(View.GONE);
        binding.privilegeImage.setVisibility(View.GONE);

        if (vipInfo == null || vipInfo.couponButtons.size() > 0) {
            return;
        }

        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.headImg)) {
            binding.smallPrivilegeView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(vipInfo.vipPrivilegePicUrl)) {
            binding.privilegeImage.setImageUrl(vipInfo.vipPrivilegePicUrl, GlobalManager.getInstance().getImageLoader());
            binding.privilegeImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty button title hides the VIP button. The text colour follows the same gold or
     * vipTextColor rule as the tips, and the style's normal and focus icon URLs take precedence
     * over the button's own.
     */
    private void updateVipButton() {
        if (vipInfo == null) {
            binding.vipButtonContainer.setVisibility(View.GONE);
            return;
        }

        VipPanelButton vipPanelButton = vipInfo.button;

        if (!TextUtils.isEmpty(vipPanelButton.title)) {
            int textColor = getItemView().getResources().getColor(R.color.ui_color_gold_100);
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.vipTextColor)) {
                try {
                    textColor = CssBase.parseColor(accountInfo.vipTextColor);
                } catch (Exception e) {
                    textColor = getItemView().getResources().getColor(R.color.ui_color_gold_100);
                }
            }

            ItemData itemData = new ItemData();
            itemData.iconType = TextIconType.TIT_LABEL_BUTTON_360X72;
            itemData.title = vipPanelButton.title;
            itemData.titleColor = textColor;

            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.vipButtonNormal)) {
                itemData.normalIconUrl = accountInfo.vipButtonNormal;
            } else {
                itemData.normalIconUrl = vipPanelButton.titleIconUrl_unfocus;
            }

            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.vipButtonFocus)) {
                itemData.focusIconUrl = accountInfo.vipButtonFocus;
            } else {
                itemData.focusIconUrl = vipPanelButton.titleIconUrl_focus;
            }

            ItemInfo itemInfo = vipButtonModel.getItemInfo();
            if (itemInfo == null) {
                itemInfo = new ItemInfo();
            }

            itemInfo.action = vipPanelButton.action;
            itemInfo.reportInfo = vipPanelButton.reportInfo;
            vipButtonModel.setItemInfo(itemInfo);
            vipButtonModel.bindData(itemData);
            binding.vipButtonContainer.setVisibility(View.VISIBLE);
        } else {
            binding.vipButtonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the coupon models with the card type for the requested shape: 174x174 models when
     * square, 174x74 otherwise. If a slot already holds the wanted type, the method returns at
     * once and skips every later step. Each replaced model is detached and its view removed. The
     * new models are then created, added, attached, styled and given the stored listener, the same
     * steps createView and setClickListener perform for the originals.
     */
    private void switchCouponCards(boolean isSquare) {
        if (isSquare) {
            if (couponModel1 != null) {
                if (couponModel1 instanceof LogoTextRectW174H174Model) {
                    return;
                }
                // Passes null as the owner when no lifecycle reference is held.
                couponModel1.detachLifecycle(
                        getLifecycleRef() == null ? null : (LifecycleOwner) getLifecycleRef().get());
                binding.couponContainer1.removeView(couponModel1.getItemView());
            }

            couponModel1 = new LogoTextRectW174H174Model();

            if (couponModel2 != null) {
                if (couponModel2 instanceof LogoTextRectW174H174Model) {
                    return;
                }
                couponModel2.detachLifecycle(
                        getLifecycleRef() == null ? null : (LifecycleOwner) getLifecycleRef().get());
                binding.couponContainer2.removeView(couponModel2.getItemView());
            }

            couponModel2 = new LogoTextRectW174H174Model();
        } else {
            if (couponModel1 != null) {
                if (couponModel1 instanceof LogoTextRectW174H74Model) {
                    return;
                }
                couponModel1.detachLifecycle(
                        getLifecycleRef() == null ? null : (LifecycleOwner) getLifecycleRef().get());
                binding.couponContainer1.removeView(couponModel1.getItemView());
            }

            couponModel1 = new LogoTextRectW174H74Model();

            if (couponModel2 != null) {
                if (couponModel2 instanceof LogoTextRectW174H74Model) {
                    return;
                }
                couponModel2.detachLifecycle(
                        getLifecycleRef() == null ? null : (LifecycleOwner) getLifecycleRef().get());
                binding.couponContainer2.removeView(couponModel2.getItemView());
            }

            couponModel2 = new LogoTextRectW174H74Model();
        }

        // New models need the same create-then-add sequence as in createView before they can bind
        // data.
        couponModel1.createView(binding.couponContainer1);
        binding.couponContainer1.addView(couponModel1.getItemView());
        couponModel2.createView(binding.couponContainer2);
        binding.couponContainer2.addView(couponModel2.getItemView());

        couponModel1.attachLifecycle(
                getLifecycleRef() == null ? null : (LifecycleOwner) getLifecycleRef().get());
        couponModel2.attachLifecycle(
                getLifecycleRef() == null ? null : (LifecycleOwner) getLifecycleRef().get());

        // Style binding uses the current page name and UI type, so the new cards match the page.
        couponModel1.bindStyle(getPageName(), getUiType());
        couponModel2.bindStyle(getPageName(), getUiType());

        // If setClickListener has not run yet, the new cards get no listener until it does.
        if (couponClickListener != null) {
            couponModel1.setClickListener(couponClickListener);
            couponModel2.setClickListener(couponClickListener);
        }
    }

    /**
     * Both containers start hidden; only logged-in users with panel info see coupons, and at most
     * two.
     */
    private void updateCoupons() {
        binding.couponContainer1.setVisibility(View.GONE);
        binding.couponContainer2.setVisibility(View.GONE);

        if (vipInfo == null || !AccountProxy.isLogin()) {
            return;
        }

        // Square coupon cards without a header image, short cards with one
        boolean isSquare = !(accountInfo != null && !TextUtils.isEmpty(accountInfo.headImg));
        // Models are swapped only when at least one coupon exists, so an empty list keeps the
        // current card type.
        int couponCount = vipInfo.couponButtons.size();
        if (couponCount > 0) {
            switchCouponCards(isSquare);
        }
        // The i <= 1 bound caps binding at two coupons. With three coupon buttons only indices 0
        // and 1 are bound; with one, only the first container becomes visible.
        for (int i = 0; i < couponCount && i <= 1; i++) {
            VipPanelButton couponButton = vipInfo.couponButtons.get(i);
            ItemData itemData = new ItemData();
            if (isSquare) {
                itemData.iconType = TextIconType.TIT_LABEL_BUTTON_174X174;
                itemData.title = couponButton.title;
                itemData.subTitle = couponButton.subTitle;
            } else {
                itemData.iconType = TextIconType.TIT_LABEL_BUTTON_174X74;
                itemData.title = couponButton.subTitle;
                itemData.subTitle = couponButton.title;
            }

            if (i == 0) {
                ItemInfo itemInfo = couponModel1.getItemInfo();
                if (itemInfo == null) {
                    itemInfo = new ItemInfo();
                }
                itemInfo.action = couponButton.action;
                itemInfo.reportInfo = couponButton.reportInfo;
                couponModel1.setItemInfo(itemInfo);
                binding.couponContainer1.setVisibility(View.VISIBLE);
                couponModel1.bindData(itemData);
            } else if (i == 1) {
                ItemInfo itemInfo = couponModel2.getItemInfo();
                if (itemInfo == null) {
                    itemInfo = new ItemInfo();
                }
                itemInfo.action = couponButton.action;
                itemInfo.reportInfo = couponButton.reportInfo;
                couponModel2.setItemInfo(itemInfo);
                binding.couponContainer2.setVisibility(View.VISIBLE);
                couponModel2.bindData(itemData);
            }
        }
    }

    @Override
    public void collectRequests(ArrayList requestList) {
        // No views exist to request before createView.
        if (this.binding == null) {
            return;
        }

        // Adds the two image views directly and then lets each child that exists add its own.
        requestList.add(binding.headerImage);
        requestList.add(binding.privilegeImage);
        if (loginButtonModel != null) {
            loginButtonModel.collectRequests(requestList);
        }
        if (couponModel1 != null) {
            couponModel1.collectRequests(requestList);
        }
        if (couponModel2 != null) {
            couponModel2.collectRequests(requestList);
        }
        if (vipButtonModel != null) {
            vipButtonModel.collectRequests(requestList);
        }
    }

}
