/*
 * Drives the channel page's pay header, which shows the user's avatar, login-type icon, VIP badge,
 * an expiry or prompt text, and an open or renew button. updateChannelInfo picks the style and
 * visibility from the channel's pay info. saveChargeInfo stores the VIP id, and refreshChargeInfo
 * reads account and VIP state to rebuild every view. attachLifecycle registers with EventBus, so
 * account and VIP-info events re-run refreshChargeInfo on the main thread, and detachLifecycle
 * unregisters. The two button view models must exist, from createView or onViewCreated, before
 * attachLifecycle runs. A button click reaches reportAndPay, which reads the isVip and channelCode
 * values left by the earlier steps.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.TextIconType;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.ItemData;
import com.lanvenex.video.data.jce.TvChannelList.ListInfo;
import com.lanvenex.video.data.jce.TvChannelList.ListPayInfo;
import com.lanvenex.video.databinding.ChannelVipBinding;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.VoiceKeyHelper;
import com.tencent.qqlivetv.arch.viewmodels.event.EmptyFooterModel;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.vip.PTagManager;
import com.tencent.qqlivetv.model.vip.VipManager;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.utils.VipPayUtils;

import java.util.ArrayList;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 频道页头部展示模块的vm
 */

public class ChannelVipViewModel extends StyledViewModel<ListPayInfo> {

    /**
     * Assigned in createView or onViewCreated; every later view access dereferences it, so those
     * must run first.
     */
    private ChannelVipBinding binding;

    /**
     * Only the VIP branch of refreshChargeInfo changes button visibility, hiding this one and
     * showing renewButton; the other branches leave both as they were.
     */
    private LogoTextCurveH56ViewModel openButton;
    private LogoTextCurveH56ViewModel renewButton;

    /**
     * Starts at 3 until saveChargeInfo replaces it with the pay info's iVipId. It is the key for
     * the VipManager lookup and the bid passed to startPay for channels other than hevc and dolby.
     */
    private int vipId = 3;
    /**
     * When false, refreshChargeInfo returns at once and updateChannelInfo sets the root view to
     * GONE.
     */
    private boolean payEnabled = false;
    /**
     * Last avatar source applied, compared with AccountProxy.getLogo() so the same network logo is
     * not reloaded. The drawable fallbacks store fixed path strings here, so a later real logo
     * that differs from them triggers a reload.
     */
    private String avatarUrl = "";
    /**
     * Rewritten by every refreshChargeInfo that passes the payEnabled check, and pushed to
     * tipTextView at its end.
     */
    private String tipText = "VIP用户免费看大片";
    /**
     * Set true in the VIP branch and false otherwise. reportAndPay reads it to choose the
     * "renew"/"open" charge type and the 204/200 pay argument.
     */
    private boolean isVip = false;

    /**
     * Selects UI_VIP instead of UI_NORMAL for this view and both buttons.
     */
    private boolean hasPayBackground = false;

    /**
     * The channel's strId. In reportAndPay, "hevc" and "dolby" change the source code and the bid
     * used for payment.
     */
    private String channelCode = "";

