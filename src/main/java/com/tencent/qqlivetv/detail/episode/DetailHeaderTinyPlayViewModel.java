/*
 * Builds and drives the header block of a detail page. createView inflates a data-bound layout and
 * child presenters, and each DetailHeaderInfo passed to bindData/updateHeader rebuilds the title,
 * follow and language buttons, profile block, function-button list and the tip line above the play
 * button. When the small-window player is enabled, the play button becomes the anchor of the
 * shared "detail" window player, and that player's anchor callbacks toggle a mask over it;
 * otherwise a poster is shown instead. While visible, the object is registered on the EventBus,
 * where follow results, back-to-top focus requests and no-play-data flags arrive, and live polling
 * data runs a one-second countdown on a main-thread Handler. Clicks from all sub-views funnel into
 * onClick, and the ReportBindable hooks emit exposure and click statistics; createView must run
 * before any bind, because most methods dereference binding without a check.
 */
package com.tencent.qqlivetv.detail.episode;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.LiveDetails.PollingInfo;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.BrandInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LanguageInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.StarInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.StarRole;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.databinding.DetailPageBinding;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.NullableProperties;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.util.DrawableCache;
import com.lanvenex.video.widget.BaseRowViewHolder;
import com.lanvenex.video.widget.TvRecyclerViewGroup;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.observable.DetailHeaderInfo;
import com.tencent.qqlivetv.arch.util.ItemInfoAdapter;
import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.arch.util.TextLayoutUtils;
import com.tencent.qqlivetv.arch.util.VoiceKeyHelper;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.viewmodels.LifecycleDataViewModel;
import com.tencent.qqlivetv.arch.viewmodels.event.TitleSubtitleHolder;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.detail.page.LivePollingData;
import com.tencent.qqlivetv.detail.dialog.CoverProfileDialogFragment;
import com.tencent.qqlivetv.detail.dialog.CoverProfileFragmentDataWrapper;
import com.tencent.qqlivetv.detail.dialog.LanguageSwitchDialog;
import com.tencent.qqlivetv.detail.event.DialogShowEvent;
import com.tencent.qqlivetv.detail.event.EmptyEvent;
import com.tencent.qqlivetv.detail.event.FlagEvent;
import com.tencent.qqlivetv.detail.utils.DetailFragmentUtils;
import com.tencent.qqlivetv.detail.utils.DetailReportManager;
import com.tencent.qqlivetv.detail.utils.TextHolder;
import com.tencent.qqlivetv.detail.view.DetailItem;
import com.tencent.qqlivetv.model.accountstrike.AccountStrikeHelper;
import com.tencent.qqlivetv.model.detail.DetailInfoManager;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.record.FollowManager;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.search.utils.NoOpAccessibilityDelegate;
import com.tencent.qqlivetv.search.utils.canvas.CanvasBundle;
import com.tencent.qqlivetv.search.utils.canvas.CanvasPresenter;
import com.tencent.qqlivetv.search.utils.canvas.CanvasSlot;
import com.tencent.qqlivetv.tvplayer.PlayerStatReporter2;
import com.tencent.qqlivetv.utils.SafeClickUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.ui.DetailPlayerFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header view model that owns the inflated binding, the child presenters grouped in attachHelper,
 * the live countdown state, and the report identifiers (pageName, position, componentId) shared by
 * every stat call below.
 */
public class DetailHeaderTinyPlayViewModel extends LifecycleDataViewModel implements ReportBindable {

    private static final String TAG = "DetailHeaderTinyPlayViewModel";
    /**
     * Default component id, used in reports until a bound header supplies its own key.
     */
    private static final String COMPONENT_CONVER = "cover_details_header";
    /**
     * Key looked up in a button's extraData to decide whether it may carry the New badge.
     */
    private static final String PRESENT_BUTTON_KEY = "is_present_button";
    /**
     * Persisted key counting how many times the New badge has been bound, so the badge stops
     * appearing after a few page visits.
     */
    private static final String PRESENT_BUTTON_COUNT_KEY = "present_button_new_showed_times";
    /**
     * Upper bound compared with the persisted count with <=, so counts 0 through 6 still show the
     * badge, which is seven binds in all.
     */
    private final int MAX_SHOW_NEW_TIMES = 6;

    /**
     * Replaced by headerInfo.key in updateHeader and passed to every stat report; it keeps its
     * last value when null data is bound.
     */
    private String componentId = COMPONENT_CONVER;
    private DetailPageBinding binding;
    private CanvasPresenter followCanvas;
    private LogoTextH56WChangablePresenter languageCanvas;
    private DetailIntroViewModel profileView;
    @NonNull
    private final ModelGroup attachHelper = new ModelGroup();
    @Nullable
    private DetailHeaderInfo headerInfo;
    @Nullable
    private ItemInfoAdapter itemAdapter = null;

