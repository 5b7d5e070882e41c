/*
 * Singleton that owns the shortcut dialog. It loads the shortcut config through a DataProvider,
 * decides whether the dialog may appear on a page, builds and shows it, and routes the action a
 * user picks to a dispatcher. initIfNeed must succeed before any public show call does anything,
 * since each of them checks mInit first. Showing resolves the activity's page name, runs it
 * through the filters, turns it into a page type and uses that type to fetch the dialog data. A
 * picked action is reported, then handed to PageDispatcher for type 1 or CustomDispatcher for type
 * 2.
 */
package com.tencent.qqlivetv.zshortcut;

import android.app.Activity;

import com.tencent.qqlive.utils.eastereggs.EasterEggsHelper;
import com.tencent.qqlivetv.arch.viewmodels.event.NotifyFiltrateEvent;
import com.tencent.qqlivetv.zshortcut.config.ConfigProvider;
import com.tencent.qqlivetv.zshortcut.config.ConfigUtils;
import com.tencent.qqlivetv.zshortcut.config.DataProvider;
import com.tencent.qqlivetv.zshortcut.filter.PageBlacklistFilter;
import com.tencent.qqlivetv.zshortcut.filter.PlayerStateFilter;
import com.tencent.qqlivetv.zshortcut.filter.ShowFilter;
import com.tencent.qqlivetv.zshortcut.model.ShortcutCfg;
import com.tencent.qqlivetv.zshortcut.model.ShortcutConfig;
import com.tencent.qqlivetv.zshortcut.model.ShortcutVipInfo;
import com.tencent.qqlivetv.zshortcut.stat.PageNameMapper;
import com.tencent.qqlivetv.zshortcut.stat.ShortcutStatReporter;
import com.tencent.qqlivetv.zshortcut.ui.ZshortcutDialog;
import com.lanvenex.utils.log.TvLog2;

import java.lang.ref.WeakReference;

/**
 * 金刚位主类供外部调用: 单例模式
 */
public class Zshortcut implements ShowFilter {
    private final static String TAG = "zsc-Zshortcut";
    // zshow filters user can add any time
    private final static ShowFilter[] ZSHOW_FILTERS = {new PageBlacklistFilter(), new PlayerStateFilter()};

    private static Zshortcut sInstance;
    // whether zshortcut can show now
    private volatile boolean mInit = false;
    // zshortcut global data
    private ShortcutConfig mZdataRepository;
    // to dimiss zdialog
    private ZshortcutDialog zdialog = null;
    // save last selected id
    private int mLastSelectedId = -1;
    // funtional event/egg manager
    private EasterEggsHelper mEasterEggsHelper;
    // current page name
    private String mCurrentPageName;
    // the dialog's activity may have disappeared: hold weak reference
    private WeakReference<Activity> mDiaglogContext;

    private final DataProvider mProvider = new ConfigProvider();
    /**
     * Passes this instance so that custom action id 2 can call back into notifyFiltrateImpl.
     */
    private final CustomDispatcher mCustomDispatcher = new CustomDispatcher(this);
    private final PageDispatcher mPageDispatcher = new PageDispatcher();

    private Zshortcut() {

    }

    /**
     * Creation is synchronized so concurrent first calls share one instance.
     */
    public static synchronized Zshortcut getInstance() {
        if (sInstance == null)
            sInstance = new Zshortcut();
        return sInstance;
    }

    public void setZdataRepository(ShortcutConfig zdataRepository) {
        this.mZdataRepository = zdataRepository;
    }

    /**
     * Replaces the config without touching mInit, so once init has succeeded, showing stays
     * enabled whatever mode the reloaded config has.
     */
    public void reloadDataRepository() {
        TvLog2.debug(TAG, "reloadDataRepository");
        setZdataRepository(mProvider.provide());
    }

    public void rememberCurrentSelectId(int selectId) {
        mLastSelectedId = selectId;
    }

    /**
     * 返回上次选中的id并清除
     */
    public int getLastSelectedIdAndClear() {
        int sel = mLastSelectedId;
        // Resetting to -1, the same value the normal show path passes as "no preset selection",
        // makes the remembered id usable only once.
        mLastSelectedId = -1;
        return sel;
    }