    /**
     * Inflates view_channel_vip and wraps the two included button layouts in their own view
     * models, with this object as their focus listener. Click listeners are attached later, in
     * attachLifecycle.
     */
    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.view_channel_vip, parent, false);
        bindView(binding.getRoot());

        openButton = new LogoTextCurveH56ViewModel();
        openButton.onViewCreated(binding.openButtonLayout.getRoot());
        openButton.setFocusListener(this);

        renewButton = new LogoTextCurveH56ViewModel();
        renewButton.onViewCreated(binding.renewButtonLayout.getRoot());
        renewButton.setFocusListener(this);
    }

    /**
     * Same button setup as createView but for an already inflated view; it also turns off
     * focus-change handling for this item.
     */
    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        binding = DataBindingUtil.bind(view);
        bindView(view);
        setFocusChangeEnabled(false);
        openButton = new LogoTextCurveH56ViewModel();
        openButton.onViewCreated(binding.openButtonLayout.getRoot());
        openButton.setFocusListener(this);

        renewButton = new LogoTextCurveH56ViewModel();
        renewButton.onViewCreated(binding.renewButtonLayout.getRoot());
        renewButton.setFocusListener(this);
    }

    /**
     * No images of this model take part in batched image requests.
     */
    @Override
    public void collectRequests(ArrayList<ImageSlideItem> list) {

    }

    /**
     * The handler ignores the posted value; any ValueHolder on the bus triggers a full refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangedEvent(ValueHolder valueHolder) {
        refreshChargeInfo();
    }

    /**
     * Like onAccountChangedEvent, any EmptyFooterModel post only triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipInfoUpdateEvent(EmptyFooterModel valueHolder) {
        refreshChargeInfo();
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifeCycleOwner) {
        super.attachLifecycle(lifeCycleOwner);
        // 需要订阅VipManager的登录状态变化和VIP信息拉取完毕的通知，所以才有以下操作
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Dereferences both buttons, so the view must have been created before the lifecycle is
        // attached.
        openButton.attachLifecycle(lifeCycleOwner);
        renewButton.attachLifecycle(lifeCycleOwner);

        openButton.setClickListener(this);
        renewButton.setClickListener(this);
    }

    /**
     * Unregisters before detaching the buttons, so no bus event can refresh a view that is being
     * torn down.
     */
    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifeCycleOwner) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        openButton.detachLifecycle(lifeCycleOwner);
        renewButton.detachLifecycle(lifeCycleOwner);
        super.detachLifecycle(lifeCycleOwner);
    }

    /**
     * Takes the flags from stPayInfo, where iPayChannelBkg == 1 means the VIP style and iPayStatus
     * == 1 means shown. For strId "hevc" or "dolby" with the VIP feature enabled, both are forced
     * on. For example, "dolby" with iPayStatus 0 is still shown in VIP style. The VIP id is saved
     * before refreshChargeInfo, which returns early when payEnabled is false.
     */
    public void updateChannelInfo(ListInfo itemInfo) {
        hasPayBackground = itemInfo.stPayInfo.iPayChannelBkg == 1;
        payEnabled = itemInfo.stPayInfo.iPayStatus == 1;

        if ((TextUtils.equals(itemInfo.strId, "hevc") || TextUtils.equals(itemInfo.strId, "dolby")) && PlayDefinitionUtils.isVipFeatureEnabled()) {
            hasPayBackground = true;
            payEnabled = true;
        }
        channelCode = itemInfo.strId;
        if (hasPayBackground) {
            bindStyle(channelCode, UiType.UI_VIP);
            openButton.bindStyle(channelCode, UiType.UI_VIP);
            renewButton.bindStyle(channelCode, UiType.UI_VIP);
        } else {
            bindStyle(channelCode, UiType.UI_NORMAL);
            openButton.bindStyle(channelCode, UiType.UI_NORMAL);
            renewButton.bindStyle(channelCode, UiType.UI_NORMAL);
        }

        // Must precede refreshChargeInfo so the VipInfo lookup uses this channel's id.
        saveChargeInfo(itemInfo.stPayInfo);
        if (payEnabled) {
            binding.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }
        refreshChargeInfo();
    }

    /**
     * 更新计费条
     */
    @Override
    public void bindData(@NonNull ListPayInfo payInfo) {
        // Updates only when iVipId differs from the stored id. Before any save that id is 3, so a
        // first payInfo with iVipId 3 skips the refresh.
        super.bindData(payInfo);
        // 判断一下vipId是否改变，改变才更新
        if (vipId != payInfo.iVipId) {
            TvLog2.info("ChannelVipViewModel", "[ChannelHeader] updateChargeComponent");
            saveChargeInfo(payInfo);
            refreshChargeInfo();
        }
    }

    /**
     * Rebuilds both buttons' item data on every refresh with the same gold text, the gray-to-VIP
     * focus backgrounds and icons; only the label differs. It also sets this item's voice key to
     * "开通".
     */
    private void bindButtons() {
        ItemData openItemData = new ItemData();
        openItemData.textIconType = TextIconType.TIT_ICON_BUTTON_180x56;
        openItemData.text = "开通";
        openItemData.textColor = R.color.ui_color_gold_100;
        openItemData.normalBackground = "common_56_button_gray";
        openItemData.focusBackground = "common_56_button_vip";
        openItemData.logo = "vip_button_icon";
        openItemData.focusedLogo = "vip_button_focus_icon";
        openButton.setData(openItemData);
        VoiceKeyHelper.setVoiceKey(this, getSubtitle(), "开通");

        ItemData renewItemData = new ItemData();
        renewItemData.textIconType = TextIconType.TIT_ICON_BUTTON_180x56;
        renewItemData.text = "续费";
        renewItemData.textColor = R.color.ui_color_gold_100;
        renewItemData.normalBackground = "common_56_button_gray";
        renewItemData.focusBackground = "common_56_button_vip";
        renewItemData.logo = "vip_button_icon";
        renewItemData.focusedLogo = "vip_button_focus_icon";
        renewButton.setData(renewItemData);
    }

    /**
     * The report and pay flow starts before the base click handling runs.
     */
    @Override
    public void onClick(View view) {
        reportAndPay();
        super.onClick(view);
    }

    /**
     * Rebuilds the header from live account state. A valid login gets an avatar, a VIP badge and a
     * tip taken from VipInfo. Otherwise the tip is the expired-login text when isLogin is true, or
     * the default prompt when it is not. It then sets the login-type icon, the tip text and the
     * buttons.
     */
    private void refreshChargeInfo() {
        TvLog2.info("ChannelVipViewModel", "[ChannelHeader] refreshChargeInfo");
        if (!payEnabled)
            return;
        String newLogo = AccountProxy.getLogo();
        boolean isLogin = AccountProxy.isLogin();
        boolean isLoginNotExpired = AccountProxy.isLoginNotExpired();
        // A reload is skipped only for a valid login whose stored non-empty avatarUrl equals the
        // new logo. For example, avatarUrl "" forces a reload even when the logo is unchanged.
        boolean changeLogo = !(isLoginNotExpired && !TextUtils.isEmpty(avatarUrl) && TextUtils.equals(avatarUrl, newLogo));

        if (isLoginNotExpired) {
            if (changeLogo) {
                if (TextUtils.isEmpty(newLogo)) {
                    binding.defaultAvatar.setImageResource(R.drawable.default_channel_login_avatar);
                    avatarUrl = "userhead/default_channel_login_avatar.png";
                } else {
                    // The default avatar stays underneath until the network bitmap arrives; the
                    // listener then hides it.
                    binding.avatarImage.setImageLoadedListener(new NetworkImageView.ImageLoadedListener() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            binding.defaultAvatar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onLoadFinished(boolean loadSuc) {
                        }
                    });
                    binding.avatarImage.setPosterWH(80, 80);
                    binding.avatarImage.setImageUrl(newLogo, GlobalManager.getInstance().getImageLoader());
                    avatarUrl = newLogo;
                }
            }
            // A null VipInfo is handled like a non-VIP, in the else branch.
            VipInfo vipInfo = VipManager.getInstance().getVipInfo(vipId);
            if (vipInfo != null && vipInfo.isVip) {
                // bidtype 1 and 2 pick their own badges; any other value gets the generic VIP
                // icon.
                if (vipInfo.bidtype == 1) {
                    binding.vipIcon.setImageResource(R.drawable.icon_tv_vip);
                } else if (vipInfo.bidtype == 2) {
                    binding.vipIcon.setImageResource(R.drawable.icon_tv_theatre);
                } else {
                    binding.vipIcon.setImageResource(R.drawable.icon_vip);
                }
                isVip = true;

                // Keeps the text before the first space. An empty result or the sentinel date
                // gives the retry tip; otherwise each '-' becomes '.' and "到期" is appended.
                String finalTime = vipInfo.end_s;
                int space = finalTime.indexOf(" ");
                if (space > -1)
                    finalTime = finalTime.substring(0, space);

                if (TextUtils.equals(finalTime, "1970-01-01") || TextUtils.isEmpty(finalTime))
                    tipText = "暂时获取不到有效期，请重试";
                else
                    tipText = finalTime.replaceAll("-", ".") + "到期";

                // INVISIBLE, not GONE, keeps the open button's layout space while the renew button
                // is shown.
                openButton.getItemView().setVisibility(View.INVISIBLE);
                renewButton.getItemView().setVisibility(View.VISIBLE);
                VoiceKeyHelper.setVoiceKey(this, getSubtitle(), "续费");
            } else {
                // The generic no-VIP icon is set first, then every bidtype branch below overwrites
                // it along with the tip.
                isVip = false;
                binding.vipIcon.setImageResource(R.drawable.icon_no_vip);
                if (vipInfo != null && vipInfo.bidtype == 1) {
                    tipText = "开通企鹅影院";
                    binding.vipIcon.setImageResource(R.drawable.icon_no_tv_vip);
                } else if (vipInfo != null && vipInfo.bidtype == 2) {
                    tipText = "开通鼎级剧场";
                    binding.vipIcon.setImageResource(R.drawable.icon_no_tv_theatre);
                } else {
                    tipText = "开通超级影视VIP";
                    binding.vipIcon.setImageResource(R.drawable.icon_no_vip);
                }
            }
        } else {
            // Covers both a never-logged-in user and an expired login; the avatar falls back to
            // default_user_logo and avatarUrl records that path.
            isVip = false;
            if (isLogin)
                tipText = "登录过期";
            else
                tipText = "VIP用户免费看大片";

            binding.defaultAvatar.setImageResource(R.drawable.default_user_logo);
            avatarUrl = "channel/default_user_logo.png";
        }

        // Set only for a valid login. An empty or "qq" value picks login_type_qq, "wx" picks
        // login_type_wx and "ph" picks login_type_phone. Any other value leaves the icon
        // unchanged.
        if (isLoginNotExpired) {
            String ktLogin = AccountProxy.getKtLogin();
            if (TextUtils.equals(ktLogin, "") || TextUtils.equals(ktLogin, "qq")) {
                binding.loginTypeIcon.setImageResource(R.drawable.login_type_qq);
            } else if (TextUtils.equals(ktLogin, "wx")) {
                binding.loginTypeIcon.setImageResource(R.drawable.login_type_wx);
            } else if (TextUtils.equals(ktLogin, "ph")) {
                binding.loginTypeIcon.setImageResource(R.drawable.login_type_phone);
            }
        }

        binding.tipTextView.setText(tipText);

        // Runs after the VIP branch has set the voice key, so the voice key ends as "开通" for every
        // state.
        bindButtons();

        if (binding.getRoot().isFocused()) {
            updateFocusState(true);
        }
    }

    private void updateFocusState(boolean focused) {
        if (!payEnabled)
            return;
    }

    /**
     * Reports the click, then opens the H5 pay page. charge_type is "unknown" when isLogin is
     * false, otherwise "renew" or "open" from isVip. The source code is 701, or 748 for hevc and
     * 746 for dolby. hevc and dolby pay with the bid from findBidByType(1) and argument 200; other
     * channels use vipId with 204 for VIPs and 200 otherwise.
     */
    private void reportAndPay() {
        TvLog2.info("ChannelVipViewModel", "[ChannelHeader] onPay");
        Properties properties = new Properties();
        if (!AccountProxy.isLogin()) {
            properties.put("charge_type", "unknown");
        } else {
            properties.put("charge_type", isVip ? "renew" : "open");
        }

        // Properties is a Hashtable and rejects null values, so a null channelCode is replaced by
        // "".
        properties.put("channel", channelCode == null ? "" : channelCode);
        properties.put("action", "click");
        properties.put("jump_to", "payCharge");
        properties.put("page", "CHANNELPAGE");
        properties.put("module", "FilterHeader");

        StatUtil.reportCustomEvent("paycharge_list_button_clicked", properties);

        int sourcecode = 701;
        if (TextUtils.equals(channelCode, "hevc"))
            sourcecode = 748;
        else if (TextUtils.equals(channelCode, "dolby"))
            sourcecode = 746;
        TvLog2.info("ChannelVipViewModel", "[ChannelHeader] onPay channelCode = " + channelCode + ",sourcecode = " + sourcecode);
        // The source and the "vip" tag are set before startPay so the pay flow can pick them up.
        VipSourceManager.getInstance().setFirstSource(sourcecode);

        PTagManager.setPTag("vip");
        int defaultMonth = VipPayUtils.getDefaultChargeMonth();
        if (TextUtils.equals(channelCode, "hevc") || TextUtils.equals(channelCode, "dolby")) {
            // The cast requires the item view's context to be an Activity; any other context
            // throws ClassCastException.
            H5Helper.startPay((Activity) getItemView().getContext(), VipManager.getInstance().findBidByType(1), defaultMonth,
                    "", "", "", "", 0, 200, "", "", null);
        } else {
            H5Helper.startPay((Activity) getItemView().getContext(), vipId, defaultMonth,
                    "", "", "", "", 0, isVip ? 204 : 200, "", "", null);
        }
    }

    /**
     * Stores only iVipId; the title and description are logged but not kept.
     */
    private void saveChargeInfo(ListPayInfo payInfo) {
        vipId = payInfo.iVipId;
        TvLog2.info("ChannelVipViewModel", "[ChannelHeader] saveChargeInfo iVipId=" + vipId + ", sListTitle="
                + payInfo.sListTitle + ", sDescription=" + payInfo.sDescription);
    }
}
