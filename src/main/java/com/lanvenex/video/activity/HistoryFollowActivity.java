/*
 * Builds the page in onCreate. Four ObservableBoolean flags are bound to the layout, the tabs are
 * read from the intent, and a HistoryFollowDataAdapter feeds a SectionGridAdapter whose selection
 * is copied into selectedSection and selectedOffset. notifyDataChange switches between the list
 * and the empty tips. The OK and Menu keys act on the selected record, and three EventBus
 * subscriptions reload the data or the login state.
 */
package com.lanvenex.video.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.databinding.HistoryFollowBinding;
import com.lanvenex.video.widget.SectionGridAdapter;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.arch.viewmodels.event.HistoryUpdateEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.TextOnlyHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.record.HistoryFollowDataAdapter;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史与关注页：按主分类（历史、看单、doki、订阅）和二级分类显示记录列表，列表为空时显示空页提示，
 * 未登录时在底部提示登录。分类由打开页面时的 main_tab_id / sub_tab_id 参数决定（如 history / history_long）。
 */
public class HistoryFollowActivity extends TVActivity {
    private static final String TAG = "HistoryFollowActivity";

    /** 记录的种类：观看历史或关注（看单、doki、订阅）。 */
    public enum HISTORY_FOLLOW_TYPE {
        HISTORY,
        FOLLOW,
    }

    /** 主分类。 */
    public enum MAIN_MENU_TAB {
        HISTORY,
        KANDAN,
        DOKI,
        SUBSCRIBE,
    }

    /** 二级分类，依附于各自的主分类。 */
    public enum SECONDARY_MENU_TAB {
        HISTORY_LONG,
        HISTORY_ALL,
        KANDAN_VIDEO,
        KANDAN_COLLECTION,
        DOKI_STAR,
        SUBSCRIBE_PGC,
        SUBSCRIBE_TEAM,
    }

    private HistoryFollowBinding binding;
    private HistoryFollowDataAdapter dataAdapter;
    private SectionGridAdapter gridAdapter;

    /**
     * The layout reads these flags. updateLoginState sets loginState and tipsState, and
     * notifyDataChange sets historyState.
     */
    private final ObservableBoolean loginState = new ObservableBoolean(false);
    private final ObservableBoolean tipsState = new ObservableBoolean(false);
    private final ObservableBoolean vipState = new ObservableBoolean(false);
    private final ObservableBoolean historyState = new ObservableBoolean(false);

