/*
 * Renders an account card with an avatar, login-type and VIP badges, a nickname, VIP tips and up
 * to two text buttons (login/logout and VIP). bindItemInfo2 is the single refresh path. It reads
 * the cached VIP panel from LoginPanelInfoManager and either builds the buttons from the panel's
 * button list or falls back to showDefaultState, which takes everything from AccountProxy and
 * VipManagerProxy. EventBus events for panel updates and account changes trigger that refresh, and
 * panel events that arrive while detached are held and replayed on the next attach. Clicks,
 * subtitle and report info are routed through whichever of the two button models has focus.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.UserLoginBinding;
import com.lanvenex.video.data.TextIconType;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.ItemData;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.WetvVipPanel.Button;
import com.lanvenex.video.data.jce.WetvVipPanel.VipPanel;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.logic.AppContextHolder;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.infocache.LoginPanelInfoManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.event.SelectableItem;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.account.LoginTypeIcons;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.vip.PTagManager;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.tvplayer.PlayerStatReporter2;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalAccountOverseaViewModel extends BaseViewModel<Object> {
    /**
     * Converted from dp to pixels once, when the class loads.
     */
    private static final int CARD_WIDTH = DensityUtils.dpToPx(852.0F);

    private UserLoginBinding binding;

    private VipPanel vipPanel;

    private BaseViewModel firstButtonModel;
    private BaseViewModel secondButtonModel;

    /**
     * Width applied to the root layout in createView; subclasses may override it.
     */
    protected int getCardWidth() {
        return CARD_WIDTH;
    }

    /**
     * A fixed card height for subclasses; 0 keeps the layout's own height.
     */
    protected int getHeight() {
        return 0;
    }

    @Override
    public void createView(@NonNull ViewGroup viewGroup) {
        // Inflated without attaching to the parent, so the root's layout params can be resized
        // before the view is bound.
        binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.view_personal_account_new, viewGroup, false);
        ViewGroup.LayoutParams lp = binding.rootLayout.getLayoutParams();
        lp.width = getCardWidth();
        // Only a positive height overrides the layout's own value.
        if (getHeight() > 0) {
            lp.height = getHeight();
        }
        binding.rootLayout.setLayoutParams(lp);

        bindView(binding.getRoot());
        // Both buttons use the same 260x56 label style, and each button's view sits alone in its
        // own container, which the refresh code shows or hides as a whole.
        firstButtonModel = TextViewModelFactory.createTextViewModel(binding.loginViewLayout, TextIconType.TIT_LABEL_BUTTON_260X56);
        binding.loginViewLayout.addView(firstButtonModel.getItemView());
        secondButtonModel = TextViewModelFactory.createTextViewModel(binding.vipViewLayout, TextIconType.TIT_LABEL_BUTTON_260X56);
        binding.vipViewLayout.addView(secondButtonModel.getItemView());

    }

    @Override
    public void bindData(Object data) {
        // The data must be an ItemInfo; any other type fails the cast.
        bindItemInfo2((ItemInfo) data);
    }

    @Override
    public void bindItemInfo(ItemInfo itemInfo) {
        super.bindItemInfo(itemInfo);
        bindItemInfo2(itemInfo);
    }

    @Override
    public void bindGridInfo(GridInfo gridInfo) {
        // Only the first grid item is used, so the grid must hold at least one item.
        bindItemInfo(gridInfo.items.get(0));
    }

    public void bindItemInfo2(ItemInfo itemInfo) {
        // Calls the base bindData rather than this class's override, which would loop back into
        // this method.
        super.bindData(itemInfo);
        // The panel is re-read from the cache on every refresh, so the latest cached panel
        // replaces any earlier one.
        this.vipPanel = LoginPanelInfoManager.getInstance().getVipPanel();

        // A panel with zero buttons takes the same default path as no panel at all.
        if (vipPanel == null || vipPanel.buttons.size() <= 0) {
            showDefaultState();

        } else {
            // Resets visibilities before the update steps; updateButtons then hides and reshows
            // the button containers according to the panel content.
            binding.loginViewLayout.setVisibility(View.VISIBLE);
            binding.vipViewLayout.setVisibility(View.GONE);
            binding.userAvatarImageView.setVisibility(View.VISIBLE);
            binding.defaultLogoImageView.setVisibility(View.VISIBLE);
            binding.networkImageView.setVisibility(View.GONE);
            binding.vipTimeTextView.setVisibility(View.GONE);
            binding.nickNameTextView.setVisibility(View.VISIBLE);

            updateAvatar();
            updateNickname();
            updateVipTips();
            updateButtons();

        }
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        super.setClickListener(listener);
        // Button clicks go to this model rather than to the listener passed in, so onClick can
        // record the path and report before passing the click on through super.
        firstButtonModel.setClickListener(this);
        secondButtonModel.setClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Records the page path, the tag and the VIP source before the base click handling runs.
        PathRecorder pathRecorder = PathRecorder.getInstance();
        pathRecorder.setPathPageName(AndroidNDKSyncHelper.getUUID(), "me");
        PTagManager.setPTag("my");
        // Only the second (VIP) button reports a VIP entry click.
        if (view != null && view == secondButtonModel.getItemView()) {
            reportVipEntryClick();
        }
        VipSourceManager.getInstance().setFirstSource(2019);
        super.onClick(view);
    }

    @Override
    public Action getSubtitle() {
        // Returns the focused button's action, so the action matches the button the user is on;
        // with neither button focused, the card's own action is used.
        if (firstButtonModel.getItemView().isFocused()) {
            return firstButtonModel.getSubtitle();
        } else if (secondButtonModel.getItemView().isFocused()) {
            return secondButtonModel.getSubtitle();
        } else {
            return super.getSubtitle();
        }
    }

    @Override
    public ReportInfo getCount() {
        // Same focus routing as getSubtitle, here for report info.
        if (firstButtonModel.getItemView().isFocused()) {
            return firstButtonModel.getCount();
        } else if (secondButtonModel.getItemView().isFocused()) {
            return secondButtonModel.getCount();
        } else {
            return super.getCount();
        }

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        notifyFocusChange(view, hasFocus);
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        // EventBus rejects registering the same subscriber twice, so the check keeps repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        // Child button models follow the card's lifecycle.
        firstButtonModel.attachLifecycle(owner);
        secondButtonModel.attachLifecycle(owner);

        // A panel event stored while detached is replayed once here and then dropped.
        if (pendingVipPanelInfo != null) {
            onVipPannelInfoUpdateEvent(pendingVipPanelInfo);
            pendingVipPanelInfo = null;
        }
    }

    @SuppressLint("NetworkClearLack")
    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        // Buttons detach before the card, the reverse of the attach order.
        firstButtonModel.detachLifecycle(owner);
        secondButtonModel.detachLifecycle(owner);

        super.detachLifecycle(owner);
    }

    @SuppressLint("ViewModelSetCallbackLack")
    @Override
    public void unregisterListeners() {
        // Clearing the pending event keeps a stale one from being replayed after the listeners are
        // gone.
        EventBus.getDefault().unregister(this);
        pendingVipPanelInfo = null;
        super.unregisterListeners();
    }

    @Override
    public void onConfigChanged(@Nullable String intent_action, @Nullable UiType intent_uiType, @Nullable String intent_from, @Nullable String intent_data) {
        super.onConfigChanged(intent_action, intent_uiType, intent_from, intent_data);
        // Config changes are passed on to both button models.
        firstButtonModel.onConfigChanged(intent_action, intent_uiType, intent_from, intent_data);
        secondButtonModel.onConfigChanged(intent_action, intent_uiType, intent_from, intent_data);
    }

    // Event received while not attached; handled again on the next attach.
    private SelectableItem pendingVipPanelInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipPannelInfoUpdateEvent(SelectableItem event) {
        if (event == null) {
            return;
        }
        TvLog2.info("PersonalAccountOverseaViewModel", "onVipPannelInfoUpdateEvent");
        // An id 1 event that is selected triggers a refresh, and an unselected one is ignored; any
        // other id resets the card to the default state. For example, id 1 selected while attached
        // rebinds with the current item info, while id 2 arriving while detached is stored, and
        // the next attach replays it and shows the default state.
        if (event.getId() == 1 && event.isSelected()) {
            if (isAttached()) {
                bindItemInfo2(getItemInfo());
            } else {
                pendingVipPanelInfo = event;
            }
        } else if (event.getId() != 1) {
            if (isAttached()) {
                showDefaultState();
            } else {
                pendingVipPanelInfo = event;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountStatusChanged(@NonNull ValueHolder event) {
        TvLog2.debug("PersonalAccountOverseaViewModel", "onAccountStatusChanged() called with: event.getAccountStatus() = [" + event.getValue() + "]");
        // Any account change rebuilds the card from a fresh, empty ItemInfo, since the shown
        // values come from the account state and the cached panel, not from the item.
        bindItemInfo2(new ItemInfo());
    }

    private void updateNickname() {
        String nick;
        // There are three cases. A valid login shows the account nick, and an expired login shows
        // the expired-login text. No login shows the panel tips, or the sync-history login prompt
        // when the tips are missing or empty.
        boolean isLogin = AccountProxy.isLogin();
        if (AccountProxy.isLoginNotExpired()) {
            nick = AccountProxy.getNick();
            TvLog2.debug("PersonalAccountOverseaViewModel", "nick: " + nick);
        } else if (isLogin) {
            nick = QQLiveApplication.getAppContext().getResources().getString(R.string.vm_tips_login_expired);
        } else {
            nick = vipPanel != null ? vipPanel.tips : "";
            if (TextUtils.isEmpty(nick)) {
                nick = QQLiveApplication.getAppContext().getResources().getString(R.string.vm_tips_sync_history_login);
            }
        }
        binding.nickNameTextView.setText(nick);
    }

    private void updateAvatar() {
        boolean isLogin = AccountProxy.isLogin();
        boolean isLoginNotExpired = AccountProxy.isLoginNotExpired();
        // Without a valid login, the photo and login-type icon are hidden and the default avatar
        // is shown instead.
        if (!isLogin || !isLoginNotExpired) {
            binding.userAvatarImageView.setImageUrl("");
            binding.userAvatarImageView.setVisibility(View.INVISIBLE);
            binding.logoTypeImageView.setVisibility(View.INVISIBLE);
            binding.defaultLogoImageView.setImageDrawable(getItemView().getResources().getDrawable(R.drawable.user_default_avatar));
            return;
        }

        String headUrl = AccountProxy.getLogo();
        TvLog2.debug("PersonalAccountOverseaViewModel", "loadUserAvatarAndLogoType headUrl:" + headUrl);
        // A logged-in account without a photo URL keeps the default avatar; the photo view's
        // visibility is left as it was.
        if (TextUtils.isEmpty(headUrl)) {
            binding.userAvatarImageView.setImageUrl("");
            binding.defaultLogoImageView.setImageDrawable(getItemView().getResources().getDrawable(R.drawable.user_default_avatar));
        } else {
            binding.userAvatarImageView.setVisibility(View.VISIBLE);
            binding.userAvatarImageView.setImageUrl(headUrl, GlobalManager.getInstance().getImageLoader());
        }

        // An icon id of 0 means there is no icon for this login type.
        int logoType = LoginTypeIcons.getIcon(AccountProxy.getKtLogin());
        if (logoType != 0) {
            binding.logoTypeImageView.setImageResource(logoType);
            binding.logoTypeImageView.setVisibility(View.VISIBLE);
        } else {
            binding.logoTypeImageView.setImageDrawable(null);
            binding.logoTypeImageView.setVisibility(View.INVISIBLE);
        }

        // The badge is hidden first and shown only for VIP users. It uses the panel's icon URL
        // when present, else a bundled bitmap.
        binding.networkImageView.setVisibility(View.GONE);
        if (VipManagerProxy.isVip()) {
            if (vipPanel != null && vipPanel.vip_icon != null) {
                binding.networkImageView.setImageUrl(vipPanel.vip_icon);
                binding.networkImageView.setVisibility(View.VISIBLE);
            } else {
                Bitmap oneStyleBitmap = BitmapFactory.decodeResource(AppContextHolder.getResources2(), R.drawable.vip_icon_48x28);
                binding.networkImageView.setDefaultBackgroundDrawable(new BitmapDrawable(oneStyleBitmap));
                binding.networkImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateVipTips() {
        // For non-VIP users the tips view keeps whatever visibility the caller set.
        if (!VipManagerProxy.isVip()) {
            return;
        }

        // Shown only when the panel has non-empty tips.
        if (vipPanel != null && !TextUtils.isEmpty(vipPanel.tips)) {
            binding.vipTimeTextView.setText(vipPanel.tips);
            binding.vipTimeTextView.setVisibility(View.VISIBLE);
        } else {
            binding.vipTimeTextView.setVisibility(View.GONE);
        }
    }

    private void updateButtons() {
        AutoConstraintLayout previousButtonLayout;
        // Notes which container had focus before both are hidden, since hiding a focused view
        // loses its focus; focus is given back at the end if that container is visible again.
        if (binding.loginViewLayout.hasFocus()) {
            previousButtonLayout = binding.loginViewLayout;
        } else if (binding.vipViewLayout.hasFocus()) {
            previousButtonLayout = binding.vipViewLayout;
        } else {
            previousButtonLayout = null;
        }

        binding.loginViewLayout.setVisibility(View.GONE);
        binding.vipViewLayout.setVisibility(View.GONE);

        // A null panel leaves both buttons hidden.
        if (vipPanel == null) return;
        int size = vipPanel.buttons.size();
        if (size <= 0) {
            showDefaultState();
            return;
        }

        // Only two slots are filled. Entry 0 drives the first button, with action 53 for type 0
        // and 90 for type 1, and entry 1 of type 0 drives the second button with action 13. Other
        // entries and types are skipped, and their containers stay hidden. Example: buttons [type
        // 1 with an empty title, type 0 with a title] on a valid login show the logout text on the
        // first button and the panel title on the second.
        for (int i = 0; i < size; i++) {
            ItemInfo itemInfo = new ItemInfo();
            Button button = vipPanel.buttons.get(i);
            ItemData itemData = new ItemData();
            if (i == 0 && button.button_type == 0) {
                itemData.textIconType = TextIconType.TIT_LABEL_BUTTON_260X56;
                itemData.text = button.title;
                if (TextUtils.isEmpty(button.title)) {
                    // An empty title falls back to the logout or login-now text, depending on
                    // login state.
                    itemData.text = AccountProxy.isLoginNotExpired() ?
                            QQLiveApplication.getAppContext().getString(R.string.common_text_logout) : QQLiveApplication.getAppContext().getString(R.string.common_text_login_now);
                }
                binding.loginViewLayout.setVisibility(View.VISIBLE);
                itemInfo.action = buildAction(53, button.hippy_config, button.url);
                firstButtonModel.bindData(itemData);
                firstButtonModel.setItemInfo(itemInfo);
            }

            if (i == 0 && button.button_type == 1) {
                itemData.textIconType = TextIconType.TIT_LABEL_BUTTON_260X56;
                itemData.text = button.title;
                if (TextUtils.isEmpty(button.title)) {
                    itemData.text = AccountProxy.isLoginNotExpired() ?
                            QQLiveApplication.getAppContext().getString(R.string.common_text_logout) : QQLiveApplication.getAppContext().getString(R.string.common_text_login_now);
                }
                binding.loginViewLayout.setVisibility(View.VISIBLE);
                itemInfo.action = buildAction(90, button.hippy_config, button.url);
                firstButtonModel.bindData(itemData);
                firstButtonModel.setItemInfo(itemInfo);
            }

            if (i == 1 && button.button_type == 0) {
                itemData.textIconType = TextIconType.TIT_LABEL_BUTTON_260X56;
                itemData.text = button.title;
                if (TextUtils.isEmpty(button.title)) {
                    // An empty title falls back to the open-VIP text when VIP has expired, else to
                    // the upgrade text.
                    itemData.text = VipManagerProxy.isVipExpired() ?
                            QQLiveApplication.getAppContext().getString(R.string.common_text_open_vip) : QQLiveApplication.getAppContext().getString(R.string.common_text_update_vip);
                }
                binding.vipViewLayout.setVisibility(View.VISIBLE);
                // A missing config is replaced by the same built-in config that
                // bindDefaultVipButton uses.
                itemInfo.action = buildAction(13, TextUtils.isEmpty(button.hippy_config) ? "{\"hippyModule\":\"Paypage\",\"hippyEntryPage\":\"Paypage\",\"hippyQuery\":\"bid=31001\\u0026cid=\\u0026from=\\u0026mid=\\u0026pid=\\u0026type=0\\u0026vid=\\u0026viewid=\",\"hippyTransparent\":false}" : button.hippy_config, button.url);
                secondButtonModel.bindData(itemData);
                secondButtonModel.setItemInfo(itemInfo);
            }
        }

        // Focus comes back only if the same container is visible after the rebuild.
        if (previousButtonLayout != null && previousButtonLayout.getVisibility() == View.VISIBLE) {
            previousButtonLayout.requestFocus();
        }
    }

    /**
     * Stores both inputs as Values with strVal set and valueType 3, under the fixed keys
     * "hippyConfig" and "actionurl"; null inputs are stored as they are.
     */
    private Action buildAction(int actionId, String hippyConfig, String actionUrl) {
        Action action = new Action();
        action.actionId = actionId;

        HashMap<String, Value> actionArgs = new HashMap<>();
        Value hippyValue = new Value();
        hippyValue.strVal = hippyConfig;
        hippyValue.valueType = 3;
        actionArgs.put("hippyConfig", hippyValue);

        Value actionUrlValue = new Value();
        actionUrlValue.strVal = actionUrl;
        actionUrlValue.valueType = 3;
        actionArgs.put("actionurl", actionUrlValue);

        action.actionArgs = actionArgs;
        return action;
    }

    private void showDefaultState() {
        // Mirrors the visibility reset in bindItemInfo2, then builds the default buttons.
        binding.loginViewLayout.setVisibility(View.VISIBLE);
        binding.vipViewLayout.setVisibility(View.GONE);
        binding.userAvatarImageView.setVisibility(View.VISIBLE);
        binding.defaultLogoImageView.setVisibility(View.VISIBLE);
        binding.networkImageView.setVisibility(View.GONE);
        binding.vipTimeTextView.setVisibility(View.GONE);
        binding.nickNameTextView.setVisibility(View.VISIBLE);
        updateAvatar();
        updateNickname();

        bindDefaultLoginButton();
        // The VIP button appears for any login, even an expired one; with no login its container
        // stays hidden from the reset above.
        if (AccountProxy.isLogin()) {
            bindDefaultVipButton();
        }
    }

    private void bindDefaultVipButton() {
        ItemInfo itemInfo = new ItemInfo();
        // Same fixed config that updateButtons uses when a panel's VIP button lacks one; the URL
        // is empty.
        itemInfo.action = buildAction(13, "{\"hippyModule\":\"Paypage\",\"hippyEntryPage\":\"Paypage\",\"hippyQuery\":\"bid=31001\\u0026cid=\\u0026from=\\u0026mid=\\u0026pid=\\u0026type=0\\u0026vid=\\u0026viewid=\",\"hippyTransparent\":false}", "");
        ItemData itemData = new ItemData();
        TvLog2.debug("PersonalAccountOverseaViewModel", "initDefaultVipView");
        itemData.textIconType = TextIconType.TIT_LABEL_BUTTON_260X56;
        // VIP users get the upgrade text, others the open-VIP text.
        itemData.text = VipManagerProxy.isVip() ?
                QQLiveApplication.getAppContext().getString(R.string.common_text_update_vip) : QQLiveApplication.getAppContext().getString(R.string.common_text_open_vip);
        binding.vipViewLayout.setVisibility(View.VISIBLE);
        secondButtonModel.bindData(itemData);
        secondButtonModel.setItemInfo(itemInfo);
    }

    private void bindDefaultLoginButton() {
        ItemInfo itemInfo = new ItemInfo();
        // The action carries only an id and no arguments: 90 with a valid login and 53 otherwise,
        // matching the ids of the panel-driven first button.
        if (AccountProxy.isLoginNotExpired()) {
            itemInfo.action = new Action();
            itemInfo.action.actionId = 90;
        } else {
            itemInfo.action = new Action();
            itemInfo.action.actionId = 53;
        }
        ItemData itemData = new ItemData();
        TvLog2.debug("PersonalAccountOverseaViewModel", "initDefaultLoginView");
        itemData.textIconType = TextIconType.TIT_LABEL_BUTTON_260X56;
        itemData.text = AccountProxy.isLoginNotExpired() ?
                QQLiveApplication.getAppContext().getString(R.string.common_text_logout) : QQLiveApplication.getAppContext().getString(R.string.common_text_login_now);
        binding.loginViewLayout.setVisibility(View.VISIBLE);
        firstButtonModel.bindData(itemData);
        firstButtonModel.setItemInfo(itemInfo);
    }

    @Override
    public void collectRequests(ArrayList requests) {
        // Before createView there is no view to request.
        if (binding == null) {
            return;
        }

        requests.add(binding.userAvatarImageView);
    }

    /**
     * Allows one VIP entry exposure report per show; onHide re-arms it.
     */
    private boolean exposureEnabled = true;

    @Override
    public void onShow() {
        // Reported only when the VIP button is visible.
        if (exposureEnabled && secondButtonModel != null && secondButtonModel.getItemView().getVisibility() == View.VISIBLE) {
            reportVipEntryShow();
            exposureEnabled = false;
        }
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        exposureEnabled = true;
    }

    public static void reportVipEntryClick() {
        // Reports only for a valid login; the element name tells a VIP renewal apart from a first
        // join.
        if (AccountProxy.isLoginNotExpired()) {
            if (VipManagerProxy.isVip()) {
                PlayerStatReporter2.clickElement("app_vippay_entry_click", "userhead_renewal_vip", null);
            } else {
                PlayerStatReporter2.clickElement("app_vippay_entry_click", "userhead_join_vip", null);
            }
        }
    }

    public static void reportVipEntryShow() {
        // Same rules as reportVipEntryClick, but for exposure.
        if (AccountProxy.isLoginNotExpired()) {
            if (VipManagerProxy.isVip()) {
                PlayerStatReporter2.showElement("app_vippay_entry_show", "userhead_renewal_vip", null);
            } else {
                PlayerStatReporter2.showElement("app_vippay_entry_show", "userhead_join_vip", null);
            }
        }
    }
}
