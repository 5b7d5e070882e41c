/*
 * Builds and drives a TV settings screen whose rows of SettingButtons (definition, title skipping,
 * player, aspect ratio, auto boot, cache clearing, language) sit as children of settingContainer
 * and are navigated with the D-pad. onCreate loads labels, then ensureStatusBar finds the rows,
 * reads device capabilities and fills each row, and registerListeners hooks VIP and EventBus
 * callbacks that onDestroy removes. dispatchKeyEvent moves focus by hand, using groupIndex as the
 * focused row's index in settingContainer and horizontalIndex as the focused button's index within
 * that row. A click goes through onSettingClicked, which persists the choice under a TvBaseHelper
 * key and reports it. A definition that needs login or VIP is parked in pendingDefinition with
 * flags, and is committed later by handlePendingChanges on resume or by the VIP callback through
 * refreshDefinitionPayInfo.
 */
package com.lanvenex.video.activity.self;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.language.LanguageHelper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.detail.event.TimeEvent;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.hover.HoverManager;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.vip.VipManager;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;
import com.tencent.qqlivetv.widget.gridview.VerticalGridView;
import com.tencent.qqlivetv.zshortcut.Zshortcut;

import java.util.ArrayList;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSettingActivity extends TVActivity implements View.OnFocusChangeListener, SettingAdapter.SettingClickListener {

    /**
     * Used as the log tag and also returned by getPathName as this page's path name.
     */
    private static final String logTag = UserSettingActivity.class.getSimpleName();

    private Handler mainHandler;
    private ScrollView scrollView;
    private RelativeLayout settingContainer;
    /**
     * Set when a uhd or fhd choice opened the login page; handlePendingChanges clears it on the
     * next resume and saves pendingDefinition only if the user is then logged in.
     */
    private boolean needLoginForDefinition;
    /**
     * Definition code, not label, waiting on login or VIP payment; reset to "" once it is
     * committed or given up.
     */
    private String pendingDefinition;
    /**
     * True while a VIP payment page opened from the definition row may still lead to a commit;
     * refreshDefinitionPayInfo saves pendingDefinition only while this is set.
     */
    private boolean awaitingVipDefinition;
    /**
     * Makes the next resume request VIP info over HTTP, so the payment result can come back as a
     * VIP_INFO notification.
     */
    private boolean needVipInfoRequest;
    //for surport dolby ,add top tips;
    private TextView definitionNotice;
    /**
     * Flags from PlayDefinitionUtils.getVipDefinitionFlags, passed to every isDefinitionSupported
     * check both when building the definition row and on click.
     */
    private int displayType;
    private boolean supportsDolby, supportsHdr10, supports4K, autoBootSupported;
    /**
     * Indexes read from SettingsHelper. A row's buttons start at child 1, so the selected button
     * is found at child index + 1.
     */
    private int definitionIndex, skipIndex, ratioIndex, playerIndex, autoBootIndex;
    /**
     * Left margin of the scroll view when Dolby or HDR10 is supported; leftMarginDefault is used
     * otherwise.
     */
    private static final int leftMarginWithHdr;
    private static final int leftMarginDefault;

    // vertical focus variables
    private int lastGroupIndex, groupIndex;

    // horizontal focus variables
    private int horizontalIndex;

    /**
     * Each row is a LinearLayout directly under settingContainer. Child 0 precedes the buttons, so
     * buttons sit at child 1 onward, while the quality and language rows hold a grid at child 1
     * instead.
     */
    private LinearLayout qualitySetting,
            skipSetting,
            playerSetting,
            ratioSetting,
            rankSetting,
            clearCacheSetting,
            tvAccelerateSetting,
            nameSetting,
            mouseSetting,
            decodeSetting,
            screenSetting,
            autoOpenSetting;

    ArrayList<SettingsHelper.Option> screenSaverOptions;
    /**
     * Built in initAutoBootButtons; a clicked label is mapped back to its stored integer through
     * this list.
     */
    ArrayList<SettingsHelper.Option> autoBootOptions;
    /**
     * Joined with commas into the setting_type_list property of the page stat.
     */
    final String[] settingTypes = new String[]{"st_definition", "st_skip", "st_player_setting", "st_aspect_ratio",
            "st_auto_start", "st_clean_caches"};
    /**
     * Created on the first button focus change and then shared by every button.
     */
    private FocusScaleAnimation focusAnimation;
    /**
     * Left margin given to each button added to a row, and the item spacing of the language grid.
     */
    private static final int itemSpacing;
    private static final int marginSmall;
    /**
     * Column width of the language grid.
     */
    private static final int buttonWidth;
    private LinearLayout languageSetting;
    private VerticalGridView languageList = null;
    private LanguageHelper languageAdapter = null;
    private SettingAdapter definitionAdapter;
    private HorizontalGridView definitionList;
    /**
     * Keeps reportPageStat to one run per activity instance even though onResume repeats;
     * onDestroy sets it back.
     */
    private boolean statReported = false;

    /**
     * Registered in registerListeners. On a VIP_INFO notification it tries to commit a paid
     * definition and then unregisters itself, so later notifications are ignored.
     */
    VipManager.VipNotificationCallback vipCallback = new VipManager.VipNotificationCallback() {
        @Override
        public void onVipNotification(String type) {
            if (TextUtils.equals(type, "VIP_INFO")) {
                refreshDefinitionPayInfo();
                VipManager.getInstance().removeCallback(this);
            }
        }
    };

    static {
        // All dp sizes are converted to pixels once, when the class loads.
        leftMarginWithHdr = DensityUtils.dpToPx(50F);
        leftMarginDefault = DensityUtils.dpToPx(53F);
        itemSpacing = DensityUtils.dpToPx(14.0F);
        marginSmall = DensityUtils.dpToPx(20.0F);
        buttonWidth = DensityUtils.dpToPx(322.0F);
    }

    protected void initData() {
    }

    @Override
    protected void createStatusBar() {
    }

    @Override
    public void notifyEventBus(String message, Object... params) {
    }

    @Override
    protected String getExtras() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        mainHandler = new Handler(Looper.getMainLooper());

        // Runs before ensureStatusBar, whose row builders read SettingsHelper's label fields for
        // button texts.
        SettingsHelper.loadLabels(this);

        ensureStatusBar();
        registerListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resolves a definition choice left pending by a login or payment page the user is
        // returning from.
        handlePendingChanges();
        if (!statReported) {
            statReported = true;
            reportPageStat();
        }
    }

    /**
     * Order matters here: capability flags are read before the margin, the notice and the
     * definition row use them, and supports4K is set just before initDefinition reads it. The same
     * listener is attached to every row so a focused row can brighten its buttons.
     */
    private void ensureStatusBar() {
        scrollView = findViewById(R.id.scroll_view);
        settingContainer = findViewById(R.id.rl_setting_container);
        qualitySetting = findViewById(R.id.ll_quality_setting);
        skipSetting = findViewById(R.id.ll_skip_setting);
        playerSetting = findViewById(R.id.ll_player_setting);
        ratioSetting = findViewById(R.id.ll_ratio_setting);
        rankSetting = findViewById(R.id.ll_rank_setting);
        nameSetting = findViewById(R.id.ll_name_setting);
        clearCacheSetting = findViewById(R.id.ll_clear_cache_setting);
        tvAccelerateSetting = findViewById(R.id.ll_tvacclerate_setting);
        mouseSetting = findViewById(R.id.ll_mouse_setting);
        decodeSetting = findViewById(R.id.ll_decode_setting);
        screenSetting = findViewById(R.id.ll_screen_setting);
        autoOpenSetting = findViewById(R.id.ll_auto_open_setting);
        definitionList = findViewById(R.id.definition_listview);
        definitionNotice = findViewById(R.id.tv_def_notice);

        qualitySetting.setOnFocusChangeListener(this);
        skipSetting.setOnFocusChangeListener(this);
        playerSetting.setOnFocusChangeListener(this);
        ratioSetting.setOnFocusChangeListener(this);
        rankSetting.setOnFocusChangeListener(this);
        nameSetting.setOnFocusChangeListener(this);
        clearCacheSetting.setOnFocusChangeListener(this);
        tvAccelerateSetting.setOnFocusChangeListener(this);
        mouseSetting.setOnFocusChangeListener(this);
        decodeSetting.setOnFocusChangeListener(this);
        screenSetting.setOnFocusChangeListener(this);
        autoOpenSetting.setOnFocusChangeListener(this);

        languageSetting = findViewById(R.id.ll_language_choice_setting);
        languageSetting.setOnFocusChangeListener(this);
        languageList = findViewById(R.id.list_languages);

        supportsHdr10 = AndroidNDKSyncHelper.isSupportHDR10();
        supportsDolby = AndroidNDKSyncHelper.isSupportDolby();
        displayType = PlayDefinitionUtils.getVipDefinitionFlags();

        // Widens or narrows the scroll view's left margin by device capability: 50dp with Dolby or
        // HDR10, 53dp otherwise.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
        if (lp != null) {
            if (supportsDolby || supportsHdr10) {
                lp.leftMargin = leftMarginWithHdr;
            } else {
                lp.leftMargin = leftMarginDefault;
            }

            scrollView.setLayoutParams(lp);
        }

        // The top notice is shown only on Dolby-capable devices and stays hidden otherwise.
        if (supportsDolby) {
            definitionNotice.setVisibility(View.VISIBLE);
            definitionNotice.setText("优先为您播放所选清晰度，如影片无该清晰度，则自动匹配最接近的清晰度");
        }

        autoBootSupported = AndroidNDKSyncHelper.isAutoBootSupport();

        // The row is made visible first because initAutoBootButtons builds nothing unless the row
        // is visible.
        if (autoBootSupported) {
            autoOpenSetting.setVisibility(View.VISIBLE);
            initAutoBootButtons();
        }

        clearCacheSetting.setVisibility(View.VISIBLE);

        // Must be read before initDefinition, because the 4K flag decides whether the uhd and
        // dolby entries are built.
        supports4K = AndroidNDKSyncHelper.isSupport4KDefinitionCompatibleInf();
        initDefinition();
        initSkipButtons();
        initPlayerButtons();
        initRatioButtons();
        initClearCacheButton();
        languageSetting.setVisibility(View.VISIBLE);
        initLanguageList();
    }

    /**
     * Both registrations are undone in onDestroy.
     */
    private void registerListeners() {
        VipManager.getInstance().addVipCallback(vipCallback);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TvLog2.info(logTag, "onBackPressed");
    }

    /**
     * Replaces default D-pad focus search with row and button index tracking. Arrow key-downs that
     * are handled here are consumed; the cases left to the framework are passed to super, and
     * every non-key-down event goes to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        int action = event.getAction();

        // Menu opens the shortcut dialog and is consumed before any focus logic runs.
        if (code == KeyEvent.KEYCODE_MENU && action == KeyEvent.ACTION_DOWN) {
            Zshortcut.getInstance().initIfNeed();
            Zshortcut.getInstance().showDialogForce(this);
            return true;
        }
        // A groupIndex outside the container's children means focus tracking is lost, so the key
        // is refused instead of being dispatched.
        if (groupIndex < 0 || groupIndex >= settingContainer.getChildCount()) {
            TvLog2.info(logTag, "onKeyDown focus error");
            return false;
        } else {
            boolean isSetFocus = true;
            int groupSize = settingContainer.getChildCount();
            if (action == KeyEvent.ACTION_DOWN) {

                switch (code) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // At the last row isSetFocus becomes false, so the key falls through to
                        // default dispatch.
                        if (groupIndex < groupSize - 1) {
                            // Down from the language row is left to its grid so it can move
                            // between rows of languages.
                            if (settingContainer.getChildAt(groupIndex) == languageSetting) {
                                return super.dispatchKeyEvent(event);
                            }
                            moveVerticalFocus(KeyEvent.KEYCODE_DPAD_DOWN);
                        } else {
                            isSetFocus = false;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (groupIndex > 0) {
                            // The language grid has 4 columns, so a selected position of 4 or more
                            // is not on its first row and Up stays inside the grid; for example
                            // position 5 moves to 1, while position 2 leaves for the row above.
                            if (settingContainer.getChildAt(groupIndex) == languageSetting) {
                                LinearLayout ll = (LinearLayout) settingContainer.getChildAt(groupIndex);
                                VerticalGridView list = (VerticalGridView) ll.getChildAt(1);
                                int index = list.getSelectedPosition();
                                if (index >= 4) {
                                    return super.dispatchKeyEvent(event);
                                }
                            }
                            moveVerticalFocus(KeyEvent.KEYCODE_DPAD_UP);
                        } else {
                            isSetFocus = false;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // The quality row is a horizontal grid that moves its own selection, so
                        // left and right go to super.
                        if (settingContainer.getChildAt(groupIndex) == qualitySetting) {
                            return super.dispatchKeyEvent(event);
                        }
                        if (settingContainer.getChildAt(groupIndex) == languageSetting) {
                            LinearLayout ll = (LinearLayout) settingContainer.getChildAt(groupIndex);
                            VerticalGridView list = (VerticalGridView) ll.getChildAt(1);
                            int index = list.getSelectedPosition();
                            // Right moves within the language grid until the last item, where it
                            // is consumed so focus cannot leave the row.
                            if (index < languageAdapter.getItemCount() - 1) {
                                return super.dispatchKeyEvent(event);
                            } else {
                                return true;
                            }
                        }
                        moveHorizontalFocus(KeyEvent.KEYCODE_DPAD_RIGHT);
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (settingContainer.getChildAt(groupIndex) == qualitySetting) {
                            return super.dispatchKeyEvent(event);
                        }
                        if (settingContainer.getChildAt(groupIndex) == languageSetting) {
                            return super.dispatchKeyEvent(event);
                        }
                        moveHorizontalFocus(KeyEvent.KEYCODE_DPAD_LEFT);
                        break;
                    default:
                        isSetFocus = false;
                        break;
                }

            } else {
                // Only key-down arrows are handled by hand; a center or enter release goes
                // straight to super so the buttons' key listeners receive it.
                if (action == KeyEvent.ACTION_UP) {
                    if (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) {
                        return super.dispatchKeyEvent(event);
                    }
                }
                isSetFocus = false;
            }

            // Returns true when focus was moved here, otherwise gives the event to default
            // dispatch.
            return isSetFocus || super.dispatchKeyEvent(event);
        }
    }

    /**
     * 水平方向切换焦点
     *
     * @param keyCode go left or right
     */
    private void moveHorizontalFocus(int keyCode) {
        // horizontalIndex counts children of the focused row, with 1 being the first button.
        // Example: a row with a leading child and two buttons has childCount 3; Right from 1 goes
        // to 2, Right at 2 does nothing, and Left from 2 returns to 1 but never reaches child 0.
        View v = settingContainer.getChildAt(groupIndex);
        if (v instanceof LinearLayout) {
            LinearLayout ll = ((LinearLayout) v);
            int childCount = ll.getChildCount();
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (horizontalIndex > 1 && horizontalIndex < childCount) {
                    ll.getChildAt(--horizontalIndex).requestFocus();
                }

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (horizontalIndex >= 1 && horizontalIndex < childCount - 1) {
                    ll.getChildAt(++horizontalIndex).requestFocus();
                }
            }
        }
    }

    /**
     * 竖直方向切换焦点
     *
     * @param keyCode go up or down
     */
    private void moveVerticalFocus(int keyCode) {
        // A new row always starts on its first button.
        horizontalIndex = 1;
        View lastFocusedView = settingContainer.getChildAt(groupIndex);
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            groupIndex++;
            // Leaving the quality row downward scrolls its grid back to the start and dims its
            // buttons after a short delay.
            if (lastFocusedView == qualitySetting) {
                (((HorizontalGridView) qualitySetting.getChildAt(1))).scrollToPosition(0);
                clearDefinitionBright();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            groupIndex--;
        }
        View currentFocusedView = settingContainer.getChildAt(groupIndex);
        // A TextView child is skipped by one more step in the same direction, and focus moves only
        // if the row found there is a visible LinearLayout.
        if (currentFocusedView instanceof TextView) {
            currentFocusedView = settingContainer.getChildAt(keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? ++groupIndex : --groupIndex);
            if (currentFocusedView instanceof LinearLayout && currentFocusedView.getVisibility() == View.VISIBLE) {
                switchFocus(lastFocusedView, currentFocusedView);
            }
        } else if (currentFocusedView instanceof LinearLayout) {
            if (currentFocusedView.getVisibility() == View.VISIBLE) {
                switchFocus(lastFocusedView, currentFocusedView);
            } else {
                // For a hidden row the search continues in the key direction; if it finds nothing,
                // groupIndex falls back to the last row that actually took focus.
                groupIndex = findFocusableIndex(groupIndex, keyCode);
                if (groupIndex == -1) {
                    groupIndex = lastGroupIndex;
                } else {
                    switchFocus(lastFocusedView, settingContainer.getChildAt(groupIndex));
                }
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof LinearLayout) {
            if (v == qualitySetting) {
                if (hasFocus) {
                    HorizontalGridView gridView = (HorizontalGridView) qualitySetting.getChildAt(1);
                    for (int i = 0; i < gridView.getChildCount(); i++) {
                        ((SettingButton) ((FrameLayout) gridView.getChildAt(i)).getChildAt(0)).setButtonBgBright(true);
                    }
                }
            } else {
                LinearLayout targetSetting = ((LinearLayout) v);
                if (targetSetting.getChildCount() > 1) {
                    for (int i = 1; i < targetSetting.getChildCount(); i++) {
                        if (targetSetting.getChildAt(i) instanceof SettingButton && hasFocus) {
                            ((SettingButton) targetSetting.getChildAt(i)).setButtonBgBright(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void buttonClickEvent(SettingButton button) {
        onSettingClicked(button, true);
    }

    /**
     * Deselects every button tagged BUTTON_SELECT in the row except the given one, which keeps one
     * choice selected per row. Definition grid buttons are the first child of each FrameLayout
     * item; other rows are scanned from child 1 and only while visible.
     */
    private void clearOtherSelected(ViewGroup layout, SettingButton settingButton) {
        if (layout == definitionList) {
            for (int i = 0; i < definitionList.getChildCount(); i++ ) {
                SettingButton clickButton = (SettingButton) ((FrameLayout) definitionList.getChildAt(i)).getChildAt(0);
                if (clickButton.getTag() == SettingButton.ButtonStatus.BUTTON_SELECT) {
                    if (settingButton == clickButton) {
                        continue;
                    } else {
                        clickButton.setButtonSelected(false);
                    }
                }
            }
        } else {
            if (layout.getVisibility() == View.VISIBLE && layout.getChildCount() > 1) {
                for (int i = 1; i < layout.getChildCount(); i++ ) {
                    if (layout.getChildAt(i) instanceof SettingButton) {
                        if (layout.getChildAt(i) == settingButton || layout.getChildAt(i).getTag() != SettingButton.ButtonStatus.BUTTON_SELECT) {
                            continue;
                        }
                        ((SettingButton) layout.getChildAt(i)).setButtonSelected(false);
                    }
                }
            }
        }
    }

    private void clearDefinitionBright() {
        // Runs 30 ms later on the main looper, after focus has moved off the quality row.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HorizontalGridView gridView = (HorizontalGridView) qualitySetting.getChildAt(1);
                for (int i = 0; i < gridView.getChildCount(); i++) {
                    ((SettingButton) ((FrameLayout) gridView.getChildAt(i)).getChildAt(0)).setButtonBgBright(false);
                }
            }
        }, 30L);
    }

    /**
     * Dims the row being left, focuses the new row and then its first control; both grid rows are
     * reset to position 0. lastGroupIndex records the row that took focus so a failed search can
     * return to it.
     */
    private void switchFocus(View lastFocusedView, View currentFocusView) {

        if (lastFocusedView instanceof LinearLayout) {
            resetBrightness(lastFocusedView);
        }

        currentFocusView.requestFocus();
        LinearLayout targetSetting = (LinearLayout) currentFocusView;
        if (targetSetting.getChildAt(1) != null) {
            if (currentFocusView == qualitySetting) {
                HorizontalGridView targetChildLinearLayout = (HorizontalGridView) targetSetting.getChildAt(1);
                targetChildLinearLayout.requestFocus();
                targetChildLinearLayout.setSelectedPosition(0);
            } else if (currentFocusView == languageSetting) {
                VerticalGridView targetChildLinearLayout = (VerticalGridView) targetSetting.getChildAt(1);
                targetChildLinearLayout.requestFocus();
                targetChildLinearLayout.setSelectedPosition(0);
            } else {
                targetSetting.getChildAt(1).requestFocus();
            }
        }
        lastGroupIndex = groupIndex;
    }

    // Skips hidden groups in the key direction; returns -1 when none is found
    private int findFocusableIndex(int groupIndex, int keyCode) {
        // getChildAt returns null past either end of the container, which ends the search with -1.
        // Example: moving down from 3 with rows 4 and 5 hidden and 6 a visible LinearLayout
        // recurses through 4 and 5 and returns 6; a visible TextView returns the index one further
        // on without checking it.
        if (settingContainer.getChildAt(groupIndex) == null) {
            return -1;
        } else if (settingContainer.getChildAt(groupIndex).getVisibility() == View.VISIBLE) {
            if (settingContainer.getChildAt(groupIndex) instanceof TextView) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    return --groupIndex;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return ++groupIndex;
                } else return groupIndex;
            } else return groupIndex;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            return settingContainer.getChildAt(groupIndex).getVisibility() != View.VISIBLE ? findFocusableIndex(--groupIndex, keyCode) :  -1;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return settingContainer.getChildAt(groupIndex).getVisibility() != View.VISIBLE ? findFocusableIndex(++groupIndex, keyCode) : -1;
        }
        return -1;
    }

    /**
     * Navigation starts on the quality row (groupIndex 0) with its first grid item selected.
     */
    private void initDefinition() {
        initDefinitionButtons();
        groupIndex = 0;
        definitionList.requestFocus();
        definitionList.setSelectedPosition(0);
    }

    /**
     * Entries are ordered from highest to lowest: dolby only when both 4K and Dolby are supported,
     * hdr10 and uhd by capability, then fhd, shd, hd and sd always. Example: 4K and HDR10 without
     * Dolby reports "hdr10,uhd,fhd,shd,hd,sd". The adapter is created once and reused when a
     * decode change rebuilds the row.
     */
    private void initDefinitionButtons() {
        definitionIndex = SettingsHelper.getDefinitionLevel(this, supportsDolby, supportsHdr10, supports4K);
        if (definitionAdapter == null) {
            definitionAdapter = new SettingAdapter(this);
            definitionAdapter.setClickListener(this);
        }
        definitionList.setAdapter(definitionAdapter);
        ArrayList<SettingItem> items = new ArrayList<>();
        StringBuilder reportBuffer = new StringBuilder("");
        if (supports4K && supportsDolby) {
            // The flag from isDefinitionSupported with displayType is the same test
            // onDefinitionClicked uses to choose the VIP payment path.
            items.add(new SettingItem(SettingsHelper.dolbyText, SettingsHelper.isDefinitionSupported("dolby", displayType), true));
            reportBuffer.append("dolby").append(",");
        }
        if (supportsHdr10) {
            items.add(new SettingItem(SettingsHelper.hdrText, SettingsHelper.isDefinitionSupported("hdr10", displayType), false));
            reportBuffer.append("hdr10").append(",");
        }
        if (supports4K) {
            items.add(new SettingItem(SettingsHelper.uhdText, SettingsHelper.isDefinitionSupported("uhd", displayType), false));
            reportBuffer.append("uhd").append(",");
        }

        items.add(new SettingItem(SettingsHelper.fhdText, SettingsHelper.isDefinitionSupported("fhd", displayType), false));
        items.add(new SettingItem(SettingsHelper.shdText, SettingsHelper.isDefinitionSupported("shd", displayType), false));
        items.add(new SettingItem(SettingsHelper.hdText, SettingsHelper.isDefinitionSupported("hd", displayType), false));
        items.add(new SettingItem(SettingsHelper.sdText, SettingsHelper.isDefinitionSupported("sd", displayType), false));
        reportBuffer.append("fhd").append(",")
                .append("shd").append(",")
                .append("hd").append(",")
                .append("sd");
        // definitionIndex, from SettingsHelper.getDefinitionLevel, is passed as the entry to show
        // as selected.
        definitionAdapter.setItems(items, definitionIndex, true);
        SettingsHelper.reportDefinitionShow(reportBuffer.toString());
    }

    /**
     * Adds two buttons after child 0, so skipIndex must be 0 or 1 for the selected child to be a
     * button.
     */
    private void initSkipButtons() {
        skipIndex = SettingsHelper.getSkipTitleIndex();
        SettingButton skipButton = createSettingButton(SettingsHelper.skipText);
        SettingButton noSkipButton = createSettingButton(SettingsHelper.noSkipText);
        skipSetting.addView(skipButton);
        setButtonMargin(skipButton);
        skipSetting.addView(noSkipButton);
        setButtonMargin(noSkipButton);
        ((SettingButton) skipSetting.getChildAt(skipIndex + 1)).setButtonSelected(true);
    }

    /**
     * The default player button is always added; the system button is left out when the player
     * config is 2 and the self button when it is 1. Example: config 1 gives default and system,
     * config 2 gives default and self, any other value gives all three, and playerIndex + 1 must
     * land on one of them.
     */
    private void initPlayerButtons(){
        playerIndex = SettingsHelper.getPlayerIndex();
        SettingButton defaultPlayerButton = createSettingButton(SettingsHelper.defaultPlayerText);
        playerSetting.addView(defaultPlayerButton);
        setButtonMargin(defaultPlayerButton);

        if (AndroidNDKSyncHelper.getPlayerConfig() != 2) {
            SettingButton sysPlayerButton = createSettingButton(SettingsHelper.systemPlayerText);
            playerSetting.addView(sysPlayerButton);
            setButtonMargin(sysPlayerButton);
        }

        if (AndroidNDKSyncHelper.getPlayerConfig() != 1) {
            SettingButton selfPlayerButton = createSettingButton(SettingsHelper.selfPlayerText);
            playerSetting.addView(selfPlayerButton);
            setButtonMargin(selfPlayerButton);
        }

        ((SettingButton) playerSetting.getChildAt(playerIndex + 1)).setButtonSelected(true);
    }

    private void initRatioButtons(){
        // This row is forced visible before its two buttons are added.
        ratioSetting.setVisibility(View.VISIBLE);
        ratioIndex = SettingsHelper.getProportionIndex();
        SettingButton originalRatioButton = createSettingButton(SettingsHelper.originalRatioText);
        SettingButton fullScreenButton = createSettingButton(SettingsHelper.fullScreenText);
        ratioSetting.addView(originalRatioButton);
        setButtonMargin(originalRatioButton);
        ratioSetting.addView(fullScreenButton);
        setButtonMargin(fullScreenButton);
        ((SettingButton) ratioSetting.getChildAt(ratioIndex + 1)).setButtonSelected(true);
    }

    /**
     * Adds one button per non-null option, in list order, then selects child autoBootIndex + 1.
     * Nothing is built when the row is hidden.
     */
    private void initAutoBootButtons() {
        if (autoOpenSetting.getVisibility() == View.VISIBLE) {
            autoBootIndex = SettingsHelper.getAutoBootIndex();
            autoBootOptions = SettingsHelper.buildAutoBootOptions();
            if (autoBootOptions != null && autoBootOptions.size() > 0) {
                for (int i = 0; i < autoBootOptions.size(); i++) {
                    if (autoBootOptions.get(i) != null) {
                        SettingButton renew = createSettingButton(autoBootOptions.get(i).label);
                        autoOpenSetting.addView(renew);
                        setButtonMargin(renew);
                    }
                }
            }
            ((SettingButton) autoOpenSetting.getChildAt(autoBootIndex + 1)).setButtonSelected(true);
        }
    }

    private void initClearCacheButton() {
        // The button first shows the plain clear-cache label; onGetCacheSizeCallback replaces it
        // with the size text when a TimeEvent arrives.
        SettingsHelper.queryHttpCacheSize();
        SettingButton clearCacheButton = createSettingButton(SettingsHelper.clearCacheText);
        clearCacheSetting.addView(clearCacheButton);
        setButtonMargin(clearCacheButton);
    }

    /**
     * Called after addView because a view built in code has no layout params until a parent
     * assigns them, so lp would be null before that.
     */
    private void setButtonMargin(SettingButton button) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        if (lp != null) {
            lp.leftMargin = itemSpacing;
            button.setLayoutParams(lp);
        }
    }

    /**
     * The 4 columns set here match the position-4 check that dispatchKeyEvent makes for Up inside
     * this grid; locales are loaded after the adapter is attached.
     */
    private void initLanguageList() {
        languageAdapter = new LanguageHelper(this);
        languageList.setNumColumns(4);
        languageList.setColumnWidth(buttonWidth);
        languageList.setItemSpacing(itemSpacing);
        languageList.setAdapter(languageAdapter.createAdapter());
        languageAdapter.loadLocales();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscriber and the VIP callback added in registerListeners, and
        // drops the handler reference.
        super.onDestroy();
        statReported = false;
        mainHandler.removeCallbacks(null);
        mainHandler = null;
        EventBus.getDefault().unregister(this);
        VipManager.getInstance().removeCallback(vipCallback);
    }

    /**
     * Delivered on the main thread, so the button text can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCacheSizeCallback(TimeEvent event) {
        if (event != null) {
            // The event's timestamp is treated as a byte count and shifted right by 20 to get
            // mebibytes; for example 52428800 >> 20 gives 50.
            String cacheText = getString(R.string.setting_clear_cache_size, (int) (event.timestamp) >> 20);
            TvLog2.info(logTag, "cacheTextBuffer : " + cacheText);
            // Child 1 is the clear-cache button added by initClearCacheButton.
            if (clearCacheSetting.getChildCount() > 0 && clearCacheSetting.getChildAt(1) instanceof SettingButton) {
                ((SettingButton) clearCacheSetting.getChildAt(1)).setMainText(cacheText);
            }
        }
    }

    /**
     * Called on each resume. Trace of a VIP choice: the click sets pendingDefinition,
     * awaitingVipDefinition and needVipInfoRequest; the first resume requests VIP info and clears
     * only needVipInfoRequest, so the VIP callback can still commit; a later resume without a new
     * request clears awaitingVipDefinition and ends the wait.
     */
    private void handlePendingChanges() {
        if (needLoginForDefinition) {
            needLoginForDefinition = false;
            // After a login round trip the parked definition is saved only if the login is valid
            // now; it is dropped either way.
            if (AccountProxy.isLoginNotExpired()) {
                TvBaseHelper.setStringForKey("video_definition_key", pendingDefinition);
                SettingsHelper.reportSettingItem("st_definition", pendingDefinition);
            }
            pendingDefinition = "";
        }
        if (needVipInfoRequest) {
            if (AccountProxy.isLoginNotExpired()) {
                VipManagerProxy.requestVipInfoFromHttp();
            }
            needVipInfoRequest = false;
        } else if (awaitingVipDefinition) {
            awaitingVipDefinition = false;
        }
    }

    /**
     * Commits only when a payment is awaited, the user now holds VIP type 1 and a definition is
     * pending. If a definition grid item has focus, that button becomes the only selected one.
     */
    private void refreshDefinitionPayInfo() {
        boolean needToResetDefinition = awaitingVipDefinition && VipManagerProxy.isVipForType(1);
        TvLog2.info(logTag, "refreshDefPayInfo : " + needToResetDefinition);
        if (needToResetDefinition && !TextUtils.isEmpty(pendingDefinition)) {
            boolean isFocusOn = definitionList.getFocusedChild() instanceof FrameLayout;
            if (isFocusOn) {
                SettingButton defSettingButton = (SettingButton) ((FrameLayout) definitionList.getFocusedChild()).getChildAt(0);
                clearOtherSelected(definitionList, defSettingButton);
                defSettingButton.setButtonSelected(true);
            }
            TvBaseHelper.setStringForKey("video_definition_key", pendingDefinition);
            SettingsHelper.reportSettingItem("st_definition", pendingDefinition);
            pendingDefinition = "";
            awaitingVipDefinition = false;
        }
    }

    /**
     * Every row button is built here with the same focus look, scale animation and key handling.
     */
    private SettingButton createSettingButton(String text) {
        final SettingButton button = new SettingButton(this);
        button.setFocusableInTouchMode(true);
        button.setFocusable(true);
        button.setSize(322, 96);
        button.setMainText(text);
        button.setBackgroundColor(ContextCompat.getColor(this, R.color.color_1affffff));
        button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                button.setButtonFocusStatus(hasFocus);
                playFocusScale(v, hasFocus);
            }
        });
        button.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on the release of center or enter, which dispatchKeyEvent passes through.
                // An already selected button ignores it, and the clear-cache button runs its
                // action without staying selected.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (!button.isSelected() && event.getAction() == KeyEvent.ACTION_UP) {
                        if (button.getParent() != clearCacheSetting) {
                            button.setButtonSelected(true);
                        }
                        onSettingClicked(button, false);
                    }
                }
                // Returning false lets the event keep its normal dispatch after the click is
                // handled.
                return false;
            }
        });
        return button;
    }

    /**
     * Skips the quality and language rows because child 1 there is a grid, not a SettingButton;
     * the quality grid is dimmed by clearDefinitionBright.
     */
    private void resetBrightness(View view) {
        if (view != qualitySetting && view != languageSetting &&
                view instanceof LinearLayout) {
            LinearLayout targetSetting = ((LinearLayout) view);
            if (targetSetting.getChildCount() > 1) {
                for (int i = 1; i < targetSetting.getChildCount(); i++) {
                    if (targetSetting.getChildAt(i) instanceof SettingButton) {
                        ((SettingButton) targetSetting.getChildAt(i)).setButtonBgBright(false);
                    }
                }
            }
        }
    }

    /**
     * One animation object is shared by all buttons and scales the focused one to 1.1.
     */
    private void playFocusScale(View view, boolean hasFocus) {
        if (focusAnimation == null) {
            focusAnimation = new FocusScaleAnimation(false);
        }
        focusAnimation.setScale(1.1f);
        focusAnimation.onItemFocused(view, hasFocus);
    }

    /**
     * A definition that passes isDefinitionSupported is saved at once only for a logged-in VIP of
     * type 1; otherwise it is parked, both VIP flags are set, and the payment page opens with a
     * value that depends on the definition. Other definitions are saved at once, except that uhd
     * or fhd need a valid login when the definition switch is shown.
     */
    private void onDefinitionClicked(String clicked, SettingButton button) {
        String definition = SettingsHelper.labelToDefinition(clicked);
        boolean write = SettingsHelper.isDefinitionSupported(definition, displayType);
        boolean vip = VipManagerProxy.isVipForType(1);
        // The VIP check uses isLogin, while the login gate below uses isLoginNotExpired.
        boolean loginAndNotExpired = AccountProxy.isLogin();

        if(write) {
            if(vip && loginAndNotExpired) {
                clearOtherSelected(definitionList, button);
                PlayDefinitionUtils.saveDefinition(definition, this);
                SettingsHelper.reportDefinitionClick(definition);
            } else {
                pendingDefinition = definition;
                awaitingVipDefinition = true;
                needVipInfoRequest = true;
                switch(definition) {
                    case "dolby":
                        AndroidNDKSyncHelper.setFirstSource(744);
                        SettingsHelper.startPayForVip(this, 240);
                        break;
                    case "uhd":
                        AndroidNDKSyncHelper.setFirstSource(713);
                        SettingsHelper.startPayForVip(this, 230);
                        break;
                    case "hdr10":
                        AndroidNDKSyncHelper.setFirstSource(736);
                        SettingsHelper.startPayForVip(this, 240);
                        break;
                    case "fhd":
                        AndroidNDKSyncHelper.setFirstSource(735);
                        SettingsHelper.startPayForVip(this, 230);
                        break;
                    default:
                        SettingsHelper.startPayForVip(this, 230);
                        break;
                }
            }
        } else {
            if (PlayDefinitionUtils.shouldShowDefinitionSwitch()) {
                boolean needLogin = definition.equals("uhd")
                        || definition.equals("fhd");
                boolean loggedIn = AccountProxy.isLoginNotExpired();

                // Opens the login action and returns without saving; handlePendingChanges finishes
                // the choice on resume.
                if(needLogin && !loggedIn) {
                    pendingDefinition = definition;
                    needLoginForDefinition = true;
                    ActionValueMap map = new ActionValueMap();
                    map.put("from", "109");

                    FrameManager.getInstance().startAction(this, 53, map);
                    return;
                }
            }
            clearOtherSelected(definitionList, button);
            PlayDefinitionUtils.saveDefinition(definition, this);
            SettingsHelper.reportDefinitionClick(definition);
        }
    }

    /**
     * The definition grid passes true; every other row passes false and is identified by the
     * button's parent row. The chosen value is saved under that row's key, some rows also push it
     * to AndroidNDKSyncHelper or another component, and each is reported with its stat name.
     */
    private void onSettingClicked(SettingButton button, boolean isDefinitionSetting) {
        String clicked = button.getMainText();
        int value;
        if (isDefinitionSetting) {
            onDefinitionClicked(clicked, button);
        } else {
            LinearLayout parent = (LinearLayout) button.getParent();
            // The quality row is not a button row, so there is nothing to deselect in it here.
            if (parent != qualitySetting) {
                clearOtherSelected(parent, button);
            }
            if (parent == skipSetting) {
                boolean value1 = SettingsHelper.isSkipEnabled(clicked);
                TvBaseHelper.setBoolForKey("skip_video_title_key", value1);
                SettingsHelper.reportSettingItem("st_skip", value1 ? "skip" : "no_skip");
            } else if (parent == playerSetting){
                String name = SettingsHelper.playerLabelToCode(clicked);
                TvBaseHelper.setStringForKey("player_name_key", name);
                // playerIndex is rebuilt from the saved code, so the native default player and
                // later selection lookups use the same index.
                playerIndex = SettingsHelper.playerCodeToIndex(name);
                AndroidNDKSyncHelper.setDafaultPlayer(playerIndex);
                SettingsHelper.reportSettingItem("st_player_setting", name);
            } else if (parent == ratioSetting) {
                boolean value1 = SettingsHelper.isOriginalRatio(clicked);
                TvBaseHelper.setBoolForKey("proportion_video_title_key", value1);
                SettingsHelper.reportSettingItem("st_aspect_ratio", value1 ? "orginal" : "full_screen");
            } else if (parent == rankSetting) {
                boolean value1 = SettingsHelper.isPersonalizedMode(clicked);
                AndroidNDKSyncHelper.setPersonalNavigation(value1);
                SettingsHelper.reportSettingItem("st_channel_rank", value1 ? "nav_sort_open" : "nav_sort_close");
            } else if (parent == nameSetting) {
                String name = SettingsHelper.proportionLabelToCode(clicked);
                TvBaseHelper.setStringForKey("device_name_key", name);
                AndroidNDKSyncHelper.notifySettingDeviceNameChanged();
                SettingsHelper.reportSettingItem("st_device_name", name);
            } else if (parent == screenSetting) {
                value = SettingsHelper.findOptionValue(clicked, screenSaverOptions);
                TvBaseHelper.setIntegerForKey("screen_saver_ads_key", value);
                SettingsHelper.reportSettingItem("st_screen_saver", String.valueOf(value));
            } else if (parent == autoOpenSetting) {
                value = SettingsHelper.lookupOptionValue(clicked, autoBootOptions);
                TvBaseHelper.setIntegerForKey("auto_boot_key", value);
                SettingsHelper.reportSettingItem("st_auto_start", value == 1 ? "auto_start_open" : "auto_start_close");
            } else if (parent == clearCacheSetting) {
                SettingsHelper.clearCache();
                SettingsHelper.reportSettingItem("st_clean_caches", "cacheClean");
            } else if (parent == mouseSetting) {
                boolean value1 = SettingsHelper.isPrimarySwitchOn(clicked);
                TvBaseHelper.setBoolForKey("open_hover_title_key", value1);
                TvBaseHelper.setBoolForKey("open_hover_user_set", true);
                HoverManager.getInstance().loadSettings();
                SettingsHelper.reportSettingItem("st_mouse_hover", value1 ? "hover_open":"hover_close");
            } else if(parent == tvAccelerateSetting) {
                boolean value1 = SettingsHelper.isSecondarySwitchOn(clicked);
                TvBaseHelper.setBoolForKey("video_acceleration_open_key", value1);
                TvLog2.info(logTag, "notifyVideoAccelerationChanged SetVideoAcceleration : " + value1);
                TVKTencentDownloadProxy.SetVideoAcceleration(value1);
                SettingsHelper.reportSettingItem("st_video_acceleration", value1 ? "video_acceleration_open" : "video_acceleration_close");
            } else if(parent == decodeSetting) {
                value = SettingsHelper.codecLabelToIndex(clicked);
                TvBaseHelper.setIntegerForKey("video_format_key", value);
                AndroidNDKSyncHelper.setVideoFormat(value);
                // A new video format can change 4K support, so the flag is read again and the
                // definition row is rebuilt; a value of 0 is reported as h264 and any other value
                // as h265.
                supports4K = AndroidNDKSyncHelper.isSupport4KDefinitionCompatibleInf();
                initDefinitionButtons();
                SettingsHelper.reportSettingItem("st_video_format", value == 0 ? "video_format_h264" : "video_format_h265");
            }
        }
    }

    @Override
    protected String getPathName() {
        return logTag;
    }

    /**
     * Reports the page-load stat once. Joining settingTypes gives
     * "st_definition,st_skip,st_player_setting,st_aspect_ratio,st_auto_start,st_clean_caches",
     * since sbCount adds a comma before every entry except the first.
     */
    private void reportPageStat() {
        UniformStatData statData = StatUtil.getInitedStatData();

        Properties outerProperties = new Properties();

        StringBuilder sb = new StringBuilder();
        int sbCount= 0;
        for (String info : settingTypes) {
            if (sbCount != 0)
                sb.append(",");
            sb.append(info);
            sbCount++;
        }

        outerProperties.put("setting_type_list", sb.toString());

        statData.setElementInfo("PERSONLAPAGE", "Settings", "", "", "", "", "my_setting_page_load_finished");
        // Combines the element info, the joined type list and the current path record into a
        // "show" stat before sending it as a UA stream.
        StatUtil.setUniformStatData(statData, outerProperties, PathRecorder.getInstance().getPathInfo(), "show", null);

        StatUtil.reportUAStream(statData);
    }
}
