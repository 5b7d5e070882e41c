/*
 * Manages the items of the top status bar. When the decor view is ready, it walks the layout's
 * Container children and asks the factory for an item view model for each child's resource name.
 * Each item is kept in a map keyed by that name, and page name, highlight, focus listener,
 * full-shown state and visibility hints are then passed to every item in the map. Each item shares
 * a private event bus with the highlight agency, while the default bus delivers config and
 * home-ready events to this object between attachLifecycle and detachLifecycle. attachToDecorView
 * runs initStatusBar only once, and releaseStatusBar, called from detachLifecycle, detaches the
 * items and removes the listeners initStatusBar added.
 */
package com.tencent.qqlivetv.statusbar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.ActivityBoundComponent;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.arch.util.LocalDetailManager;
import com.tencent.qqlivetv.arch.viewmodels.event.EmptyBadgeModel;
import com.tencent.qqlivetv.arch.viewmodels.event.ViewStateModel;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.statusbar.banner.AdBannerViewModel;
import com.tencent.qqlivetv.statusbar.banner.BaseStatusbarItemViewModel;
import com.tencent.qqlivetv.statusbar.event.EventAgency;
import com.tencent.qqlivetv.statusbar.event.ItemShowEvent;
import com.tencent.qqlivetv.statusbar.model.ActionData;
import com.tencent.qqlivetv.statusbar.view.Container;
import com.tencent.qqlivetv.statusbar.view.StatusbarLayout;
import com.tencent.qqlivetv.statusbarmanager.LauncherItemManager;
import com.tencent.qqlivetv.statusbarmanager.MessageManager;
import com.tencent.qqlivetv.statusbarmanager.StatusbarHelper;
import com.tencent.qqlivetv.statusbarmanager.svip.SvipManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.lanvenex.utils.thread.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 该类负责顶部Statusbar内所有items的管理，
 * Statusbar里面的Container View按资源名与对应的item ViewModel建立映射关系。
 */