    public synchronized void initIfNeed() {
        if (mInit) {
            TvLog2.debug(TAG, "init already!");
            return;
        }
        TvLog2.info(TAG, "Zshortcut init start");
        mZdataRepository = mProvider.provide();
        // Showing is enabled only when a config was provided and its mode is 1. Otherwise mInit
        // stays false and the next call runs provide() again.
        mInit = mZdataRepository == null ? false : (mZdataRepository.getMode() == 1);
        TvLog2.info(TAG, "Zshortcut init end,mInit=" + mInit);
    }

    public void clearDialog() {
        zdialog = null;
    }

    /**
     * 强制弹出
     */
    public boolean showDialogForce(Activity activity) {
        // Dismisses a visible dialog first so the isShowing guard in showDialog does not reject
        // the new one. If the remembered activity is gone or finishing, the old dialog is left
        // alone and that guard can still block this call.
        dismissDialog();
        return showDialog(activity);
    }

    public boolean showDialog(Activity activity) {
        if (!mInit) {
            TvLog2.error(TAG, "showDialog:mInit is false!");
            return false;
        }
        mDiaglogContext = new WeakReference<>(activity);// 保存一份
        showDialog(activity, PageNameFinder.getPageName(activity));
        // Returns true once initialised, even when a visible dialog or a filter stops the inner
        // call from showing anything.
        return true;
    }

    public boolean showDialogForResume(Activity activity) {
        // Reuses the remembered id without clearing it, unlike getLastSelectedIdAndClear. This
        // path updates mDiaglogContext in showDialogDirectly.
        return showDialogDirectly(activity, mLastSelectedId);
    }

    /**
     * lastSelectedId becomes the builder's preset selection; -1 is what the animated show path
     * uses.
     */
    public boolean showDialogDirectly(Activity activity, int lastSelectedId) {
        if (!mInit) {
            TvLog2.error(TAG, "showDialog:mInit is false!");
            return false;
        }
        mDiaglogContext = new WeakReference<>(activity);
        // resume rebuild page no animaterequired
        showDialog(activity, PageNameFinder.getPageName(activity), false, lastSelectedId);
        return true;
    }

    private void showDialog(Activity activity, String page) {
        showDialog(activity, page, true, -1);
    }

    private void showDialog(Activity activity, String page, boolean animateOnShow, int defaultSelectedId) {
        // Only one dialog at a time: a show request while the current one is visible is dropped.
        if (zdialog != null && zdialog.isShowing()) {
            TvLog2.error(TAG, "showDialog:zdialog isShowing now!");
            return;
        }
        // Filters run before mCurrentPageName is updated, so a refused show keeps the page of the
        // last dialog shown, which dispatchAction later compares against.
        if (!canShow(page)) {
            TvLog2.info(TAG, "showDialog cannot show,page=" + page);
            return;
        }

        // 记住这次的page用于当前页面事件
        mCurrentPageName = page;
        TvLog2.info(TAG, "showDialog,page=" + page);
        // The page name is looked up to an index in the config, and that same index selects the
        // DialogData. With no config loaded, the type is 0 and the data is null.
        final int pageType = getPageType(page);
        ZshortcutDialog.Builder builder = new ZshortcutDialog.Builder(activity);
        builder.setDialogData(getZstyle(pageType));
        builder.setPageType(pageType);
        builder.setAnimateOnShow(animateOnShow);
        builder.setSelectId(defaultSelectedId);
        TvLog2.debug(TAG, "showDialog before show");
        // zdialog is assigned before the finishing check, so it refers to the new dialog even when
        // show() is skipped.
        zdialog = builder.build();
        if (activity != null && !activity.isFinishing()) {
            zdialog.show();
        }
        TvLog2.debug(TAG, "showDialog after show");
    }

    /**
     * zdialog stays set after dismissing; clearDialog is what resets it. No dismiss is attempted
     * while the activity that showed the dialog is gone or finishing.
     */
    public void dismissDialog() {
        if (zdialog != null && zdialog.isShowing()) {
            if (mDiaglogContext != null && mDiaglogContext.get() != null && !mDiaglogContext.get().isFinishing()) {
                zdialog.dismiss();
            }
        }
    }

    ///////////////////////////////zshortcut内部逻辑/////////////////////////////////////

