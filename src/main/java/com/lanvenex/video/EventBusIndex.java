/*
 * Builds a fixed table telling greenrobot EventBus which methods of each listed subscriber class
 * handle which event type, on which delivery thread, at what priority and whether sticky. The
 * static initializer fills one shared HashMap once through putIndex, keyed by subscriber class.
 * Nothing writes to the map after class initialization, so the reads in getSubscriberInfo need no
 * locking. EventBus asks getSubscriberInfo for each class it inspects while registering a
 * subscriber; handler methods are named by string, so each method's name and single parameter type
 * must match its row here.
 */
package com.lanvenex.video;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Maps each subscriber class to the descriptions of its subscriber methods. */
public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object, so each class in a subscriber's class chain that declares
     * handlers needs a row of its own. Filled only in the static initializer below and read-only
     * afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be assigned before the first putIndex call, because static initializers run top to
        // bottom; moving it lower would make putIndex hit a null map and fail class initialization
        // with an ExceptionInInitializerError.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The five-argument form gives thread mode, priority and sticky flag; the three-argument
        // rows default to priority 0 and not sticky. With priority 1 here and on ChannelStatusBar,
        // a posted EmptyBadgeModel reaches these two before StatusbarViewModel, TianqiViewModel,
        // HomeStatusBar and VoiceViewModel at priority 0, since all six deliver on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.DetailStatusBar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.EmptyBadgeModel.class, ThreadMode.MAIN, 1, false),
            new SubscriberMethodInfo("onNotifyRefreshEvent", com.tencent.qqlivetv.arch.viewmodels.event.VcoinRefreshEvent.class, ThreadMode.MAIN),
        }));

        // A class may list several handlers; the library resolves each one by method name plus
        // this event type when the subscriber registers, so renaming a method or changing its
        // parameter type without updating its row breaks registration of that class.
        putIndex(new SimpleSubscriberInfo(com.lanvenex.video.widget.NormalFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHomeChannelSwitchEvent", com.tencent.qqlivetv.arch.viewmodels.event.NameSizeHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomeSplashEnd", com.tencent.qqlivetv.arch.viewmodels.event.BundleHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAccountChangedEvent", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAreaIdChanged", com.tencent.qqlivetv.arch.viewmodels.event.FocusModel.class, ThreadMode.MAIN),
        }));

        // ValueHolder is the event type with the most rows here, under several method names
        // (onAccountChangedEvent, onAccountStatusChanged, onAccountChange); one post reaches every
        // registered instance of each such class, and among equal priorities this table sets no
        // order.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.viewmodels.VipCinemaViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountChangedEvent", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.banner.MessageItemViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onItemShowEvent", com.tencent.qqlivetv.statusbar.event.ItemShowEvent.class, ThreadMode.MAIN),
        }));

        // Dispatch follows the parameter type, not the method name, so a posted HistoryUpdateEvent
        // reaches updateVideoList here and also updateHistoryRecords, updateHistoryList and both
        // onHistoryUpdateEvent handlers further down.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.viewmodels.HistoryListLineViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateVideoList", com.tencent.qqlivetv.arch.viewmodels.event.HistoryUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.cards.LogoTextCurveW556H72Model.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountChangedEvent", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
        }));

        // Priority 1 places this handler ahead of the other main-thread ItemShowEvent handlers at
        // 0, but behind EventAgency, whose row uses Integer.MAX_VALUE.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.banner.AppLogoViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onItemShowEvent", com.tencent.qqlivetv.statusbar.event.ItemShowEvent.class, ThreadMode.MAIN, 1, false),
        }));

        // BundleHolder is also handled by NormalFragment and HomeActivity, each through a method
        // named onHomeSplashEnd.
        putIndex(new SimpleSubscriberInfo(com.lanvenex.video.activity.AdSplashActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHomeSplashEnd", com.tencent.qqlivetv.arch.viewmodels.event.BundleHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.windowplayer.module.presenter.MenuViewPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateFollowEventCloud", com.tencent.qqlivetv.arch.viewmodels.event.TitleSubtitleHolder.class, ThreadMode.MAIN),
        }));

        // Sticky true: when this view model registers, it is handed the most recent AdShowEvent
        // sent with postSticky, if one is held, in addition to later posts. Priority stays at the
        // default 0.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.banner.AdBannerViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdShowEvent", com.tencent.qqlivetv.arch.viewmodels.event.AdShowEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onItemShowEvent", com.tencent.qqlivetv.statusbar.event.ItemShowEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.banner.ToggleItemViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onItemShowEvent", com.tencent.qqlivetv.statusbar.event.ItemShowEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.banner.VoiceViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVoiceConfigUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.EmptyBadgeModel.class, ThreadMode.MAIN),
        }));

        // IndexHolder also has rows on HomeMenuViewModel, LogoTextCircleW56ViewModel and both
        // LogoTextCurveH56 classes, so one post goes to registered instances of all five.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.cards.LogoTextRectLogoViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRedDotInfoUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.IndexHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpgradeInfoReceive", com.tencent.qqlivetv.arch.viewmodels.event.EmptyTitleModel.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.model.guide.BaseGuideDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRemoveGuide", com.tencent.qqlivetv.model.guide.GuideRemoveEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers with three different event types, so each post reaches exactly one of
        // these methods on a registered instance.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.banner.TimeAndLogoExtViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onItemShowEvent", com.tencent.qqlivetv.statusbar.event.ItemShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMultiModeChanged", com.tencent.qqlivetv.arch.viewmodels.event.MultiModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTimeChangeEvent", com.tencent.qqlivetv.arch.viewmodels.event.EmptyCardModel.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbarmanager.svip.SvipManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountChangedEvent", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.lanvenex.video.activity.self.AboutUsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetUpgradeNewVersion", com.tencent.qqlivetv.arch.viewmodels.event.TitleHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetUpgradeProgress", com.tencent.qqlivetv.arch.viewmodels.event.CountHolder.class, ThreadMode.MAIN),
        }));

        // TagEvent is delivered only as it is posted, while the sticky ActionEvent row also
        // delivers a held sticky event at registration, for example one posted before this
        // fragment was registered.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.detail.fragment.CoverDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshPageEvent", com.tencent.qqlivetv.detail.event.TagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStickyRefreshPageEvent", com.tencent.qqlivetv.detail.event.ActionEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // onAccountStatusChanged takes ValueHolder like the onAccountChangedEvent rows, so the
        // same post drives both names.
        putIndex(new SimpleSubscriberInfo(com.lanvenex.video.activity.HistoryFollowActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateHistoryRecords", com.tencent.qqlivetv.arch.viewmodels.event.HistoryUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHistoryCloudEvent", com.tencent.qqlivetv.arch.viewmodels.event.TextOnlyHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAccountStatusChanged", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.StatusbarViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.EmptyBadgeModel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomeReadyEvent", com.tencent.qqlivetv.arch.viewmodels.event.ViewStateModel.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.windowplayer.module.business.SubTitleControl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSubTitleSwitched", com.tencent.qqlivetv.arch.viewmodels.event.DefaultTextHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.viewmodels.HomeHistoryW408H362ViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHistoryUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.HistoryUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFollowHistoryUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.FollowHistoryUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTraceHistoryUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.EmptyRowModel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAccountChangedEvent", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
        }));

        // Two-argument form: no thread mode is given, so the library uses ThreadMode.POSTING with
        // priority 0 and not sticky. The handler runs synchronously on whichever thread posts
        // NetVideoInfoHolder, which may be a background thread.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.tvplayer.model.previewImage.PreviewImageManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveNetVideoInfoEvent", com.tencent.qqlivetv.tvplayer.event.NetVideoInfoHolder.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.viewmodels.ErrorViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.tencent.qqlivetv.arch.viewmodels.event.TotalHolder.class, ThreadMode.MAIN),
        }));

        // Highest possible priority with ThreadMode.POSTING. Posted from the main thread, an
        // ItemShowEvent reaches EventAgency first, then AppLogoViewModel at 1, then the priority-0
        // banner handlers. Posted from another thread, EventAgency runs at once on that thread
        // while the main-thread handlers are queued.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.event.EventAgency.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onItemShowEvent", com.tencent.qqlivetv.statusbar.event.ItemShowEvent.class, ThreadMode.POSTING, Integer.MAX_VALUE, false),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.banner.MultiModeBannerViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onItemShowEvent", com.tencent.qqlivetv.statusbar.event.ItemShowEvent.class, ThreadMode.MAIN),
        }));

        // TimeEvent has this single row, so only a registered UserSettingActivity instance
        // receives it.
        putIndex(new SimpleSubscriberInfo(com.lanvenex.video.activity.self.UserSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetCacheSizeCallback", com.tencent.qqlivetv.detail.event.TimeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.banner.TianqiViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.EmptyBadgeModel.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.banner.VcoinExtViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAppStatusInfoUpdate", com.tencent.qqlivetv.arch.viewmodels.event.AppStatusInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onItemShowEvent", com.tencent.qqlivetv.statusbar.event.ItemShowEvent.class, ThreadMode.MAIN),
        }));

        // AdResponseEvent has two rows, this one and SponsorAdSubscriber, both on the main thread
        // at priority 0.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.detail.linemodel.AdResponseListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdResponse", com.tencent.qqlivetv.model.advertisement.AdResponseEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.viewmodels.PersonalAccountOverseaViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVipPannelInfoUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.SelectableItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAccountStatusChanged", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
        }));

        // A nested class is keyed by its own Class object; registering a StyledViewModel instance
        // uses that class's chain, not this row, which applies only when a StyleSheetListener
        // instance itself is registered.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.viewmodels.StyledViewModel.StyleSheetListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStyleSheetUpdate", com.tencent.qqlivetv.model.item.StyleHelper.class, ThreadMode.MAIN),
        }));

        // Two-argument form again, so ThreadMode.POSTING: unlike the other ValueHolder rows, this
        // handler runs on the thread that posts the event instead of the main thread.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.svip.SvipDegreeHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountChange", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class),
        }));

        // Three distinct event types, one of them from a package outside the others here; each
        // post reaches one method of a registered instance.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.infocache.RedDotInfoManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTvSkeyUpdateEvent", com.LanmeVan.TvskeyChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReddotMsgSendEvent", com.tencent.qqlivetv.model.redrot.ReddotMsgSendEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAccountChangedEvent", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.HomeStatusBar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.EmptyBadgeModel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDetailTabInfoUpdate", com.tencent.qqlivetv.arch.viewmodels.event.JumpModel.class, ThreadMode.MAIN),
        }));

        // When a subscriber's class chain includes this class, the library queries the index for
        // each class in turn, so this row supplies the ItemShowEvent handler declared at this
        // level.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.banner.BaseStatusbarItemViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onItemShowEvent", com.tencent.qqlivetv.statusbar.event.ItemShowEvent.class, ThreadMode.MAIN),
        }));

        // StyleHelper is sticky here but not on StyleSheetListener: a HomeMenuViewModel
        // registering after a postSticky StyleHelper receives it at once, while a
        // StyleSheetListener only sees later posts.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.cards.HomeMenuViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStyleSheetUpdate", com.tencent.qqlivetv.model.item.StyleHelper.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onRedDotInfoUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.IndexHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomeMenuViewUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.ObservableHolder.class, ThreadMode.MAIN),
        }));

        // Thirteen handlers, each with a different event type, so a single post reaches at most
        // one of these methods on a HomeActivity instance; adding a second row with an existing
        // type here would make both methods fire for it.
        putIndex(new SimpleSubscriberInfo(com.lanvenex.video.activity.HomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onExitAppEvent", com.tencent.qqlivetv.arch.viewmodels.event.VisibilityHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onJumpBackEvent", com.tencent.qqlivetv.arch.viewmodels.event.WidgetModel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseMultiModeChooserEvent", com.tencent.qqlivetv.arch.viewmodels.event.CloseMultiModeChooserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDestroySplashWindownEvent", com.tencent.qqlivetv.arch.viewmodels.event.ItemModel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomeLoadFinishedEvent", com.tencent.qqlivetv.arch.viewmodels.event.FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomeDataError", com.tencent.qqlivetv.arch.viewmodels.event.RetryModel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomeDataGet", com.tencent.qqlivetv.arch.viewmodels.event.HomeDataGetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowWindownEvent", com.tencent.qqlivetv.arch.viewmodels.event.ShowWindowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowMultiModelSelect", com.tencent.qqlivetv.arch.viewmodels.event.ShowMultiModeSelectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomeSplashEnd", com.tencent.qqlivetv.arch.viewmodels.event.BundleHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSplashInitUI", com.tencent.qqlivetv.arch.viewmodels.event.SplashInitUiEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAccountStatusChanged", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChangeMultiModeEvent", com.tencent.qqlivetv.arch.viewmodels.event.PositionHolder.class, ThreadMode.MAIN),
        }));

        // Same two handlers as the DetailStatusBar row, including priority 1 for
        // onConfigUpdateEvent, so both status bars get EmptyBadgeModel before the priority-0
        // handlers.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbar.ChannelStatusBar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.EmptyBadgeModel.class, ThreadMode.MAIN, 1, false),
            new SubscriberMethodInfo("onNotifyRefreshEvent", com.tencent.qqlivetv.arch.viewmodels.event.VcoinRefreshEvent.class, ThreadMode.MAIN),
        }));

        // EmptyEvent has only this row, so only a registered DetailLiveFragment receives it.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.detail.fragment.DetailLiveFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPollingStatusChanged", com.tencent.qqlivetv.detail.event.EmptyEvent.class, ThreadMode.MAIN),
        }));

        // Same pair of handlers and event types as LoginPanelInfoManager below; one
        // LoginAuthFinishedEvent reaches registered instances of both.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.infocache.VipPanelInfoManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountChangedEvent", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginAuthFinishedEvent", com.tencent.qqlivetv.arch.viewmodels.event.LoginAuthFinishedEvent.class, ThreadMode.MAIN),
        }));

        // Same four handlers as the HomeHistoryW408H362ViewModel row; each of these four event
        // types reaches registered instances of both classes.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.viewmodels.HomeHistoryW408H480ViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHistoryUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.HistoryUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFollowHistoryUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.FollowHistoryUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTraceHistoryUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.EmptyRowModel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAccountChangedEvent", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
        }));

        // Two sticky rows: a held TextHolder or FlagEvent sent with postSticky is delivered when
        // this view model registers, while TitleSubtitleHolder is delivered only on later posts.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.detail.episode.DetailHeaderTinyPlayViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFollowEvent", com.tencent.qqlivetv.arch.viewmodels.event.TitleSubtitleHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBackToTopEvent", com.tencent.qqlivetv.detail.utils.TextHolder.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onNoDataToPlay", com.tencent.qqlivetv.detail.event.FlagEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.infocache.LoginPanelInfoManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountChangedEvent", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginAuthFinishedEvent", com.tencent.qqlivetv.arch.viewmodels.event.LoginAuthFinishedEvent.class, ThreadMode.MAIN),
        }));

        // Another HistoryUpdateEvent handler under its own method name.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.viewmodels.HistoryFollowCombineLineViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateHistoryList", com.tencent.qqlivetv.arch.viewmodels.event.HistoryUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.viewmodels.LogoTextCircleW56ViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRedDotInfoUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.IndexHolder.class, ThreadMode.MAIN),
        }));

        // EmptyPlaceholder has only this row, so only a registered SearchResultFragment receives
        // it.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.search.fragment.SearchResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchMoreViewShowEvent", com.tencent.qqlivetv.search.utils.EmptyPlaceholder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.viewmodels.LogoTextCurveH56ViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRedDotInfoUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.IndexHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.detail.fragment.DetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowDialogEvent", com.tencent.qqlivetv.detail.event.DialogShowEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.viewmodels.LogoTextCurveH56Model.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRedDotInfoUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.IndexHolder.class, ThreadMode.MAIN),
        }));

        // HomeReadyEvent has this single row; StatusbarViewModel's onHomeReadyEvent is keyed to
        // ViewStateModel, a different type.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.model.signin.SignInManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSignInEvent", com.tencent.qqlivetv.arch.viewmodels.event.HomeReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAccountStatusChanged", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.viewmodels.GridLoginSwitchViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountChangedEvent", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.statusbarmanager.vcoin.VcoinManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountChangedEvent", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
        }));

        // TitleSubtitleHolder also has rows on MenuViewPresenter and
        // DetailHeaderTinyPlayViewModel, and FollowHistoryUpdateEvent on both HomeHistory view
        // models, so each post reaches registered instances of all of them.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.cards.LogoTextFollowCurveModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFollowCloudEvent", com.tencent.qqlivetv.arch.viewmodels.event.TitleSubtitleHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFollowUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.FollowHistoryUpdateEvent.class, ThreadMode.MAIN),
        }));

        // onVipInfoUpdateEvent takes EmptyFooterModel, which VipManager posts when the VIP info
        // is updated.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.arch.viewmodels.ChannelVipViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountChangedEvent", com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVipInfoUpdateEvent", com.tencent.qqlivetv.arch.viewmodels.event.EmptyFooterModel.class, ThreadMode.MAIN),
        }));

        // EnterTransitionDoneEvent has this single row.
        putIndex(new SimpleSubscriberInfo(com.lanvenex.video.activity.detail.DetailBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPostponedEnterTransitionEvent", com.tencent.qqlivetv.detail.event.EnterTransitionDoneEvent.class, ThreadMode.MAIN),
        }));

        // TextPair has this single row.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.detail.fragment.DetailCoverPageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLanguageSwitch", com.tencent.qqlivetv.detail.event.TextPair.class, ThreadMode.MAIN),
        }));

        // The second AdResponseEvent row, same method name and settings as AdResponseListener.
        putIndex(new SimpleSubscriberInfo(com.tencent.qqlivetv.detail.datamodel2.SponsorAdSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdResponse", com.tencent.qqlivetv.model.advertisement.AdResponseEvent.class, ThreadMode.MAIN),
        }));

        // Last row; NotifyFiltrateEvent is handled only by ChannelActivity.
        putIndex(new SimpleSubscriberInfo(com.lanvenex.video.activity.ChannelActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowChannelFilterEvent", com.tencent.qqlivetv.arch.viewmodels.event.NotifyFiltrateEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * The key comes from the info's own subscriber class, so the class passed to
     * SimpleSubscriberInfo is the lookup key. Because this is HashMap.put, a second row for the
     * same class replaces the first and drops its handlers.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Exact-class lookup with no superclass or interface matching: any class without its own row,
     * including a subclass of a listed class, gets null. When every index returns null for a
     * class, EventBus scans that class by reflection instead.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