    /**
     * Cached result of getPlayerWindow; set back to null when the header is hidden, so the next
     * visible pass looks the player up again.
     */
    private DetailPlayerFragment playerWindow = null;
    private AnchorListener anchorListener = new AnchorListener();
    private String pageName = "";
    private String position = "";
    @Nullable
    private String currentCid = null;
    /**
     * Starts true to match the 808 tips width set in createView; updateHeader flips it only when
     * the bound data disagrees.
     */
    private boolean isTinyPlaySupported = true;
    /**
     * Cleared by a FlagEvent whose enabled flag is true, and set again when live status becomes 2
     * or the countdown reaches zero; while false, the play button shows a toast instead of going
     * full screen.
     */
    private boolean hasPlayData = true;
    /**
     * Kept as a single method-reference instance so removeObserver can detach exactly the observer
     * that observeForever added.
     */
    private final Observer<LivePollingData> liveStatusObserver = this::updateLiveStatus;
    /**
     * Bound into the layout as its visible flag; updateCoverProfile sets it true when the header
     * has update text.
     */
    private ObservableBoolean visibleFlag = new ObservableBoolean(false);
    private String pollingTip = "";
    private PollingInfo pollingInfo = null;
    /**
     * Copies of the latest polling values, read by liveTickRunnable on each tick.
     */
    private int liveStatus;
    private long remainderTime, startTime;
    /**
     * Formats the live start time (seconds converted to milliseconds) in the device's default time
     * zone when the server gives no start text.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private String livingTips = "";
    private String endTips = "";
    /**
     * Set once the live tips config is read with content; resetLiveTips clears it so the next
     * attach rereads the config.
     */
    private boolean liveTipsLoaded = false;
    /**
     * Bound to the main looper so the countdown runnable can touch views directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One-second countdown for a live event that has not started; each run lowers remainderTime,
     * redraws the tip and reposts itself until zero.
     */
    private Runnable liveTickRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts in whole seconds, matching the 1000 ms repost; with remainderTime 3, the runs
            // at 1 s and 2 s redraw 2 and 1, and the run at 3 s reaches zero.
            remainderTime -= 1;
            // At zero the countdown stops, the header is marked playable, and an EmptyEvent is
            // posted to the bus for other subscribers.
            if (remainderTime == 0) {
                handler.removeCallbacks(liveTickRunnable);
                hasPlayData = true;
                EventBus.getDefault().post(new EmptyEvent());
            } else {
                // The server tip text is passed only when no start time is known; with a positive
                // startTime an empty string is passed, so updateLiveTips formats startTime itself.
                updateLiveTips(liveStatus, remainderTime, startTime, startTime <= 0 ? pollingTip : "");
                handler.postDelayed(liveTickRunnable, 1000);
            }
        }
    };

    @Override
    public void bindData(@Nullable Object data) {
        DetailHeaderInfo info = (DetailHeaderInfo) data;
        updateHeader(info);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        TvLog2.debug(TAG, "initView() called");
        // Inflated without attaching to parent; bindView makes the inflated root this model's item
        // view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_detail_header_tinyplay, parent, false);
        bindView(binding.getRoot());

        // Installs a no-op accessibility delegate on the root view.
        ViewCompat.setAccessibilityDelegate(binding.getRoot(), NoOpAccessibilityDelegate.getInstance());

        // Each child presenter is created against its container, its view is added to that
        // container, and it joins attachHelper so it follows this model's lifecycle and style.
        followCanvas = new CanvasPresenter();
        followCanvas.createView(binding.followBtnContainer);
        binding.followBtnContainer.addView(followCanvas.getItemView());
        attachHelper.addModel(followCanvas);

        languageCanvas = new LogoTextH56WChangablePresenter();
        languageCanvas.createView(binding.languageSwitchContainer);
        languageCanvas.setStateFlag(2, true);
        binding.languageSwitchContainer.addView(languageCanvas.getItemView());
        attachHelper.addModel(languageCanvas);

        binding.actionButton.setTag(R.id.item_ignore_bound, Integer.MAX_VALUE);
        // Moving right from the play button lands on the function-button container.
        binding.actionButton.setNextFocusRightId(R.id.rtl_function_button_container);
        binding.actionButton.setOnClickListener(this);
        // Focus on the play button is forwarded to the cached player window, and gaining focus
        // sends a focus stat; a null playerWindow skips only the forwarding.
        binding.actionButton.setOnFocusChangeListener((v, hasFocus) -> {
            if (playerWindow != null) {
                playerWindow.onVisibilityChanged(hasFocus);
            }
            if (hasFocus) {
                reportPlayerFocus();
            }
        });
        // Tips width in design units: 808 when the small player shares the row, 1308 when the
        // poster layout is used.
        binding.buttonTips.setDesignSize(isTinyPlaySupported ? 808 : 1308, 72);
        // A TextView must be selected for marquee scrolling of a long title to run.
        binding.mainTitle.setSelected(true);
    }

    @Override
    public void attachLifecycle(LifecycleOwner source) {
        TvLog2.info(TAG, "onBind() called with: source = [" + source + "]");
        super.attachLifecycle(source);

        attachHelper.bind(source);
        followCanvas.setClickListener(this);

        languageCanvas.setClickListener(this);

        binding.functionButtons.setRecycledViewPool(getRecyclerListener());
        binding.functionButtons.setAdapter((RecyclerView.Adapter) getItemAdapter());
    }

    @Override
    public void detachLifecycle(LifecycleOwner source) {
        TvLog2.info(TAG, "onUnbind() called with: source = [" + source + "]");
        attachHelper.unbind(source);
        binding.functionButtons.setAdapter(null);
        removeLiveStatusObserver();
        // A null token removes every callback and message on this handler, including any queued
        // liveTickRunnable.
        handler.removeCallbacksAndMessages(null);
        refresh();
        resetLiveTips();
        setTipsSelected(false);
        super.detachLifecycle(source);
    }

    @NonNull
    private ItemInfoAdapter getItemAdapter() {
        if (itemAdapter == null) {
            itemAdapter = new ItemAdapter();
            itemAdapter.addListener(new ItemClickListener());
            attachHelper.addModelGroup(itemAdapter);
        }
        return itemAdapter;
    }

    @Override
    protected void onVisibilityChanged(boolean canSeeMe) {
        TvLog2.debug(TAG, "onUserCanSeeMe() called with: canSeeMe = [" + canSeeMe + "]");
        if (canSeeMe) {
            // Guarded because EventBus throws when the same subscriber registers twice.
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
            if (isTinyPlaySupported) {
                // Adds the anchor callback, makes the play button the anchor of the "detail"
                // player, and syncs the mask with whether the player layer is showing.
                DetailPlayerFragment window = getPlayerWindow();
                if (window != null) window.addAnchorCallback(anchorListener);
                WindowPlayerManager.getInstance().setAnchor("detail", binding.actionButton);
                setCoverVisibility(WindowPlayerManager.getInstance().isLayerShowing());
            } else {
                // 禁用小窗， 直接展示Btn上面的tips
                if (headerInfo != null && headerInfo.isCover) {
                    // Without the small player, the last-watch tip is rebuilt on each show, since
                    // watch history may have changed while hidden.
                    updateLastWatchTips();
                }
            }
            // Replays polling info that updateLiveStatus stashed while the header was hidden, so a
            // live header shows its current state on return.
            if (headerInfo != null && (!headerInfo.isCover) && pollingInfo != null) {
                updateLiveStatus(LivePollingData.of(pollingInfo));
            }
        } else {
            // Dropping the cached player makes getPlayerWindow fetch it fresh on the next visible
            // pass.
            EventBus.getDefault().unregister(this);
            if (playerWindow != null) {
                playerWindow.removeAnchorCallback(anchorListener);
                playerWindow = null;
            }
        }
    }

    /**
     * Rebinds the whole header from data: layout mode, follow and language buttons, title width,
     * profile, buttons and tips, then resumes live observation on the new data; null data clears
     * the cid and title and empties the button list.
     */
    public void updateHeader(@Nullable DetailHeaderInfo data) {
        TvLog2.info(TAG, "handleDirty: data.title = ["
                + (data == null ? null : data.title) + "]");
        // Removes the observer from the previous header's liveData before headerInfo is replaced,
        // so observeLiveStatus at the end never leaves it on stale data.
        removeLiveStatusObserver();
        headerInfo = data;
        if (headerInfo != null) {
            componentId = headerInfo.key;
        }
        binding.setVisibleFlag(visibleFlag);
        // currentCid drives the follow button, the language match and the follow click.
        currentCid = data == null ? null : data.coverId;
        if (headerInfo != null && headerInfo.brandInfo != null) {
            BrandInfo brandInfo = headerInfo.brandInfo;
            DetailInfoManager.getInstance().setDetailCopyRightInfo(brandInfo.logoWidth,
                    brandInfo.logoHeight, brandInfo.brandDesc, brandInfo.brandLogo,
                    currentCid, brandInfo.brandName);
        }
        // Null data counts as small-player enabled.
        boolean isTinyPlayEnable = data == null || data.enabled;
        // Acts only on a change; switching off removes the anchor callback and clears the anchor
        // view, and either way the tips width is updated.
        if (isTinyPlaySupported != isTinyPlayEnable) {
            isTinyPlaySupported = isTinyPlayEnable;
            TvLog2.info(TAG, "handleDirty: mIsSupportDetailTinyPlay = ["
                    + isTinyPlaySupported + "]");
            if (!isTinyPlayEnable && playerWindow != null) {
                playerWindow.removeAnchorCallback(anchorListener);
                WindowPlayerManager.getInstance().setAnchorView((View) null);
            }
            binding.buttonTips.setDesignSize(isTinyPlayEnable ? 808 : 1308, 72);
        }
        if (isTinyPlayEnable) {
            // Small-player layout: the poster, its shadow and the default logo are hidden, and the
            // play button and its mask are shown.
            binding.posterShadow.setVisibility(View.GONE);
            binding.poster.setVisibility(View.GONE);
            binding.defaultLogo.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.VISIBLE);

            Bitmap ivPlayerMaskBitmap = null;
            // The mask bitmap is decoded each time; on OutOfMemoryError it is logged, and the mask
            // stays visible with whatever image it already had.
            try {
                ivPlayerMaskBitmap = BitmapFactory.decodeResource(QQLiveApplication.getAppContext().
                        getResources(), R.drawable.small_player_background);
            } catch (OutOfMemoryError e) {
                TvLog2.error(TAG, "ivPlayerMask OutOfMemoryError");
            }
            if (ivPlayerMaskBitmap != null) {
                Drawable ivPlayerMaskDrawable = new BitmapDrawable(ivPlayerMaskBitmap);
                binding.playerMask.setImageDrawable(ivPlayerMaskDrawable);
            }
            binding.playerMask.setVisibility(View.VISIBLE);
        } else {
            // Poster layout: the play button and mask are hidden, and the mask image is released;
            // non-cover headers get a fallback poster image before the URL is loaded.
            binding.actionButton.setVisibility(View.GONE);
            binding.playerMask.setVisibility(View.GONE);
            binding.playerMask.setImageDrawable(null);
            binding.defaultLogo.setVisibility(View.VISIBLE);
            boolean isCover = headerInfo != null && headerInfo.isCover;
            binding.poster.setVisibility(View.VISIBLE);
            if (!isCover) {
                binding.poster.setDefaultImageResId(R.drawable.intro_layer_default_bg_260_364);
            }
            binding.poster.setImageUrl(data == null ? null : data.imageUrl,
                    GlobalManager.getInstance().getImageLoader());
        }

        // The follow button needs both the data flag and a non-empty cid, because the follow
        // action and its state lookup are keyed by cid.
        boolean hasFollowButton = data != null && data.hasFollowButton && !TextUtils.isEmpty(currentCid);
        if (hasFollowButton) {
            binding.followBtnContainer.setVisibility(View.VISIBLE);

            String voiceKey = null;
            String voiceTips = null;
            CanvasBundle bundle;
            // A stored follow record means the content is already followed, so the followed icon
            // and the remove voice key are bound; otherwise the add variants are used.
            if (FollowManager.getVideoFollow(currentCid) != null) {
                voiceKey = "detail_follow_minus";
                voiceTips = "取消关注,取消收藏";
                bundle = createFollowIcon(R.drawable.icon_followed_focused,
                        getUiType().pickDrawable(R.drawable.icon_followed_focused,
                                R.drawable.icon_followed_focused_vip),
                        R.drawable.common_56_round_gray,
                        getUiType().pickDrawable(R.drawable.common_56_round_normal,
                                R.drawable.common_56_round_vip));
            } else {
                voiceKey = "detail_follow_plus";
                voiceTips = "关注,收藏";
                bundle = createFollowIcon(R.drawable.icon_follow,
                        getUiType().pickDrawable(R.drawable.icon_follow,
                                R.drawable.icon_follow_vip),
                        R.drawable.common_56_round_gray,
                        getUiType().pickDrawable(R.drawable.common_56_round_normal,
                                R.drawable.common_56_round_vip));
            }
            ItemInfo itemInfo = followCanvas.getItemInfo();
            if (itemInfo == null) {
                itemInfo = new ItemInfo();
            }
            // A new action with id 0 is created and handed to VoiceKeyHelper together with the
            // voice key and tips chosen above.
            Action action = new Action();
            action.actionId = 0;
            itemInfo.action = action;

            followCanvas.bindData(bundle);
            VoiceKeyHelper.setVoiceKeyAndTitle(followCanvas, action, voiceKey, voiceTips);
        } else {
            binding.followBtnContainer.setVisibility(View.GONE);
        }

        ArrayList<LanguageInfo> languageInfos = data != null
                ? data.languageInfos : null;
        // 只有数量大于1且cid匹配成功时才显示语言切换
        boolean showLanguageSwitch = false;
        // Example: languages [A, B] with B.cid equal to currentCid bind B's name as the label and
        // show the switch; a single language, or no match, keeps it hidden.
        if (languageInfos != null && languageInfos.size() > 1) {
            for (LanguageInfo it : languageInfos) {
                // 若cid匹配成功，则用其数据
                if (TextUtils.equals(it.cid, currentCid)) {
                    DetailItem languageItem = createLanguageItem(it);
                    languageCanvas.bindData(languageItem);
                    showLanguageSwitch = true;
                    break;
                }
            }
        }
        binding.languageSwitchContainer.setVisibility(showLanguageSwitch ? View.VISIBLE : View.GONE);

        // Title width in dp is 786 (small player) or 1306 (poster) less 72 for the follow button
        // and 152 for the language switch; with both shown in small-player mode, 786 - 72 - 152 =
        // 562.
        int titleW;
        if (isTinyPlayEnable) {
            if (hasFollowButton) {
                if (showLanguageSwitch) {
                    titleW = 562;
                } else {
                    titleW = 714;
                }
            } else {
                if (showLanguageSwitch) {
                    titleW = 634;
                } else {
                    titleW = 786;
                }
            }
        } else {
            if (hasFollowButton) {
                if (showLanguageSwitch) {
                    titleW = 1082;
                } else {
                    titleW = 1234;
                }
            } else {
                if (showLanguageSwitch) {
                    titleW = 1154;
                } else {
                    titleW = 1306;
                }
            }
        }
        // The chosen dp width is converted to pixels before it caps the title.
        binding.mainTitle.setMaxWidth(DensityUtils.dpToPx((float) titleW));
        binding.mainTitle.setText(data != null ? data.title : "");

        // The profile block is rebuilt on every bind, because its layout variant depends on the
        // layout mode and the update text.
        updateCoverProfile(data, isTinyPlayEnable);

        ArrayList<ItemInfo> buttons = data != null ? data.buttonList : null;
        // The adapter receives the list itself, or null when there is no data.
        getItemAdapter().setData(buttons);

        // The tip line is redrawn after layout changes; if play data is already known to be
        // absent, the cover picture or mask is shown again.
        updateLastWatchTips();
        if (!hasPlayData) {
            showPipCover();
        }

        // Resumes live observation on the new headerInfo; observeForever delivers the current
        // value, if any, straight away.
        observeLiveStatus();
    }


    /**
     * Null data leaves the existing profile untouched. Otherwise the update text sets visibleFlag
     * and is pushed to the player's video info, and the old profile view is removed from both the
     * layout and attachHelper before a new one is created and bound.
     */
    private void updateCoverProfile(DetailHeaderInfo data, boolean isTinyPlayEnable) {
        if (data == null) {
            return;
        }
        boolean isUsingIntroImg = !TextUtils.isEmpty(data.updateInfo);
        visibleFlag.set(isUsingIntroImg);
        if (isUsingIntroImg) {
            binding.introText.setText(data.updateInfo);
            DetailPlayerFragment window = getPlayerWindow();
            if (window != null) {
                window.getPlayerVideoInfo().setUpdateInfo(data.updateInfo);
            }
        }
        if (profileView != null) {
            binding.rootLayout.removeView(profileView.getItemView());
            attachHelper.removeModel(profileView);
        }
        profileView = createProfileView(isTinyPlayEnable, isUsingIntroImg);
        profileView.createView(binding.rootLayout);
        profileView.bindData(createProfileWrapper(data));
        profileView.bindStyle(getPageName(), getUiType());
        profileView.setClickListener(this);
        binding.rootLayout.addView(profileView.getItemView());
        attachHelper.addModel(profileView);
    }

    /**
     * Copies the display fields for the profile presenter; the VIP flag is 1 only for the VIP UI
     * type.
     */
    private CoverProfileFragmentDataWrapper createProfileWrapper(@NonNull DetailHeaderInfo data) {
        ArrayList<StarInfo> starInfos = data.starInfos;
        CoverProfileFragmentDataWrapper info = new CoverProfileFragmentDataWrapper();
        info.type = data.type;
        info.imageUrl = data.imageUrl;
        info.title = data.title;
        info.subTitle = data.subTitle;
        info.score = data.score;
        info.squareTags = data.squareTags;
        info.ottTags = data.ottTags;
        info.description = data.description;
        info.stars = starInfos;
        info.vipStatus = getUiType() == UiType.UI_VIP ? 1 : 0;

        return info;
    }

    /**
     * Picks one of four profile classes from the two flags: the small-player flag chooses the
     * first pair, and the update-text flag chooses within the pair.
     */
    private DetailIntroViewModel createProfileView(boolean enableTinyPlay, boolean hasIntroImg) {
        if (enableTinyPlay) {
            return hasIntroImg ? new DetailIntroW808h147ViewModel() : new DetailIntroW808h195ViewModel();
        }
        return hasIntroImg ? new DetailIntroW1328h147ViewModel() : new DetailIntroW1328h195ViewModel();
    }

    /**
     * Shown when play data is missing: a live header with player info shows its cover picture in
     * place of the mask, and a cover header shows the mask; anything else, or the poster layout,
     * changes nothing.
     */
    private void showPipCover() {
        if (!isTinyPlaySupported || headerInfo == null) return;

        if (!headerInfo.isCover && headerInfo.playerInfo != null) {
            binding.playerCoverPic.setDefaultImageResId(R.drawable.live_small_player_default_bg);
            binding.playerCoverPic.setVisibility(View.VISIBLE);
            binding.playerMask.setVisibility(View.GONE);
            binding.playerCoverPic.setImageUrl(headerInfo.playerInfo.pipCoverPic);
        } else if (headerInfo.isCover) {
            binding.playerMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a cover without the small player that has a history record, the tip reads prefix +
     * episode (or video title) + three spaces + watch time, with an icon; other covers show
     * buttonListTips without an icon; non-cover headers get an empty tip.
     */
    private void updateLastWatchTips() {
        if (headerInfo != null && headerInfo.isCover) {
            if (!isTinyPlaySupported) {
                StringBuilder sb = new StringBuilder(QQLiveApplication.getAppContext()
                        .getString(R.string.detailpage_btntips_last_watch_prefix));
                VideoInfo videoInfo = HistoryManager.getRecordByCid(headerInfo.coverId);
                if (videoInfo != null) {
                    String numEpisode = RecordCommonUtils.getNumEpisode(videoInfo.c_type,
                            videoInfo.c_title, videoInfo.v_title);
                    if (!TextUtils.isEmpty(numEpisode)) {
                        sb.append(QQLiveApplication.getAppContext()
                                .getString(R.string.detailpage_btntips_last_watch_numepisode,
                                        numEpisode));
                    } else {
                        sb.append(videoInfo.v_title);
                    }
                    // The time part of the watch subtitle is requested only when the record's
                    // iSubType is 3.
                    boolean showTime = (videoInfo.iSubType == 3);
                    String watchTimeStr = RecordCommonUtils.getWatchSubTitle(videoInfo.v_time,
                            videoInfo.v_tl, showTime);
                    sb.append("   ").append(watchTimeStr);
                    binding.buttonTips.setShowIcon(true);
                    binding.buttonTips.setTips(sb);
                    return;
                }
            }
            // The live highlight is cleared before the plain button-list tips are shown.
            setTipsSelected(false);
            binding.buttonTips.setShowIcon(false);
            binding.buttonTips.setTips(headerInfo.buttonListTips);
        } else {
            binding.buttonTips.setShowIcon(false);
            binding.buttonTips.setTips("");
        }
    }

    @Override
    public void onConfigChanged(@Nullable String item_name,
                             @Nullable UiType item_ui_type,
                             @Nullable String s1,
                             @Nullable String s2) {
        super.onConfigChanged(item_name, item_ui_type, s1, s2);
        attachHelper.setStyle("", item_ui_type, "", "");
        binding.buttonTips.setIcon(DrawableCache.getDrawable(getUiType().pickDrawable(
                R.drawable.selector_live_icon,
                R.drawable.selector_live_icon_vip)
        ));
        binding.actionButton.setNinePatch(
                getUiType().pickDrawable(R.drawable.common_selector_view_focus_shadow,
                        R.drawable.common_selector_view_focus_shadow_vip)
        );
    }

    @Override
    public void onClick(View v) {

        // Clicks arriving too soon after the last one are dropped.
        if (!SafeClickUtils.isSafeClick()) {
            TvLog2.debug(TAG, "ignore click frequently");
            return;
        }

        // The play button reports the click, then asks the player to go full screen, or shows a
        // toast when there is nothing to play.
        if (TvVideoUtils.containsView(binding.actionButton, v)) {
            reportPlayerClick();
            onShowStateChanged(true);
            return;
        } else if (TvVideoUtils.containsView(binding.rootLayout, v)) {
            if (headerInfo != null) {
                ArrayList<StarInfo> starInfos = headerInfo.starInfos;
                CoverProfileFragmentDataWrapper info = new CoverProfileFragmentDataWrapper();
                info.type = headerInfo.type;
                info.imageUrl = headerInfo.imageUrl;
                info.title = headerInfo.title;
                info.subTitle = headerInfo.subTitle;
                info.score = headerInfo.score;
                info.squareTags = headerInfo.squareTags;
                info.ottTags = headerInfo.ottTags;
                info.description = headerInfo.description;
                info.stars = starInfos;
                info.vipStatus = getUiType() == UiType.UI_VIP ? 1 : 0;

                if (starInfos != null && starInfos.size() > 0) {
                    // Every director in the list overwrites the field, so the last director listed
                    // is the one shown.
                    for (StarInfo starInfo : starInfos) {
                        if (starInfo.starRole == StarRole._STAR_ROLE_DIRECTOR)
                            info.director = starInfo.starName;
                    }
                }
                DialogShowEvent.post(CoverProfileDialogFragment.newInstance(info));
                reportComponentClick();
            }
            return;
        } else if (followCanvas.getItemView() != null && TvVideoUtils.containsView(followCanvas.getItemView(), v)) {
            TvLog2.debug(TAG, "onClick follow btn");
            // Without network a toast is shown and no follow action is sent.
            if (!TvBaseHelper.isNetworkAvailable()) {
                ToastTipsNew.getInstance().showCenterIfEnabled(QQLiveApplication.getAppContext().getString(R.string.detailpage_network_unavailable));
                return;
            }

            // Builds action 73 carrying the cid as a Value of type 3; the shared tail at the end
            // of this method sends it through super.onClick.
            ItemInfo itemInfo = new ItemInfo();
            Action action = new Action();
            action.actionId = 73;
            itemInfo.action = action;

            Value value = new Value();
            value.valueType = 3;
            value.strVal = currentCid;
            action.actionArgs = new HashMap<>();
            action.actionArgs.put("cid", value);

            VideoInfo videoInfo = FollowManager.getVideoFollow(currentCid);
            // No record, or a record without a cover id, marks this as an add (isFollow 1);
            // otherwise it is a remove (isFollow 0).
            if (videoInfo == null || TextUtils.isEmpty(videoInfo.c_cover_id)) {
                attachReportData(itemInfo, getFollowProperties(true));
            } else {
                attachReportData(itemInfo, getFollowProperties(false));
            }

            setItemInfo(itemInfo);

        } else if (headerInfo != null &&
                languageCanvas.getItemView() != null &&
                TvVideoUtils.containsView(languageCanvas.getItemView(), v)) {
            TvLog2.debug(TAG, "onClick languageSwitch btn");

            // The dialog receives the current cid, the VIP flag, and parallel lists of every
            // language's cid and name, in the header's order.
            Bundle data = new Bundle();
            data.putString("arg.current.cid", currentCid);
            data.putBoolean("arg.isCharge", getUiType() == UiType.UI_VIP);
            ArrayList<LanguageInfo> languageInfos = headerInfo.languageInfos;
            ArrayList<String> languageCids = new ArrayList<>();
            ArrayList<String> languages = new ArrayList<>();
            for (LanguageInfo it : languageInfos) {
                languageCids.add(it.cid);
                languages.add(it.languageName);
            }

            data.putStringArrayList("arg.cids", languageCids);
            data.putStringArrayList("arg.languages", languages);
            data.putBoolean("arg.isCharge", getUiType() == UiType.UI_VIP);

            DialogShowEvent.post(LanguageSwitchDialog.newInstance(data));
            reportLanguageClick();
            return;
        } else if (headerInfo != null &&
                TvVideoUtils.containsView(binding.functionButtons, v)) {
            // Resolves the clicked button through its view holder; a negative adapter position
            // means the holder is not bound to an item, so nothing is dispatched.
            RecyclerView.ViewHolder holder = binding.functionButtons
                    .getChildViewHolder(v);
            if (holder != null) {
                int position = holder.getAdapterPosition();
                // 此处防止越界
                if (position >= 0) {
                    ItemInfo itemInfo = (ItemInfo) getItemAdapter().getItemData(position);

                    if (itemInfo != null && itemInfo.action != null) {
                        // For action ids 28, 13 and 51 an extra "hippy_specify_from" argument of
                        // "201" is written into the action's arguments before dispatch.
                        if (itemInfo.action.actionId == 28
                                || itemInfo.action.actionId == 13
                                || itemInfo.action.actionId == 51) {
                            TvVideoUtils.putStringValue(itemInfo.action.actionArgs,
                                    "hippy_specify_from",
                                    String.valueOf(201));
                        }
                    }

                    setItemInfo(itemInfo);
                    ReportInfo reportInfo = itemInfo == null ? null : itemInfo.reportInfo;
                    // The VIP source value depends on whether the header is playable content: 2029
                    // for non-cover, 2018 for cover; "buy" buttons also send a VIP-entry click
                    // stat.
                    boolean canPlay = headerInfo != null && !headerInfo.isCover;
                    if (reportInfo != null && reportInfo.reportData != null) {
                        String btnType = reportInfo.reportData.get("btn_type");
                        if (TextUtils.equals(btnType, "act")) {
                            VipSourceManager.getInstance().setFirstSource(canPlay ?
                                    2029 : 2018);
                        } else if (TextUtils.equals(btnType, "buy")) {
                            VipSourceManager.getInstance().setFirstSource(canPlay ?
                                    2029 : 2018);
                            PlayerStatReporter2.clickVipEntry(headerInfo != null ? headerInfo.coverId : "",
                                    headerInfo != null ? String.valueOf(headerInfo.payStatus) : "", canPlay);
                        }
                    }
                }
            }
        }

        // Shared tail for the follow and function-button branches: the base click handler
        // dispatches the ItemInfo set above, which is then cleared so a later click cannot reuse
        // it.
        super.onClick(getItemView());
        setItemInfo((ItemInfo) null);
    }

    /**
     * Without play data a toast explains why: cover or missing headers get the fixed empty-data
     * message, and live headers repeat the current tip text, such as the countdown; otherwise the
     * flag is forwarded to the player.
     */
    private void onShowStateChanged(boolean isFullScreen) {
        if (!hasPlayData) {
            boolean isNoPlayableData = (headerInfo == null || headerInfo.isCover);
            CharSequence tips = isNoPlayableData
                    ? QQLiveApplication.getAppContext().getString(R.string.detailpage_fullscreen_fail_empty_play_data)
                    : getTips();
            if (!TextUtils.isEmpty(tips)) {
                ToastTipsNew.getInstance().showCenterIfEnabled(tips);
            }
            return;
        }

        DetailPlayerFragment playerFragment = getPlayerWindow();
        if (playerFragment != null) {
            playerFragment.onVideoStateChanged(isFullScreen);
        }
    }

    private CharSequence getTips() {
        return binding.buttonTips.getTips();
    }

    /**
     * The language label uses an empty ItemInfo, the language name as title, and a down-arrow icon
     * in normal and UI-type-picked focus variants.
     */
    private DetailItem createLanguageItem(@NonNull LanguageInfo it) {
        DetailItem result = new DetailItem();
        ItemInfo info = new ItemInfo();
        result.setItemInfo(info);

        result.setTitle(it.languageName);
        result.setFocusRes(R.drawable.icon_arrow_down);
        result.setFocusLogoRes(getUiType().pickDrawable(R.drawable.icon_arrow_down, R.drawable.icon_arrow_down_vip));

        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(TitleSubtitleHolder holder) {
        if (holder == null || !TextUtils.equals(currentCid, holder.subtitle)) {
            TvLog2.debug(TAG, "onFollowEvent return");
            return;
        }

        String toast = "";
        if (TextUtils.equals(holder.title, "FOLLOW_CLOUD_ADD_SUCCESS")) {// 已收藏
            toast = QQLiveApplication.getAppContext().getString(R.string.detailpage_tips_follow_success);
            //已收藏
            CanvasBundle bundle = createFollowIcon(R.drawable.icon_followed_focused,
                    getUiType().pickDrawable(R.drawable.icon_followed_focused,
                            R.drawable.icon_followed_focused_vip),
                    R.drawable.common_56_round_gray,
                    getUiType().pickDrawable(R.drawable.common_56_round_normal, R.drawable.common_56_round_vip));
            followCanvas.bindData(bundle);
            VoiceKeyHelper.setVoiceKeyAndTitle(followCanvas, null,
                    "detail_follow_minus", "取消关注,取消收藏");
        } else if (TextUtils.equals(holder.title, "FOLLOW_CLOUD_ADD_FAIL")) {// 收藏失败
            toast = QQLiveApplication.getAppContext().getString(R.string.detailpage_tips_follow_failed);
        } else if (TextUtils.equals(holder.title, "FOLLOW_CLOUD_DELETE_SUCCESS")) {// 取消收藏成功
            //未收藏
            CanvasBundle bundle = createFollowIcon(R.drawable.icon_follow,
                    getUiType().pickDrawable(R.drawable.icon_follow,
                            R.drawable.icon_follow_vip),
                    R.drawable.common_56_round_gray,
                    getUiType().pickDrawable(R.drawable.common_56_round_normal, R.drawable.common_56_round_vip));
            followCanvas.bindData(bundle);
            toast = QQLiveApplication.getAppContext().getString(R.string.detailpage_tips_unfollow_success);
            VoiceKeyHelper.setVoiceKeyAndTitle(followCanvas, null, "detail_follow_plus", "关注,收藏");
        } else if (TextUtils.equals(holder.title, "FOLLOW_CLOUD_DELETE_FAIL")) {// 删除关注失败
            toast = QQLiveApplication.getAppContext().getString(R.string.detailpage_tips_unfollow_failed);
        }
        ToastTipsNew.getInstance().showCenterIfEnabled(toast);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBackToTopEvent(TextHolder holder) {
        if (!isShowing())
            return;

        ArrayList<ItemInfo> buttonList = headerInfo != null ? headerInfo.buttonList : null;

        BaseRowViewHolder holderView = null;
        if (!TextUtils.isEmpty(holder.value) && buttonList != null) {
            for (int i = 0; i < buttonList.size(); i++) {
                ItemInfo itemInfo = buttonList.get(i);
                ReportInfo reportInfo = itemInfo == null ? null : itemInfo.reportInfo;
                Map<String, String> reportMap = reportInfo == null ? null : reportInfo.getReportData();
                if (reportMap != null && TextUtils.equals(holder.value, reportMap.get("btn_type"))) {
                    // The view holder can be null when that row is not laid out yet; focus is then
                    // restored later by the adapter's attach listener.
                    holderView = binding.functionButtons.getViewHolderAt(i);
                    break;
                }
            }
        } else if (headerInfo != null) {
            holderView = binding.functionButtons.getViewHolderAt(headerInfo.defaultButtonIdx);
        }

        if (holderView != null) {
            restoreItemFocus(holderView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNoDataToPlay(FlagEvent event) {
        hasPlayData = (event != null && !event.enabled);
        TvLog2.info(TAG, "onNoDataToPlay: " + hasPlayData);
        if (hasPlayData) {
            resetPlayerState();
        }
        if (event != null && event.enabled) {
            WindowPlayerManager.stopPlayer();
            showPipCover();
        }

        // The sticky FlagEvent is removed after handling, so registering again on the next visible
        // pass does not replay it.
        FlagEvent flagEvent = EventBus.getDefault().getStickyEvent(FlagEvent.class);
        if (flagEvent != null) {
            EventBus.getDefault().removeStickyEvent(flagEvent);
        }
    }

    /**
     * Hides the cover picture once content is playable, and clears the shared image loader's cache
     * when GlobalManager is initialized.
     */
    private void resetPlayerState() {
        if (hasPlayData) {
            binding.playerCoverPic.setVisibility(View.GONE);
        }
        if (GlobalManager.isInitialized()) {
            GlobalManager.getInstance().getImageLoader().getCache().clearCache();
        }
    }

    /**
     * Called from the back-to-top event and whenever a button view attaches. With a sticky
     * TextHolder, the button whose btn_type matches (or the default button, for an empty value)
     * takes focus, and the sticky is consumed so later attaches do not refocus. Without one, only
     * the default button takes focus, and only when nothing in the list has focus and the header
     * view, its parent or its grandparent holds focus.
     */
    private void restoreItemFocus(@NonNull RecyclerView.ViewHolder holder) {
        DetailHeaderInfo info = headerInfo;
        if (info == null) return;

        int position = holder.getAdapterPosition();
        if (position < 0) return;

        TextHolder textHolder = EventBus.getDefault().getStickyEvent(TextHolder.class);
        boolean shouldFocus = false;
        if (textHolder != null) {
            if (!TextUtils.isEmpty(textHolder.value)) {
                ItemInfo itemInfo = (ItemInfo)
                        getItemAdapter().getItemData(position);
                ReportInfo reportInfo = itemInfo == null ? null : itemInfo.reportInfo;
                Map<String, String> reportMap = reportInfo == null ? null : reportInfo.getReportData();
                shouldFocus = reportMap != null && TextUtils.equals(textHolder.value, reportMap.get("btn_type"));
            } else {
                shouldFocus = (holder.getAdapterPosition() == info.defaultButtonIdx);
            }
            if (shouldFocus) {
                EventBus.getDefault().removeStickyEvent(TextHolder.class);
            }
        } else {
            View func = binding.functionButtons.findFocus();
            if ((func == null || func == binding.functionButtons)
                    && holder.getAdapterPosition() == info.defaultButtonIdx) {
                shouldFocus = getItemView().hasFocus();
                if (!shouldFocus) {
                    ViewParent parent = getItemView().getParent();
                    if (parent instanceof View) {
                        shouldFocus = ((View) parent).isFocused();
                        if (!shouldFocus) {
                            ViewParent grandParent = parent.getParent();
                            if (grandParent instanceof View) {
                                shouldFocus = ((View) grandParent).isFocused();
                            }
                        }
                    }
                }
            }
        }
        if (shouldFocus) {
            holder.itemView.requestFocus();
        }
    }

    @NonNull
    private DetailPlayerFragment getPlayerWindow() {
        if (playerWindow == null) {
            playerWindow = (DetailPlayerFragment)
                    WindowPlayerManager.getInstance().getPlayer("detail");
        }
        return playerWindow;
    }

    /**
     * The mask is hidden only while the player layer is shown and there is play data; e.g.
     * onClipped, or missing play data, keeps it visible over the button.
     */
    private void setCoverVisibility(boolean isShowing) {
        if (!isTinyPlaySupported) return;
        binding.playerMask.setVisibility(isShowing && hasPlayData ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * observeForever is not tied to a lifecycle, so each call is paired with
     * removeLiveStatusObserver in updateHeader and detachLifecycle.
     */
    private void observeLiveStatus() {
        if (headerInfo != null && headerInfo.liveData != null) {
            headerInfo.liveData.observeForever(liveStatusObserver);
        }
    }

    private void removeLiveStatusObserver() {
        if (headerInfo != null && headerInfo.liveData != null) {
            headerInfo.liveData.removeObserver(liveStatusObserver);
        }
    }

    /**
     * While hidden, the polling info is only stored for onVisibilityChanged to replay. Status 2
     * marks the header playable. Status 1 restarts the one-second countdown, removing any queued
     * tick first so two loops never run at once.
     */
    private void updateLiveStatus(LivePollingData livePollingData) {
        if (livePollingData == null || livePollingData.getPollingInfo() == null) {
            TvLog2.error(TAG, "updateLiveTips pollingInfo null");
            return;
        }

        PollingInfo pollingInfo = livePollingData.getPollingInfo();
        if (!isShowing()) {
            this.pollingInfo = pollingInfo;
            return;
        }
        if (pollingInfo.live_status == 2) {
            hasPlayData = true;
            resetPlayerState();
        }

        remainderTime = pollingInfo.remainder_time;
        startTime = pollingInfo.start_time;
        pollingTip = livePollingData.getPageContext();

        liveStatus = pollingInfo.live_status;
        updateLiveTips(liveStatus, remainderTime, startTime, pollingTip);
        if (pollingInfo.live_status == 1) {
            handler.removeCallbacks(liveTickRunnable);
            handler.postDelayed(liveTickRunnable, 1000L);
        }
    }

    /**
     * Builds the colored tip for the three live modes; configured texts override the built-in
     * strings for the living and ended modes. An unknown status yields an empty tip but still
     * turns the icon on.
     */
    private void updateLiveTips(int liveStatus, long remainderTime, long startTime, String pollingTip) {
        CharSequence newTips = "";
        int liveTipsColorResId = getUiType().pickColor(R.color.ui_color_orange_100, R.color.ui_color_gold_100);
        if (DetailFragmentUtils.isModeTwo(liveStatus)) { // 直播中
            String livingTipConfig = getLivingTips();
            String livingTip = TextUtils.isEmpty(livingTipConfig) ?
                    TextLayoutUtils.emphasize(QQLiveApplication.getAppContext().getResources().getString(R.string.live_living_tips))
                    : livingTipConfig;
            newTips = TextLayoutUtils.colorize(
                    livingTip,
                    DrawableCache.getColor(liveTipsColorResId));
        } else if (DetailFragmentUtils.isModeThree(liveStatus)) { // 直播结束
            String endTipConfig = getEndTips();
            String afterTips = TextUtils.isEmpty(endTipConfig) ?
                    QQLiveApplication.getAppContext().getResources().getString(R.string.live_after_tips)
                    : endTipConfig;
            newTips = TextLayoutUtils.colorize(afterTips, DrawableCache.getColor(liveTipsColorResId));
        } else if (DetailFragmentUtils.isModeOne(liveStatus)) { // 直播未开始
            if (TextUtils.isEmpty(pollingTip)) {
                // Start time is in seconds; e.g. 1,000 s becomes 1,000,000 ms before formatting
                // with the pattern above.
                pollingTip = dateFormat.format(TimeUnit.SECONDS.toMillis(startTime));
            }
            String liveBeforeTips = QQLiveApplication.getAppContext().getResources().getString(R.string.live_before_tips,
                    TextLayoutUtils.emphasize(pollingTip),
                    TextLayoutUtils.emphasize(DetailFragmentUtils.formatDuration(remainderTime))
            );
            if (TvLog2.isDebugMode()) {
                TvLog2.debug(TAG, "updateLiveTipsAndLogo: startTime： " + pollingTip + ", liveBeforeTips: " + liveBeforeTips);
            }
            newTips = TextLayoutUtils.colorize(liveBeforeTips, DrawableCache.getColor(liveTipsColorResId));
        } else {
            TvLog2.warn(TAG, "updateLiveTipsAndLogo: unKnown status: " + liveStatus);
        }

        binding.buttonTips.setShowIcon(true);
        boolean isLiving = DetailFragmentUtils.isModeTwo(liveStatus);
        // The tip line is highlighted only while the live event is in progress.
        setTipsSelected(isLiving);
        binding.buttonTips.setTips(newTips);
    }

    private void setTipsSelected(boolean isLiving) {
        binding.buttonTips.setSelected(isLiving);
    }

    /**
     * Both getters trigger the lazy config load, so the first tip drawn after attach reads the
     * config.
     */
    private String getLivingTips() {
        loadLiveTipsConfig();
        return livingTips;
    }

    private String getEndTips() {
        loadLiveTipsConfig();
        return endTips;
    }

    private void resetLiveTips() {
        liveTipsLoaded = false;
        endTips = livingTips = "";
    }

    /**
     * An empty config leaves the loaded flag false, so it is retried on every call. A JSON parse
     * failure still counts as loaded, so the built-in strings are used until resetLiveTips.
     */
    private synchronized void loadLiveTipsConfig() {
        if (liveTipsLoaded) return;

        String config = ConfigManager.getInstance().getString("live_tips_config");
        TvLog2.debug(TAG, "loadConfig: config: " + config);
        if (!TextUtils.isEmpty(config)) {
            liveTipsLoaded = true;
            try {
                JSONObject jb = new JSONObject(config);
                livingTips = jb.optString("living_tips", "");
                endTips = jb.optString("end_tips", "");
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Merges properties into the item's report data, creating the ReportInfo and its map when
     * missing; empty keys are skipped and null values stored as "". A null or empty map, or a null
     * item, changes nothing.
     */
    private void attachReportData(ItemInfo itemInfo, Map<String, String> properties) {
        if (properties == null || properties.size() <= 0) {
            return;
        }
        if (itemInfo != null) {
            if (itemInfo.reportInfo == null) {
                itemInfo.reportInfo = new ReportInfo();
                itemInfo.reportInfo.reportData = new HashMap<>();
            }

            if (itemInfo.reportInfo.reportData == null) {
                itemInfo.reportInfo.reportData = new HashMap<>();
            }
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key)) {
                    itemInfo.reportInfo.reportData.put(key,
                            properties.get(key) == null ? "" : properties.get(key));
                }
            }
        }
    }

    /**
     * Play-button click stat with cid and pid, plus an "acct_strike" scene while an account strike
     * is active.
     */
    private void reportPlayerClick() {
        NullableProperties args = new NullableProperties();
        if (headerInfo != null) {
            args.put("cid", headerInfo.coverId);
            args.put("pid", headerInfo.pid);
        }
        if (AccountStrikeHelper.isAccountStrikeNow()) {
            args.put("scene", "acct_strike");
        }

        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(pageName, DetailReportManager.toComponentName(componentId),
                componentId, "", position, "", "detailpage_miniscreen_clicked");
        StatUtil.setUniformStatData(statData, args, PathRecorder.getInstance().getPathInfo(),
                "click", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * Focus stat for the play button, built like the click stat but with the getFocus event type.
     */
    private void reportPlayerFocus() {
        NullableProperties args = new NullableProperties();
        if (headerInfo != null) {
            args.put("cid", headerInfo.coverId);
            args.put("pid", headerInfo.pid);
        }
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(pageName, DetailReportManager.toComponentName(componentId),
                componentId, "", position, "", "detailpage_miniscreen_focused");
        StatUtil.setUniformStatData(statData, args, PathRecorder.getInstance().getPathInfo(),
                "getFocus", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * Profile click stat: cid and pid plus every non-empty key from the description report data,
     * which can overwrite cid or pid when it carries the same keys.
     */
    private void reportComponentClick() {
        NullableProperties args = new NullableProperties();
        if (headerInfo != null) {
            args.put("cid", headerInfo.coverId);
            args.put("pid", headerInfo.pid);
            ReportInfo descriptionReportInfo = headerInfo.descriptionReportInfo;
            if (descriptionReportInfo != null && descriptionReportInfo.reportData != null) {
                Map<String, String> map = descriptionReportInfo.reportData;
                Set<String> keySet = map.keySet();

                for (String key : keySet) {
                    if (!TextUtils.isEmpty(key)) {
                        args.put(key, map.get(key));
                    }
                }
            }
        }

        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(pageName, DetailReportManager.toComponentName(componentId),
                componentId, "", position, "", "detailpage_component_clicked");
        StatUtil.setUniformStatData(statData, args, PathRecorder.getInstance().getPathInfo(),
                "click", null);
        StatUtil.reportUAStream(statData);
    }

    /**
     * Reports the language click with the report info of the first language that matches
     * currentCid and has one; otherwise only a debug log is written.
     */
    private void reportLanguageClick() {
        ArrayList<LanguageInfo> languageInfos = headerInfo.languageInfos;
        ReportInfo targetReportInfo = null;
        if (languageInfos != null && languageInfos.size() > 1) {
            for (LanguageInfo info : languageInfos) {
                if (TextUtils.equals(info.cid, currentCid)) {
                    if (info.reportInfo != null) {
                        targetReportInfo = info.reportInfo;
                        break;
                    }
                }
            }
        }
        if (targetReportInfo != null) {
            DetailReportManager.reportViewClickWithType(pageName, componentId, position, "",
                    Collections.singletonList(targetReportInfo));
        } else {
            TvLog2.debug(TAG, "reportLanguageSwitchClick coverpage null reportInfo ignored!!");
        }
    }

    /**
     * Copies the follow report data, skipping empty keys, and adds isFollow as "1" for add or "0"
     * for remove; a null header yields an empty map.
     */
    private Map<String, String> getFollowProperties(boolean isAdd) {
        Map<String, String> map = new HashMap<>();
        if (headerInfo == null) {
            TvLog2.debug(TAG, "getFollowProperties null headerInfo");
            return map;
        }

        ReportInfo followReportInfo = headerInfo.followReportInfo;
        if (followReportInfo != null && followReportInfo.reportData != null) {
            for (String key : followReportInfo.reportData.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    map.put(key, followReportInfo.reportData.get(key));
                }
            }
        }
        // isFollow 0：取消收藏 1：收藏
        map.put("isFollow", isAdd ? "1" : "0");
        return map;
    }

    @Override
    public void applyReport(ReportInfo reportInfo, boolean clearData) {
        if (headerInfo == null) {
            return;
        }
        NullableProperties args = new NullableProperties();
        if (reportInfo != null) {
            for (String key : reportInfo.reportData.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    if (TextUtils.isEmpty(pageName) &&
                            TextUtils.equals("key_page_name", key)) {
                        pageName = reportInfo.reportData.get(key);
                    } else if (TextUtils.isEmpty(position) &&
                            TextUtils.equals("position", key)) {
                        position = reportInfo.reportData.get(key);
                        args.put(key, reportInfo.reportData.get(key));
                    } else {
                        args.put(key, reportInfo.reportData.get(key));
                    }
                }
            }
        }
        args.put("cid", headerInfo.coverId);
        args.put("pid", headerInfo.pid);

        if (clearData) {
            String buttons = DetailReportManager.buildReportDataJson(getReportInfoList());
            DetailReportManager.reportComponentShow(pageName, componentId,
                    Collections.singletonList(reportInfo), position, buttons);
        } else {
            args.put("buttons", buildReportJson());
            args.put("componentid", componentId);
            // The header counts as having languages only with more than one entry, matching the
            // rule that shows the switch.
            args.put("islanguage", (headerInfo.languageInfos != null && headerInfo.languageInfos.size() > 1) ? "true" : "false");
            args.put("isfollow", headerInfo.hasFollowButton ? "true" : "false");
            args.put("isintro", "false");
            args.put("isstar", (headerInfo.starInfos != null && headerInfo.starInfos.size() > 0) ? "true" : "false");
            UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo(pageName, DetailReportManager.toComponentName(componentId),
                    componentId, "", position, "", "component_first_show");
            StatUtil.setUniformStatData(statData, args, PathRecorder.getInstance().getPathInfo(),
                    "elementShow", null);
            StatUtil.reportUAStream(statData);
        }
        reportVipSource();
    }

    private void reportVipSource() {
        // Sends a VIP-entry exposure only when some button's btn_type is "buy".
        if (hasBuyButton()) {
            PlayerStatReporter2.showVipEntry(headerInfo != null ? headerInfo.coverId : "",
                    headerInfo != null ? String.valueOf(headerInfo.payStatus) : "",
                    headerInfo != null && !headerInfo.isCover);
        }
    }

    private boolean hasBuyButton() {
        List<ItemInfo> buttonList = headerInfo != null ?
                headerInfo.buttonList : null;
        if (buttonList == null || buttonList.isEmpty()) {
            return false;
        }

        for (ItemInfo item : buttonList) {
            ReportInfo reportInfo = item == null ? null : item.reportInfo;
            if (reportInfo != null && reportInfo.reportData != null &&
                    TextUtils.equals(reportInfo.reportData.get("btn_type"), "buy")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isReportEnabled() {
        return true;
    }

    @Override
    public ArrayList<ReportInfo> getReportInfoList() {
        ArrayList<ReportInfo> reportInfos = new ArrayList<>();
        if (headerInfo != null) {
            if (headerInfo.followReportInfo != null) {
                reportInfos.add(headerInfo.followReportInfo);
            }
            if (headerInfo.descriptionReportInfo != null) {
                reportInfos.add(headerInfo.descriptionReportInfo);
            }
            ArrayList<LanguageInfo> languageInfos = headerInfo.languageInfos;
            if (languageInfos != null && languageInfos.size() > 1) {
                for (LanguageInfo info : languageInfos) {
                    if (TextUtils.equals(info.cid, currentCid)) {
                        if (info.reportInfo != null) {
                            reportInfos.add(info.reportInfo);
                        }
                    }
                }
            }
            if (headerInfo.buttonList != null) {
                for (ItemInfo itemInfo : headerInfo.buttonList) {
                    if (itemInfo.reportInfo != null) {
                        reportInfos.add(itemInfo.reportInfo);
                    }
                }
            }
        }
        return reportInfos;
    }

    @Override
    public void collectRequests(ArrayList arrayList) {

    }

    /**
     * Hand-builds a JSON array from the adapter's current items, first writing cid and pid into
     * each button's own report data. Example: one button whose map holds btn_type=buy gives
     * [{"btn_type":"buy","cid":"c","pid":"p"}], with keys in the map's iteration order.
     */
    private String buildReportJson() {
        StringBuilder data = new StringBuilder();
        data.append("[");

        int countVisible = getItemAdapter().getItemCount();
        for (int i = 0; i < countVisible; i++) {
            ItemInfo itemInfo = (ItemInfo) getItemAdapter()
                    .getItemData(i);

            ReportInfo reportInfo = itemInfo != null ?
                    itemInfo.getReportInfo() : null;
            if (reportInfo != null && reportInfo.reportData != null) {
                if (headerInfo != null) {
                    reportInfo.reportData.put("cid", headerInfo.coverId);
                    reportInfo.reportData.put("pid", headerInfo.pid);
                }
                data.append("{");
                int checkCount = 0;
                for (String key : reportInfo.reportData.keySet()) {
                    checkCount++;
                    data.append("\"");
                    data.append(key);
                    data.append("\"");
                    data.append(":");
                    data.append("\"");
                    data.append(reportInfo.reportData.get(key));
                    data.append("\"");
                    // A comma follows every key except the last, counted against the map size.
                    if (checkCount != reportInfo.reportData.size()) {
                        data.append(",");
                    }
                }
                data.append("}");
                // The comma between objects is decided by index, so it is written after every item
                // except the final one.
                if (i != (countVisible - 1)) {
                    data.append(",");
                }
            }
        }
        data.append("]");
        return data.toString();
    }

    /**
     * Anchor events from the window player: shown hides the mask when there is play data, clipped
     * shows it again.
     */
    private final class AnchorListener implements BaseWindowPlayer.AnchorCallback {

        @Override
        public void onShown() {
            TvLog2.debug(TAG, "onAnchorShown");
            setCoverVisibility(true);
        }

        @Override
        public void onClipped() {
            TvLog2.debug(TAG, "onAnchorClipped");
            setCoverVisibility(false);
        }
    }

    /**
     * Action 98 from a button's presenter does not go through onClick; it passes false to
     * onShowStateChanged and reports the presenter's getCount() value. Every other button is
     * dispatched through the outer onClick with its item view.
     */
    private final class ItemClickListener extends ViewHolderClickListener {

        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder holder) {
            super.onItemClick(holder);
            if (holder != null) {
                ComponentViewHolder childHolder =
                        (ComponentViewHolder) holder;
                BaseViewModel model = childHolder.getPresenter();
                Action action = model.getSubtitle();
                if (action != null && action.actionId == 98) {
                    onShowStateChanged(false);
                    DetailReportManager.reportViewClickWithType(pageName, componentId, position,
                            "", Collections.singletonList(model.getCount()));
                    return;
                }
                DetailHeaderTinyPlayViewModel.this.onClick(holder.itemView);
            }
        }
    }

    /**
     * Adapter for the function buttons: every item has span 3, its id is its position, and
     * isItemSame always returns false, so every item is treated as changed when data is set.
     */
    private final class ItemAdapter extends ItemInfoAdapter {

        /**
         * When a button view attaches inside a TvRecyclerViewGroup, its holder is offered to
         * restoreItemFocus, so a pending focus request is met once the row is laid out.
         */
        private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ViewParent viewParent = v.getParent();
                if (viewParent instanceof TvRecyclerViewGroup) {
                    RecyclerView.ViewHolder holder = ((TvRecyclerViewGroup) viewParent).getChildViewHolder(v);
                    if (holder != null) {
                        restoreItemFocus(holder);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };

        @Override
        public int getItemSpan(int position, @Nullable ItemInfo itemInfo, @NonNull BaseViewModel holder) {
            return 3;
        }

        @Override
        public long getItemId2(int position, @Nullable ItemInfo holder) {
            return position;
        }

        @Override
        public boolean isItemSame(ItemInfo newItem, ItemInfo oldItem) {
            return false;
        }

        @Override
        public void bindItemData(int position, @Nullable ItemInfo data, @NonNull BaseViewModel model) {
            super.bindItemData(position, data, model);
            ItemInfo itemInfo = (ItemInfo) data;
            // The badge is hidden first because presenters are reused between items. It is shown
            // when the item's flag is true and the stored count is at most 6, and the count grows
            // by one on each such bind, so fresh storage shows it on seven binds.
            if (model instanceof LogoTextW140H140Presenter) {
                // set是否显示New角标
                LogoTextW140H140Presenter logoTextW140H140Presenter = (LogoTextW140H140Presenter) model;
                logoTextW140H140Presenter.setNewVisible(false);
                if ((itemInfo != null) && (itemInfo.extraData != null) && (itemInfo.extraData.containsKey(PRESENT_BUTTON_KEY))) {
                    boolean isPresentButton = itemInfo.extraData.get(PRESENT_BUTTON_KEY) != null && itemInfo.extraData.get(PRESENT_BUTTON_KEY).boolVal;
                    int showNewCount = DeviceHelper.getInt(PRESENT_BUTTON_COUNT_KEY, 0);

                    if ((showNewCount <= MAX_SHOW_NEW_TIMES) && (isPresentButton)) {
                        logoTextW140H140Presenter.setNewVisible(true);
                        showNewCount += 1;
                        TvBaseHelper.setIntegerForKey(PRESENT_BUTTON_COUNT_KEY, showNewCount);
                    }
                }
            }
        }

        /**
         * Runs the base attach handling, then adds the focus-restoring attach listener; the two
         * overrides below route the adapter callbacks through these methods.
         */
        public void attachItemListener(ComponentViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            holder.itemView.addOnAttachStateChangeListener(attachListener);
        }

        public void detachItemListener(ComponentViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.itemView.removeOnAttachStateChangeListener(attachListener);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            attachItemListener((ComponentViewHolder) holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            detachItemListener((ComponentViewHolder) holder);
        }
    }

    /**
     * Builds a 56 x 56 canvas with two overlay slots (bg, icon) and two background slots (bg_vip,
     * icon_vip). Background drawables span -20 to 76 dp, a 96 dp square reaching 20 dp past each
     * edge; icons span 8 to 48 by 10 to 50, a 40 dp square drawn 2 dp lower than its horizontal
     * inset.
     */
    @NonNull
    private static CanvasBundle createFollowIcon(@DrawableRes int icon, @DrawableRes int icon_vip,
                                                 @DrawableRes int bg, @DrawableRes int bg_vip) {
        return new CanvasBundle(56, 56,
                Arrays.asList(
                        CanvasSlot.createOverlay((context, t) -> {
                            DrawableCanvas canvas = new DrawableCanvas();
                            canvas.setDrawable(ContextCompat.getDrawable(context, bg));
                            canvas.setDpBounds(-20, -20, 76, 76);
                            return canvas;
                        }),
                        CanvasSlot.createBackground((context, t) -> {
                            DrawableCanvas canvas = new DrawableCanvas();
                            canvas.setDrawable(ContextCompat.getDrawable(context, bg_vip));
                            canvas.setDpBounds(-20, -20, 76, 76);
                            return canvas;
                        }),
                        CanvasSlot.createOverlay((context, t) -> {
                            DrawableCanvas canvas = new DrawableCanvas();
                            canvas.setDrawable(ContextCompat.getDrawable(context, icon));
                            canvas.setDpBounds(8, 10, 48, 50);
                            return canvas;
                        }),
                        CanvasSlot.createBackground((context, t) -> {
                            DrawableCanvas canvas = new DrawableCanvas();
                            canvas.setDrawable(ContextCompat.getDrawable(context, icon_vip));
                            canvas.setDpBounds(8, 10, 48, 50);
                            return canvas;
                        })
                )
        );
    }
}
