/*
 * Shows a VIP cinema card with two states, chosen by whether the account is logged in. The
 * logged-out state has a default avatar, tips and a login button; the logged-in state has the
 * user's avatar, nickname, login type icon and tips. bindGridInfo needs at least two grid items:
 * item 0 backs the logged-out state and item 1 the logged-in state, and each is converted to
 * VipMyCinemaViewInfo to fill one tip string. updateForAccount picks the state, sets the matching
 * item as this model's item and toggles visibility. While attached, the model redraws for the
 * stored grid on every ValueHolder event from the default EventBus.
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
import com.lanvenex.video.data.jce.TvVideoSuper.VipMyCinemaViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.databinding.ViewVipCinemaBinding;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.JceConverter;
import com.tencent.qqlivetv.arch.css.CssAvatar;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.item.StyleManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipCinemaViewModel extends StyledViewModel<Object> {
    private ViewVipCinemaBinding binding;
    /**
     * Tip texts from the two grid items, filled asynchronously by bindGridInfo; they are null
     * until conversion finishes.
     */
    private String loggedOutTips;
    private String loggedInTips;
    /**
     * Its view is made non-focusable, so focus stays on the card itself.
     */
    private BaseViewModel loginButtonModel;
    /**
     * Grid kept for event-driven redraws; it is cleared on detach so that later events do nothing.
     */
    private GridInfo gridInfo;

    @Override
    public void bindData(Object data) {
        // Expects a GridInfo with at least two items, because updateForAccount indexes both.
        updateForAccount((GridInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_vip_cinema, parent, false);
        bindView(binding.getRoot());

        loginButtonModel = TextViewModelFactory.createTextViewModel(binding.loginButtonContainer, TextIconType.TIT_LABEL_BUTTON_204X56);
        binding.loginButtonContainer.addView(loginButtonModel.getItemView());
        loginButtonModel.getItemView().setFocusable(false);

        setFocusScale(1.15f);
    }

    @Override
    public void bindGridInfo(GridInfo gridInfo) {
        // Grids with fewer than two items are ignored and the previous state stays.
        if (gridInfo.items.size() < 2) {
            return;
        }

        this.gridInfo = gridInfo;

        // Item 0 is set right away, so the card has an item before any tips arrive.
        setItemInfo(gridInfo.items.get(0));

        // Load the logged-out tips first, then the logged-in tips, then refresh
        loadViewData(gridInfo.items.get(0), VipMyCinemaViewInfo.class, "", new JceConverter.Callback2<VipMyCinemaViewInfo>() {
            @Override
            public void onConverted(VipMyCinemaViewInfo vipCinemaInfo, String message) {
                if (vipCinemaInfo != null) {
                    loggedOutTips = vipCinemaInfo.loginStateTips;
                }

                // If the second conversion returns null, no redraw happens and the card keeps the
                // state set from item 0.
                loadViewData(gridInfo.items.get(1), VipMyCinemaViewInfo.class, "", new JceConverter.Callback2<VipMyCinemaViewInfo>() {
                    @Override
                    public void onConverted(VipMyCinemaViewInfo vipCinemaInfo, String message) {
                        if (vipCinemaInfo != null) {
                            loggedInTips = vipCinemaInfo.loginStateTips;
                            updateForAccount(gridInfo);
                        }
                    }
                });
            }
        });
    }

    /**
     * Each branch shows its own views and marks the other state's views INVISIBLE, so they keep
     * their layout space.
     */
    public void updateForAccount(GridInfo data) {
        super.bindData(data);

        if (AccountProxy.isLogin()) {
            binding.loginTipsText.setText(loggedInTips);
            binding.avatar.setVisibility(View.VISIBLE);
            binding.loginTipsText.setVisibility(View.VISIBLE);
            binding.nickname.setVisibility(View.VISIBLE);
            binding.loginTypeIcon.setVisibility(View.VISIBLE);
            binding.defaultAvatar.setVisibility(View.INVISIBLE);
            binding.logoutTipsText.setVisibility(View.INVISIBLE);
            binding.loginButtonContainer.setVisibility(View.INVISIBLE);

            // The item swap decides which action getSubtitle returns: item 1 when logged in, item
            // 0 when logged out.
            setItemInfo(data.items.get(1));
            // When the user has no logo, updateAvatar shows the default avatar again, although it
            // was just hidden.
            updateAvatar();
            updateNickname();
            updateLoginTypeIcon();
        } else {
            setItemInfo(data.items.get(0));
            setupLoginButton();
            binding.logoutTipsText.setText(loggedOutTips);
            binding.defaultAvatar.setVisibility(View.VISIBLE);
            binding.logoutTipsText.setVisibility(View.VISIBLE);
            binding.loginButtonContainer.setVisibility(View.VISIBLE);
            binding.avatar.setVisibility(View.INVISIBLE);
            binding.loginTipsText.setVisibility(View.INVISIBLE);
            binding.nickname.setVisibility(View.INVISIBLE);
            binding.loginTypeIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Action getSubtitle() {
        // When logged out, adds a fixed from argument to the current item's action map before
        // returning it; repeated calls overwrite the same key.
        if (!AccountProxy.isLogin()) {
            Value value = new Value();
            value.valueType = 3;
            value.strVal = "106";
            getItemInfo().action.actionArgs.put("from", value);
        }

        return super.getSubtitle();
    }

    @Override
    public void onFocusChange(View itemView, boolean hasFocus) {
        super.onFocusChange(itemView, hasFocus);
        // Forwards the card's focus state to the non-focusable login button and shows the focus
        // overlay only while focused.
        loginButtonModel.onFocusChange(loginButtonModel.getItemView(), hasFocus);
        binding.focusView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigChanged(@Nullable String pageType, @Nullable UiType uiType, @Nullable String moduleId, @Nullable String pageName) {
        super.onConfigChanged(pageType, uiType, moduleId, pageName);
        loginButtonModel.onConfigChanged(pageType, uiType, moduleId, pageName);
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loginButtonModel.attachLifecycle(lifecycleOwner);
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        loginButtonModel.detachLifecycle(lifecycleOwner);
        EventBus.getDefault().unregister(this);
        // Clearing the grid turns any account event that arrives later into a no-op.
        gridInfo = null;
        super.detachLifecycle(lifecycleOwner);
    }

    @Override
    protected com.tencent.qqlivetv.model.item.ItemData getStyleSheetInfo() {
        return StyleManager.getInstance().getCardStyle(getPageType(), getPageName(), getModuleName());
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return new CssAvatar();
    }

    /**
     * Any ValueHolder event triggers a redraw; nothing is read from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangedEvent(ValueHolder eventData) {
        TvLog2.debug("VipCinemaViewModel", "onAccountChangedEvent");
        if (gridInfo != null) {
            updateForAccount(gridInfo);
        }
    }

    private void updateAvatar() {
        String logo = AccountProxy.getLogo();
        if (TextUtils.isEmpty(logo)) {
            binding.defaultAvatar.setVisibility(View.VISIBLE);
            binding.defaultAvatar.setImageDrawable(getItemView().getResources().getDrawable(R.drawable.user_logined_default_avatar));
        } else {
            binding.avatar.setImageUrl(logo, GlobalManager.getInstance().getImageLoader());
        }
    }

    private void updateNickname() {
        String account = AccountProxy.getNick();
        binding.nickname.setText(account);
    }

    /**
     * Sets the icon image only for a logged-in, unexpired session with a known login type;
     * updateForAccount already controls its visibility.
     */
    private void updateLoginTypeIcon() {
        if (AccountProxy.isLogin() && AccountProxy.isLoginNotExpired()) {
            String ktLogin = AccountProxy.getKtLogin();

            if (TextUtils.equals(ktLogin, "qq")) {
                binding.loginTypeIcon.setImageDrawable(getItemView().getResources().getDrawable(R.drawable.login_type_qq));
            } else if (TextUtils.equals(ktLogin, "wx")) {
                binding.loginTypeIcon.setImageDrawable(getItemView().getResources().getDrawable(R.drawable.login_type_wx));
            } else if (TextUtils.equals(ktLogin, "ph")) {
                binding.loginTypeIcon.setImageDrawable(getItemView().getResources().getDrawable(R.drawable.login_type_phone));
            }
        }
    }

    /**
     * The login button has fixed text and is bound again on every logged-out redraw.
     */
    private void setupLoginButton() {
        ItemData itemData = new ItemData();
        itemData.textIconType = TextIconType.TIT_LABEL_BUTTON_204X56;
        itemData.title = "登录";
        loginButtonModel.bindData(itemData);
    }

    @Override
    public void collectRequests(ArrayList requestList) {
        if (this.binding == null) {
            return;
        }

        requestList.add(binding.avatar);
    }
}