    /**
     * These are the defaults kept when the intent has no tab arguments, and restored when readTabs
     * rejects them.
     */
    private MAIN_MENU_TAB mainTab = MAIN_MENU_TAB.HISTORY;
    private SECONDARY_MENU_TAB secondaryTab = SECONDARY_MENU_TAB.HISTORY_ALL;
    /**
     * Stays -1 until the grid reports a selection; openSelectedItem refuses to act while either
     * field is negative.
     */
    private int selectedSection = -1;
    private int selectedOffset = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_history_follow);
        binding.setLoginState(loginState);
        binding.setTipsState(tipsState);
        binding.setVipState(vipState);
        binding.setHistoryState(historyState);

        // Runs before setMenuTab, updateTitle, updateLoginState and loadData, because all of them
        // read the tabs it sets.
        readTabs();

        dataAdapter = new HistoryFollowDataAdapter(this);
        gridAdapter = new SectionGridAdapter(this, new RecyclerView.RecycledViewPool());
        gridAdapter.setDataSource(dataAdapter);
        gridAdapter.setSelectionListener(new SectionGridAdapter.SelectionListener() {
            @Override
            public void onItemSelected(int section, int offset) {
                selectedSection = section;
                selectedOffset = offset;
                // The position also goes to the data adapter. The Menu key asks the data adapter
                // for the selected item, not these fields.
                dataAdapter.updateSelectedItemPos(section, offset);
            }

            @Override
            public void onRawPositionChanged(int row, int column) {
            }
        });
        binding.historyList.setAdapter(gridAdapter);

        dataAdapter.setMenuTab(mainTab, secondaryTab);
        updateTitle();
        updateLoginState();
        // loadData gets only the broad type, HISTORY or FOLLOW, while setMenuTab above has already
        // passed the exact tabs.
        dataAdapter.loadData(currentType());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * main_tab_id / sub_tab_id 为分类名的小写（如 kandan / kandan_video）；无法识别时为历史 - 全部。
     */
    private void readTabs() {
        ActionValueMap args = TvVideoUtils.getActionValueMapFromIntent(getIntent(), "actionArgs");
        if (args == null) {
            return;
        }
        String main = args.getString("main_tab_id");
        String sub = args.getString("sub_tab_id");
        // Main "kandan" with no sub gives KANDAN and KANDAN_VIDEO, and "doki" with "doki_star"
        // gives DOKI and DOKI_STAR. If valueOf cannot match either name, both tabs reset to
        // HISTORY and HISTORY_ALL, even when the other name was valid.
        try {
            if (!TextUtils.isEmpty(main)) {
                mainTab = MAIN_MENU_TAB.valueOf(main.toUpperCase());
            }
            if (!TextUtils.isEmpty(sub)) {
                secondaryTab = SECONDARY_MENU_TAB.valueOf(sub.toUpperCase());
            } else {
                // This runs even when both arguments are empty, and then yields HISTORY_ALL for
                // the default main tab.
                secondaryTab = defaultSecondary(mainTab);
            }
        } catch (IllegalArgumentException e) {
            TvLog2.error(TAG, "readTabs unknown tab: " + main + "/" + sub);
            mainTab = MAIN_MENU_TAB.HISTORY;
            secondaryTab = SECONDARY_MENU_TAB.HISTORY_ALL;
        }
    }

    /**
     * Maps a main tab to the sub tab used when none is named; HISTORY and any other value give
     * HISTORY_ALL.
     */
    private static SECONDARY_MENU_TAB defaultSecondary(MAIN_MENU_TAB tab) {
        switch (tab) {
            case KANDAN:
                return SECONDARY_MENU_TAB.KANDAN_VIDEO;
            case DOKI:
                return SECONDARY_MENU_TAB.DOKI_STAR;
            case SUBSCRIBE:
                return SECONDARY_MENU_TAB.SUBSCRIBE_PGC;
            case HISTORY:
            default:
                return SECONDARY_MENU_TAB.HISTORY_ALL;
        }
    }

    private HISTORY_FOLLOW_TYPE currentType() {
        // KANDAN, DOKI and SUBSCRIBE all count as FOLLOW.
        return mainTab == MAIN_MENU_TAB.HISTORY ? HISTORY_FOLLOW_TYPE.HISTORY : HISTORY_FOLLOW_TYPE.FOLLOW;
    }

    private void updateTitle() {
        int title;
        switch (mainTab) {
            case KANDAN:
                title = R.string.history_follow_title_kandan;
                break;
            case DOKI:
                title = R.string.history_follow_title_doki;
                break;
            case SUBSCRIBE:
                title = R.string.history_follow_title_subscribe;
                break;
            case HISTORY:
            default:
                title = R.string.history_follow_title_history;
                break;
        }
        binding.titleText.setText(title);
    }

    /**
     * 未登录时底部提示登录；历史在本地也有记录，所以只有关注类在未登录时隐藏列表。
     */
    private void updateLoginState() {
        boolean login = AccountProxy.isLoginNotExpired();
        tipsState.set(!login);
        binding.loginTipsText.setText(R.string.history_follow_login_tips);
        // Logged out on DOKI, tipsState and loginState are both true. Logged out on HISTORY, only
        // tipsState is true. Logged in, both are false.
        loginState.set(!login && currentType() == HISTORY_FOLLOW_TYPE.FOLLOW);
    }

    /**
     * 数据适配器告知当前分类的数据变化：空时显示空页提示，否则刷新列表。
     *
     * @param isEmpty    当前分类没有记录
     * @param tabChanged 由切换分类引起
     * @param type       数据种类
     */
    public void notifyDataChange(boolean isEmpty, boolean tabChanged, HISTORY_FOLLOW_TYPE type) {
        TvLog2.info(TAG, "notifyDataChange isEmpty=" + isEmpty + ", tabChanged=" + tabChanged + ", type=" + type);
        historyState.set(isEmpty);
        // The text is chosen by the type argument, not by the current tab.
        binding.emptyTips.setText(type == HISTORY_FOLLOW_TYPE.HISTORY
                ? R.string.history_follow_empty_history : R.string.history_follow_empty_follow);
        // The empty picture and tips always take the opposite visibility to the list.
        binding.emptyPic.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.emptyTips.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.historyList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        gridAdapter.onDataChanged();
        // Only a tab change that has records moves the selection back to the top; a plain refresh
        // leaves it where it was.
        if (tabChanged && !isEmpty) {
            binding.historyList.setSelectedPosition(0);
        }
    }

    /**
     * 打开选中的记录（它的跳转动作）；没有选中项时不处理。
     */
    private boolean openSelectedItem() {
        if (selectedSection < 0 || selectedOffset < 0) {
            return false;
        }
        Action action = dataAdapter.getItemAction(selectedSection, selectedOffset);
        // An action id of zero or below counts as no action, so the key goes on to the default
        // handling.
        if (action == null || action.actionId <= 0) {
            return false;
        }
        FrameManager.getInstance().startAction(this, action.actionId, TvVideoUtils.convertAction(action));
        return true;
    }

    /**
     * 确认键打开选中的记录，菜单键删除它。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key releases are handled here, and only while the list has focus; key presses, and
        // keys while focus is elsewhere, go to super.
        if (event.getAction() == KeyEvent.ACTION_UP && binding.historyList.hasFocus()) {
            int keyCode = event.getKeyCode();
            // If OK finds nothing to open, the event falls through to the checks below and then to
            // super.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                    && openSelectedItem()) {
                return true;
            }
            // The Menu key needs a selected item in the data adapter; without one it also goes to
            // super.
            if (keyCode == KeyEvent.KEYCODE_MENU && dataAdapter.getSelectedItem() != null) {
                dataAdapter.removeSelectedItem();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHistoryRecords(HistoryUpdateEvent event) {
        // Follow tabs ignore history updates; on a history tab the history records are loaded
        // again.
        if (currentType() == HISTORY_FOLLOW_TYPE.HISTORY) {
            dataAdapter.loadData(HISTORY_FOLLOW_TYPE.HISTORY);
        }
    }

    /**
     * 云端删除历史的结果，失败时重新加载本地记录。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryCloudEvent(TextOnlyHolder event) {
        TvLog2.info(TAG, "onHistoryCloudEvent " + event.getText());
        // Only the cloud delete failure triggers a reload; any other text is only logged.
        if (TextUtils.equals(event.getText(), RecordCommonUtils.NOTIFICATION_HISTORY_CLOUD_DELETE_FAIL)) {
            dataAdapter.reloadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountStatusChanged(ValueHolder event) {
        // Every ValueHolder event counts as an account change. The login flags are refreshed
        // before the data is reloaded.
        updateLoginState();
        dataAdapter.reloadData();
    }

    @Override
    protected void createStatusBar() {
    }

    @Override
    protected String getExtras() {
        return "";
    }

    @Override
    protected String getPathName() {
        return "HistoryFollow";
    }
}