public abstract class StatusbarViewModel extends ActivityBoundComponent implements
        StatusbarLayout.OnGlobalHighlightChangedListener {
    private static final String TAG = "TvStatusBar";

    protected StatusbarLayout statusbarLayout; // view

    /**
     * Keyed by container resource name such as "net_root"; rebuilt in onDecorViewReady, emptied in
     * releaseStatusBar and read by name through getViewModel.
     */
    private ArrayMap<String, BaseStatusbarItemViewModel> viewModels = new ArrayMap<>();  // contain viewmodels

    protected int priority = 0;
    /**
     * Changed only by setHighlighted, and only when at least one item received the new state, so
     * with an empty map it keeps its old value and the next call tries again.
     */
    protected boolean highlighted = false;
    protected String currentPage;

    protected EventBus eventBus;
    protected String pageType;
    /**
     * Starts true so the first resume sets the resume ready flag; setFullShown changes it and
     * informs the items, setFullShownFlag changes only this field.
     */
    private boolean isFullShown = true;
    /**
     * Created and registered on the private bus in onDecorViewReady, unregistered in
     * releaseStatusBar.
     */
    private EventAgency highlightController;
    /**
     * Kept so items built later in initContainers get the same listener that
     * setFocusChangeListener gave the existing items.
     */
    private View.OnFocusChangeListener focusChangeListener;
    private boolean initialized = false;

    /**
     * Converted from 394 dp to pixels once at class load; computeRightMargin adds raw pixel steps
     * to it.
     */
    private static final int baseRightMargin = DensityUtils.dpToPx(394);

    /**
     * Set by applyRootState when a net or usb item was bound; onConfigUpdateEvent re-lays out
     * margins only while it is true.
     */
    private boolean netOrUsbShown = false;

    /**
     * Bit set of resume (0x1) and home-ready (0x10) signals, combined in addReadyFlag.
     */
    private int readyFlags = 0;
    /**
     * Told of each global highlight change after every item has had its selected state updated.
     */
    public interface HighlightListener {
        public void onHighlightChanged(boolean highlight);
    }

    private HighlightListener highlightListener;

    /**
     * A new EventBus per instance, not the default one, so events posted on it reach only this
     * status bar's items and highlight agency.
     */
    public StatusbarViewModel(TVActivity activity, StatusbarLayout statusbarLayout, int priority, String pageType) {
        super(activity);
        this.statusbarLayout = statusbarLayout;
        this.priority = priority;
        this.pageType = pageType;
        eventBus = new EventBus();
    }

    @Override
    protected void attachToDecorView() {
        // Keeps the super call and initStatusBar to one run; a repeat would add the svip and
        // launcher listeners a second time.
        if(!initialized) {  // must called once
            super.attachToDecorView();
            initStatusBar();
            initialized = true;
        }
    }

    @Override
    protected void onDecorViewReady(ViewGroup decorView) {
        TVActivity activity = getActivity();

        // Routes the layout's global highlight changes to onGlobalHighligtChanged, which passes
        // them on to the items.
        statusbarLayout.setHighlightChangedListener(this);
        setContentView(statusbarLayout);

        // The loaded list is only checked for being non-empty below and is not kept.
        ArrayList<ActionData> items = LauncherItemManager.loadLauncherItems();
        highlightController = new EventAgency();
        highlightController.register(eventBus);

        // Clearing first means a repeated call rebuilds the map from the current children rather
        // than keeping items for views that may be gone.
        viewModels.clear();    // 旧界面初始化，可以重复多次
        initContainers(activity);

        // A null or empty launcher list leaves every container's layout params untouched.
        if (items != null && items.size() > 0) {
            adjustLauncherMargins();
        }

        initExclusion();
    }

    /**
     * 初始化container
     */
    protected void initContainers(TVActivity activity) {
        // Reset before the scan; applyRootState sets it again only if a net or usb item gets
        // bound.
        netOrUsbShown = false;
        if(null != statusbarLayout) {
            int count = statusbarLayout.getChildCount();
            // 每个Container对应一个ViewModel
            // view/container -> resName -> ViewModel
            for (int i = 0; i < count; i++) {
                View view = statusbarLayout.getChildAt(i);
                if (view instanceof Container) {
                    Container container = (Container) view;
                    // The view's resource entry name is the key for both the factory lookup and
                    // the map.
                    String resName = TvVideoUtils.getViewResourceName(statusbarLayout.getContext(), view);

                    BaseStatusbarItemViewModel viewModel = StatusbarViewModelFactory.getInstance().createViewModel(resName);
                    // Children whose name has no factory mapping stay in the layout with no view
                    // model, and a Container that is not a ViewGroup is skipped too.
                    if (null != viewModel && view instanceof ViewGroup) {
                        // 逐个交给viewModel进行管理, Container id、viewModel、model进行绑定
                        viewModel.init(statusbarLayout, pageType, activity, eventBus, container.getPriority());
                        viewModel.createView((ViewGroup) view);
                        applyRootState(viewModel, resName);
                        viewModel.attachLifecycle(activity);
                        viewModel.setFocusListener(focusChangeListener);
                        // A duplicate resource name replaces the earlier entry, so only the last
                        // such item stays reachable through the map.
                        viewModels.put(resName, viewModel);
                    }
                }
            }
        }
    }

    /**
     * Binds launcher data only for the net and usb containers: net_root is always bound and sets
     * netOrUsbShown, usb_root only when the manager reports it shown; other names are left as they
     * are.
     */
    private void applyRootState(BaseStatusbarItemViewModel viewModel, String resName) {
        if (TextUtils.equals(resName, "net_root")) {
            viewModel.bindData(LauncherItemManager.getItem("net_root"));
            netOrUsbShown = true;
        } else if (TextUtils.equals(resName, "usb_root")) {
            if(LauncherItemManager.isItemShown("usb_root")) {
                viewModel.bindData(LauncherItemManager.getItem("usb_root"));
                netOrUsbShown = true;
            }
        }
    }

    /**
     * Arrives on the main thread through the default bus once attachLifecycle has registered this
     * object; does nothing when neither net nor usb was bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigUpdateEvent(EmptyBadgeModel model) {
        if(netOrUsbShown) {
            adjustLauncherMargins();
        }
    }

    /**
     * Positions the visible launcher containers by right margin: net takes the base slot, usb
     * moves one step only when net is visible, and voice moves one step for each of net and usb
     * that is visible. The casts assume the containers sit in a ConstraintLayout. Example with
     * tianqi_root hidden and net and usb both visible: net gets base, usb base+80, voice base+160.
     */
    private void adjustLauncherMargins() {
        // VoiceViewModel
        BaseStatusbarItemViewModel netViewModel = getViewModel("net_root");
        BaseStatusbarItemViewModel usbViewModel = getViewModel("usb_root");
        BaseStatusbarItemViewModel voiceViewModel = getViewModel("voice_root");

        int voiceRightMargin = 0;
        boolean isNetShown = false;
        boolean isUsbShown = false;
        if(netViewModel != null && netViewModel.getContainerView() != null &&
                netViewModel.getContainerView().getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) netViewModel.
                    getContainerView().getLayoutParams();
            if(layoutParams != null) {
                layoutParams.rightMargin = computeRightMargin(0);
                netViewModel.getContainerView().setLayoutParams(layoutParams);
            }
            isNetShown = true;
        }

        if(usbViewModel != null && usbViewModel.getContainerView() != null &&
                usbViewModel.getContainerView().getVisibility() == View.VISIBLE) {
            TvLog2.debug(TAG, "adjustLauncherViewModel usbViewModel.getContainerView() != null");

            isUsbShown = true;
            // With net hidden, usb keeps whatever margin its layout params already hold.
            if(isNetShown) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) usbViewModel.getContainerView().getLayoutParams();
                if(layoutParams != null) {
                    layoutParams.rightMargin = computeRightMargin(1);
                    usbViewModel.getContainerView().setLayoutParams(layoutParams);
                }
            }
        }

        if(voiceViewModel != null && voiceViewModel.getContainerView() != null &&
                voiceViewModel.getContainerView().getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) voiceViewModel.getContainerView().getLayoutParams();
            // Example: only usb visible gives voice computeRightMargin(1), base+80; neither
            // visible gives base.
            if(isNetShown && isUsbShown) {
                if(layoutParams != null) {
                    voiceRightMargin = computeRightMargin(2);
                    layoutParams.rightMargin = voiceRightMargin;
                    voiceViewModel.getContainerView().setLayoutParams(layoutParams);
                }
            } else if(isNetShown || isUsbShown) {
                if(layoutParams != null) {
                    voiceRightMargin = computeRightMargin(1);
                    layoutParams.rightMargin = voiceRightMargin;
                    voiceViewModel.getContainerView().setLayoutParams(layoutParams);
                }
            } else {
                if(layoutParams != null) {
                    voiceRightMargin = computeRightMargin(0);
                    layoutParams.rightMargin = voiceRightMargin;
                    voiceViewModel.getContainerView().setLayoutParams(layoutParams);
                }
            }
        }

        TvLog2.debug(TAG, "adjustLauncherViewModel,voiceRightMargin=" + voiceRightMargin);
    }

    /**
     * Returns baseRightMargin, plus 80 px when the tianqi_root container is visible, plus 80 or
     * 160 px for voiceShift 1 or 2; any other voiceShift adds nothing. Example: tianqi_root
     * visible and voiceShift 2 gives base + 80 + 160.
     */
    private int computeRightMargin(int voiceShift) {
        int rightMargin = baseRightMargin;
        BaseStatusbarItemViewModel tianqiViewModel = getViewModel("tianqi_root");
        if(tianqiViewModel != null && tianqiViewModel.getContainerView() != null &&
                tianqiViewModel.getContainerView().getVisibility() == View.VISIBLE) {
            rightMargin += 80;
        }

        if(voiceShift == 1) {
            rightMargin += 80;
        } else if(voiceShift == 2) {
            rightMargin += 160;
        }
        return rightMargin;
    }

    @Override
    public void addLifecycleEvents(@NonNull List<TVLifecycle.EventType> events) {
        events.add(TVLifecycle.EventType.ON_CREATE);
        events.add(TVLifecycle.EventType.ON_RESUME);
        events.add(TVLifecycle.EventType.ON_STOP);
        events.add(TVLifecycle.EventType.ON_DESTROY);
        super.addLifecycleEvents(events);
    }

    @Override
    public void onGlobalHighligtChanged(boolean highlight) {
        if(viewModels != null) {
            Iterator<BaseStatusbarItemViewModel> it = viewModels.values().iterator();
            while(it.hasNext()) {
                BaseStatusbarItemViewModel viewModel = it.next();
                viewModel.setSelected(highlight);
            }
        }

        if(highlightListener != null) {
            highlightListener.onHighlightChanged(highlight);
        }
    }

    /**
     * Posted on the private bus at the end of onDecorViewReady, after every item has received that
     * bus in init.
     */
    private void initExclusion() {
        TvLog2.debug(TAG, "initExclusion");
        eventBus.post(new ItemShowEvent(1, true));
    }

    /**
     * dispatchUserInfo is called after svipInfoListener is added, so the info it dispatches can
     * reach that listener.
     */
    protected void initStatusBar() {
        TvLog2.info(TAG, "initStatusBar");
        StatusbarHelper.setMarqueeEnabled();

        SvipManager.getInstance().addListener(svipInfoListener);
        SvipManager.getInstance().dispatchUserInfo();
        LauncherItemManager.getInstance().addListener(managerListener);
    }


    /**
     * 销毁相关单例
     */
    public void releaseStatusBar() {
        // Items are detached only while activityRef still returns the activity; the map is cleared
        // either way, and the listeners from initStatusBar are removed last.
        TvLog2.info(TAG, "releaseStatusBar");
        MessageManager.getInstance().checkRejectMessage();
        MessageManager.getInstance().release();

        TVActivity activity = activityRef.get();
        if(activity != null) {
            Iterator<BaseStatusbarItemViewModel> it = viewModels.values().iterator();
            while (it.hasNext()) {
                BaseStatusbarItemViewModel viewModel = it.next();
                viewModel.detachLifecycle(activity);
            }
        }
        viewModels.clear();

        if(highlightController != null) {
            highlightController.unregister();
        }

        SvipManager.getInstance().removeListener(svipInfoListener);
        LauncherItemManager.getInstance().removeListener(managerListener);
    }

    /**
     * Acts only when the name changes. "pay" gives the VIP state, "doki" the keep-shown state,
     * "local_detail_tab" the VIP state only when the current virtual vid is VIP, and any other
     * page gets the normal state.
     */
    public void setPageName(String pageName) {
        if (!TextUtils.equals(pageName, currentPage)) {
            currentPage = pageName;
            boolean showable = false;
            boolean isDoki = false;
            if (TextUtils.equals("pay", currentPage)) {
                showable = true;
            } else if (TextUtils.equals("doki", currentPage)) {
                isDoki = true;
            } else if (TextUtils.equals(currentPage, "local_detail_tab")) {
                String virtualVid = LocalDetailManager.getInstance().getVirtualVid();
                showable = LocalDetailManager.getInstance().isVip(virtualVid);
            }

            applyStateToViews(showable, isDoki);
        }
    }

    /**
     * Gives every item showable, keep-shown, the current page label and a UI type. showable wins
     * over isDoki, so (true, true) gives UI_VIP. Returns false when the map is empty.
     */
    protected boolean applyStateToViews(boolean showable, boolean isDoki) {
        boolean hasContainers = false;
        if (null != viewModels) {
            Iterator<BaseStatusbarItemViewModel> it = viewModels.values().iterator();
            while (it.hasNext()) {
                BaseStatusbarItemViewModel viewModel = it.next();
                viewModel.setShowable(showable);
                viewModel.setKeepShown(isDoki);
                viewModel.setLabel(currentPage);
                viewModel.onConfigChanged(currentPage, showable ? UiType.UI_VIP : (isDoki ? UiType.UI_DOKI : UiType.UI_NORMAL), null, null);
                hasContainers = true;
            }
        }
        return hasContainers;
    }

    public void setFocusChangeListener(View.OnFocusChangeListener focusListener) {
        this.focusChangeListener = focusListener;
        if (null != viewModels) {
            Iterator<BaseStatusbarItemViewModel> it = viewModels.values().iterator();
            while (it.hasNext()) {
                BaseStatusbarItemViewModel viewModel = it.next();
                viewModel.setFocusListener(focusListener);
            }
        }
    }

    /**
     * Reuses applyStateToViews with highlighted as the showable flag and no doki state, so
     * highlighting puts items into UI_VIP.
     */
    public void setHighlighted(boolean highlighted) {
        if (this.highlighted != highlighted) {
            boolean hasContainers = applyStateToViews(highlighted, false);
            if (hasContainers) {
                this.highlighted = highlighted;
            }
        }
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        // The check matters because the greenrobot EventBus throws when an already registered
        // subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        TvLog2.debug(TAG, "onUnbind");
        super.detachLifecycle(lifecycleOwner);
        // Runs before leaving the default bus, so items and manager listeners are released first.
        releaseStatusBar();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        TvLog2.debug(TAG, "onResume,mIsFullShown=" + isFullShown);
        if (isFullShown) {
            addReadyFlag(1);
        }
        sendMessageBroadcast();
    }

    // 首页需要resume和首页就绪两个标记都到齐后才通知可见
    private void addReadyFlag(int flag) {
        // Flags are never cleared here, so once the required set is complete every later call
        // passes the check and notifies again. Example for the home page: resume gives 0x1 with no
        // notify, then home-ready gives 0x11 and notifyContainers(true) runs.
        readyFlags |= flag;
        if (TextUtils.equals("HOMEPAGE", pageType)) {
            if (readyFlags == 0x11) {
                notifyContainers(true);
            }
        } else {
            if (readyFlags == 0x1) {
                notifyContainers(true);
            }
        }
    }

    /**
     * Only the home page records the 0x10 bit; other page types ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeReadyEvent(ViewStateModel viewStateModel) {
        TvLog2.info(TAG, "onHomeReadyEvent called");
        if (TextUtils.equals("HOMEPAGE", pageType)) {
            addReadyFlag(1 << 4);
        }
    }

    @Override
    protected void onActivityStop() {
        super.onActivityStop();
    }

    /**
     * A change to true first sends the items a non-custom visibility hint; in both directions
     * every item's show-allowed state follows the new value.
     */
    public void setFullShown(boolean fullShown) {
        if (isFullShown != fullShown) {
            isFullShown = fullShown;
            if (isFullShown) {
                notifyContainers(false);
            }

            if(viewModels != null) {
                Iterator<BaseStatusbarItemViewModel> it = viewModels.values().iterator();
                while (it.hasNext()) {
                    BaseStatusbarItemViewModel viewModel = it.next();
                    viewModel.setShowAllowed(fullShown);//控制All的显示状态
                }
            }
        }
    }

    /**
     * Sets the field without telling items, so it affects only the next resume's ready flag and
     * what setFullShown compares against.
     */
    public void setFullShownFlag(boolean fullShownFlag) {
        isFullShown = fullShownFlag;
    }

    /**
     * Returns early while the layout is null or not VISIBLE, so hints sent then are dropped, not
     * queued; custom is true from addReadyFlag and false from setFullShown.
     */
    public void notifyContainers(boolean custom) {
        if(null == statusbarLayout || statusbarLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        if (null != viewModels && viewModels.size() > 0) {
            Iterator<BaseStatusbarItemViewModel> it = viewModels.values().iterator();
            while (it.hasNext()) {
                BaseStatusbarItemViewModel viewModel = it.next();
                if (viewModel != null) {
                    viewModel.onVisibilityHint(custom);
                }
            }
        }
    }

    public void updateAdBanner(String iconUrl) {
        // The URL is ignored when there is no adbanner_root item or it is not an
        // AdBannerViewModel.
        BaseStatusbarItemViewModel viewModel = getViewModel("adbanner_root");
        if(viewModel instanceof AdBannerViewModel) {
            ((AdBannerViewModel)viewModel).setIconUrl(iconUrl);
        }
    }

    void sendMessageBroadcast() {
        // The home page sends the message receive broadcast; every other page type sends the
        // reject broadcast.
        if (TextUtils.equals("HOMEPAGE", pageType)) {
            StatusbarHelper.getInstance().sendMessageReceiveBroadcast();
        } else {
            StatusbarHelper.getInstance().sendMessageRejectBroadcast();
        }
    }

    /**
     * Added to the launcher item manager in initStatusBar and removed in releaseStatusBar.
     */
    private StatusbarOwnerListener managerListener = new StatusbarOwnerListener(this);

    /**
     * Null or empty svip info is only logged; anything else updates the login and svip items as
     * info type 1.
     */
    private SvipManager.UserInfoListener svipInfoListener = (svipInfo) -> {
        TvLog2.info(TAG, "UpdateUserInfoListener,svipInfo=" + svipInfo);
        if (TextUtils.isEmpty(svipInfo)) {
            TvLog2.error(TAG, "updateSvip ERROR MSG ");
        } else {
            requestStatusbarInfoUpdate(svipInfo);
        }
    };

    private void requestStatusbarInfoUpdate(String svipInfo) {
        updateStatusbarInfo("update_statusbar_info", 1, svipInfo);
    }

    protected void updateStatusbarInfo(String requestEventName, int infoType, String data) {
        TvLog2.debug(TAG, "updateStatusbarInfo");
        // Posted to the main thread because it changes views; 1 is the only infoType handled, any
        // other does nothing.
        ThreadPoolManager.postToMain(() -> {
            switch (infoType) {
                case 1:
                    BaseStatusbarItemViewModel loginViewModel = getViewModel("login_root");
                    BaseStatusbarItemViewModel smallSvipViewModel = getViewModel("small_svip_root");
                    BaseStatusbarItemViewModel svipViewModel = getViewModel("svip_root");
                    // Logged in: the login and small svip items get View.GONE through setCount and
                    // the svip item gets View.VISIBLE and the data. Logged out: svip gets
                    // View.GONE, and login and small svip get View.VISIBLE and the data.
                    if (AccountProxy.isLoginNotExpired()) {
                        boolean hasFocus = false;
                        if (loginViewModel != null) {
                            // Focus is read before setCount(View.GONE) runs, so it reflects the
                            // state before the change.
                            hasFocus = loginViewModel.getItemView().hasFocus();
                            loginViewModel.setCount(View.GONE);
                        }
                        if (smallSvipViewModel != null) {
                            if (smallSvipViewModel.getItemView().hasFocus()) {
                                hasFocus = true;
                            }
                            smallSvipViewModel.setCount(View.GONE);
                        }
                        if (svipViewModel != null) {
                            svipViewModel.setCount(View.VISIBLE);
                            svipViewModel.bindData(data);
                            // Focus is moved to the svip item only when the login or small svip
                            // item held it.
                            if (hasFocus) {
                                svipViewModel.getItemView().requestFocus();
                            }
                        }
                    } else {
                        if (svipViewModel != null) {
                            svipViewModel.setCount(View.GONE);
                        }
                        if (loginViewModel != null) {
                            loginViewModel.setCount(View.VISIBLE);
                            loginViewModel.bindData(data);
                        }
                        if (smallSvipViewModel != null) {
                            smallSvipViewModel.setCount(View.VISIBLE);
                            smallSvipViewModel.bindData(data);
                        }
                    }
                    break;
            }
        });
    }

    /**
     * Returns null for any name with no item, including containers the factory had no mapping for.
     */
    public BaseStatusbarItemViewModel getViewModel(String resId) {
        if(viewModels != null) {
            return viewModels.get(resId);
        }
        return null;
    }

    public void setHighlightListener(HighlightListener listener) {
        this.highlightListener = listener;
    }
}