    /**
     * 获取当前页面针对当前页面的type
     */
    public int getCurrentPageType(Activity activity) {
        String page = PageNameFinder.getPageName(activity);
        TvLog2.debug(TAG, "getCurrentPageType:page=" + page);
        return getPageType(page);// type可以直接对应style
    }

    public int getPageType(String page) {
        // With no config loaded, every page maps to type 0.
        if (mZdataRepository == null) {
            TvLog2.error(TAG, "getPageType zdata is null");
            return 0;
        }
        return mZdataRepository.lookupIndex(page);
    }

    public ShortcutCfg.DialogData getZstyle(int index) {
        if (mZdataRepository == null) {
            TvLog2.error(TAG, "getZstyle zdata is null");
            return null;
        }
        return mZdataRepository.getItem(index);
    }

    @Override
    public boolean canShow(String page) {
        // Stops at the first filter that refuses the page, so later filters are not consulted.
        for (int i = 0; i < ZSHOW_FILTERS.length; ++i) {
            if (ZSHOW_FILTERS[i].canShow(page) == false) {
                return false;
            }
        }
        return true;
    }

    public EasterEggsHelper getEasterEggsHelper() {
        return mEasterEggsHelper;
    }

    public void setEasterEggsHelper(EasterEggsHelper easterEggsHelper) {
        mEasterEggsHelper = easterEggsHelper;
    }

    /**
     * 消息分发
     */
    public void dispatchAction(ShortcutCfg.Action2 action, Activity attachActivity) {
        if (null == action) {
            TvLog2.error(TAG, "dispatchAction:action=null");
            return;
        }
        if (null == attachActivity) {
            TvLog2.error(TAG, "dispatchAction:attachActivity=null");
            return;
        }
        if (attachActivity.isFinishing()) {
            TvLog2.error(TAG, "dispatchAction:attachActivity isFinishing");
            return;
        }
        TvLog2.info(TAG, "dispatchAction:" + action + ",mCurrentPageName=" + mCurrentPageName);
        // 上报统一放在最外面
        switch (action.type) {
            case 1:
                // The check uses the page recorded when the dialog was shown, not the current
                // activity's page. On a match, the close is reported with the current page as its
                // target and no jump happens.
                if (ConfigUtils.isSpecialPage(mCurrentPageName, action.actionId)) {// 已在目标页面时不再跳转
                    final String curPageName = PageNameFinder.getPageName(attachActivity);// 辅助调试
                    ShortcutStatReporter.reportClose(curPageName, "choosen_closed", curPageName, action);// 该分支不走pageDispatcher,所以要打点
                    TvLog2.error(TAG, "dispatchAction: same page,curPageName=" + curPageName);
                    return;
                }
                final String curPageName = PageNameFinder.getPageName(attachActivity);// 辅助调试
                // For a real jump, the report's target is the page name mapped from the action id
                // rather than the current page.
                ShortcutStatReporter.reportClose(curPageName, "choosen_closed", PageNameMapper.pageIdName(action.actionId), action);
                TvLog2.error(TAG, "dispatchAction: curPageName=" + curPageName);
                mPageDispatcher.dispatchAction(action, attachActivity);
                break;
            case 2:
                // Custom actions are reported here, with the current page as target, before
                // CustomDispatcher runs them.
                final String curPageName2 = PageNameFinder.getPageName(attachActivity);// 辅助调试
                ShortcutStatReporter.reportClose(curPageName2, "choosen_closed", curPageName2, action);// 该分支不走pageDispatcher,所以要打点
                TvLog2.error(TAG, "dispatchAction: curPageName=" + curPageName2);
                mCustomDispatcher.dispatchAction(action, attachActivity);
                break;
            default:
                TvLog2.error(TAG, "dispatchAction unknown actionType:" + action.type);
                break;
        }
    }

    public void notifyFiltrateImpl() {
        // Posted on the default EventBus; whatever subscribes to NotifyFiltrateEvent does the
        // actual work.
        org.greenrobot.eventbus.EventBus.getDefault().post(new NotifyFiltrateEvent());
    }

    public void interruptUserGuideImpl() {
    }

    public void showFunnyLoadingImpl() {
    }

    public void saveSvipAction(int actionId, String vipId) {
        ShortcutVipInfo.noOpAction(actionId, vipId);
    }
}
