/*
 * Supplies the shared data handling for history cards whose view data is a CommHistoryViewInfo.
 * Binding an ItemInfo converts it through loadViewData, and a successful result is stored in
 * historyViewInfo before the base class binds it; a GridInfo binds only its first item. Subclasses
 * then use the protected helpers to fill card titles by login state, to pick a tip string from the
 * record count, AB policy 16 and the multi-mode value, and to build click items for single history
 * videos and for the full-history entry. Each built item takes its report data from the bound
 * item, so an item should be bound before those helpers run.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CommHistoryViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.tencent.qqlivetv.arch.JceConverter;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.ViewBackgroundCss;
import com.tencent.qqlivetv.arch.util.ItemDataConverter;
import com.tencent.qqlivetv.arch.util.TextLayoutUtils;
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;
import com.tencent.qqlivetv.model.abtest.ABTestUtil;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;
import com.tencent.qqlivetv.zshortcut.stat.PageNameMapper;

import java.util.HashMap;

public abstract class CommonHistoryViewModel extends StyledViewModel<CommHistoryViewInfo> {
    /**
     * Holds the last data passed to bindData and stays null until a conversion succeeds.
     */
    CommHistoryViewInfo historyViewInfo;

    @Override
    public void bindItemInfo(ItemInfo itemInfo) {
        super.bindItemInfo(itemInfo);
        // Only a non-null conversion result is bound; on a null result the exception text is
        // dropped and historyViewInfo keeps its previous value.
        loadViewData(itemInfo, CommHistoryViewInfo.class, "", new JceConverter.Callback2<CommHistoryViewInfo>() {
            @Override
            public void onConverted(CommHistoryViewInfo viewInfo, String exception) {
                if (viewInfo != null) {
                    bindData(viewInfo);
                }
            }
        });
    }

    @Override
    public void bindData(@NonNull CommHistoryViewInfo data) {
        // Assigned before the base call so that code run during super.bindData already sees the
        // new data.
        historyViewInfo = data;
        super.bindData(data);
    }

    @Override
    public void bindGridInfo(GridInfo gridInfo) {
        // Only the first grid item is bound and any others are ignored; an empty items list throws
        // IndexOutOfBoundsException here.
        bindItemInfo(gridInfo.items.get(0));
    }

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return new ViewBackgroundCss();

    }

    /**
     * Rewrites the three titles of info in place and returns the same object. When logged in, the
     * first two titles come from login string resources and the third is cleared, replacing
     * whatever the server sent. When logged out, the server titles are kept unless title is null
     * or empty, in which case all three are replaced by the logged-out defaults.
     */
    protected CommHistoryViewInfo modifyDataIfLogin(CommHistoryViewInfo info) {
        boolean isLoginState = AccountProxy.isLogin();
        TvLog2.info("CommonHistoryViewModel", "modifyDataIfLogin isLogin = " + isLoginState);
        if (isLoginState) {
            info.title = QQLiveApplication.getAppContext().getString(R.string.home_history_login_title_1);
            info.secondaryTitle = QQLiveApplication.getAppContext().getString(R.string.home_history_login_title_2);
            info.thirdTitle = "";
        } else {
            if (TextUtils.isEmpty(info.title)) {
                info.title = QQLiveApplication.getAppContext().getString(R.string.home_history_unlogin_title_1);
                info.secondaryTitle = QQLiveApplication.getAppContext().getString(R.string.home_history_unlogin_title_2);
                info.thirdTitle = QQLiveApplication.getAppContext().getString(R.string.home_history_unlogin_title_3);
            }
        }
        return info;
    }

    /**
     * Builds the click item for one history record. The action comes from
     * ItemDataConverter.buildAction, and the report data is the bound item's report data plus
     * jump_to, item_idx and five ids read from the action args. The bound item, its reportInfo and
     * reportData, and the built action's actionArgs are dereferenced without checks, so all must
     * be non-null.
     */
    protected ItemInfo buildHistoryItem(VideoInfo videoInfo, int historyItemIdx) {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.action = ItemDataConverter.buildAction(videoInfo);

        itemInfo.reportInfo = new ReportInfo();
        // Copied into a new map so the per-record keys added below leave the bound item's report
        // data unchanged.
        itemInfo.reportInfo.reportData = new HashMap<>(getItemInfo().reportInfo.reportData);
        itemInfo.reportInfo.reportData.put("jump_to", PageNameMapper.actionIdName(itemInfo.action.actionId));
        itemInfo.reportInfo.reportData.put("item_idx", String.valueOf(historyItemIdx));

        Value cid = itemInfo.action.actionArgs.get("id");
        Value vid = itemInfo.action.actionArgs.get("video_id");
        Value cmpId = itemInfo.action.actionArgs.get("competition_id");
        Value matchId = itemInfo.action.actionArgs.get("match_id");
        Value cateId = itemInfo.action.actionArgs.get("cateid");
        // A missing arg is reported as an empty string, so all five id keys are put for every
        // record.
        itemInfo.reportInfo.reportData.put("cid", cid == null ? "" : cid.strVal);
        itemInfo.reportInfo.reportData.put("vid", vid == null ? "" : vid.strVal);
        itemInfo.reportInfo.reportData.put("competition_id", cmpId == null ? "" : cmpId.strVal);
        itemInfo.reportInfo.reportData.put("match_id", matchId == null ? "" : matchId.strVal);
        itemInfo.reportInfo.reportData.put("cateid", cateId == null ? "" : cateId.strVal);

        return itemInfo;
    }


    /**
     * Chooses the tip text for the full-history entry. The all-history string is the default, and
     * it is replaced only when the mode is not 2, AB policy 16 is nonzero and the user is logged
     * out. A count of zero or less keeps the default in every case.
     */
    protected String getHistoryTipText() {
        // A null historyViewInfo counts as not being viewType 1.
        boolean isConceptABTest = historyViewInfo != null && historyViewInfo.viewType == 1;
        int syncHistCnt = HistoryManager.getRecordCount();
        int abPolicy = ABTestUtil.getABTestPolicy(16);
        int showAll = abPolicy == 0 ? 0 : 1;
        boolean login = AccountProxy.isLogin();
        int isTwoscreenMode = (2 == MultiModeManager.getInstance().getMode()) ? 1 : 0;
        String allHistoryStr = QQLiveApplication.getAppContext().getString(R.string.home_history_tips_all_history);

        if (isTwoscreenMode == 0 && showAll != 0 && !login) {
            if (isConceptABTest) {
                // The viewType 1 card switches to the login-to-all text one record earlier than
                // other cards. For example, 3 records gives login-to-all here but login-to-sync in
                // the else branch.
                if (syncHistCnt == 1 || syncHistCnt == 2) {
                    allHistoryStr = QQLiveApplication.getAppContext()
                            .getString(R.string.home_history_login2sync_history);
                } else if (syncHistCnt > 2) {
                    allHistoryStr = QQLiveApplication.getAppContext()
                            .getString(R.string.home_history_login2all_history);
                }
            } else {
                if (syncHistCnt == 1 || syncHistCnt == 2 || syncHistCnt == 3) {
                    allHistoryStr = QQLiveApplication.getAppContext()
                            .getString(R.string.home_history_login2sync_history);
                } else if (syncHistCnt > 3) {
                    allHistoryStr = QQLiveApplication.getAppContext()
                            .getString(R.string.home_history_login2all_history);
                }
            }
        }

        return allHistoryStr;
    }

    /**
     * Builds the item for the full-history entry. historyItemIdx is both the item_idx report value
     * and, when above zero, the sign that records exist. Each branch either builds a fresh item
     * with action 10 and a history_type arg, or action 53 and a from arg, with report data copied
     * from the bound item plus jump_to and item_idx, or else returns the bound item itself.
     */
    protected ItemInfo buildHistoryActionItem(int historyItemIdx) {
        boolean hasRecords = historyItemIdx > 0;

        ItemInfo itemInfo = new ItemInfo();

        boolean isLoginState = AccountProxy.isLogin();
        boolean isTwoscreenMode = (2 == MultiModeManager.getInstance().getMode());
        // When logged in, the result is action 10 regardless of the record count or the AB policy.
        if (isLoginState) {
            itemInfo.action = new Action();
            itemInfo.action.actionArgs = new HashMap<>();

            itemInfo.action.actionId = 10;
            Value historyTypeValue = new Value();
            historyTypeValue.valueType = 3;
            historyTypeValue.strVal = "0";
            // history_type is "1" in mode 2 and "0" otherwise.
            if (isTwoscreenMode) {
                historyTypeValue.strVal = "1";
            }
            itemInfo.action.actionArgs.put("history_type", historyTypeValue);

            itemInfo.reportInfo = new ReportInfo();
            itemInfo.reportInfo.reportData = new HashMap<>();
            // Report data is copied only when the bound item, its reportInfo and its reportData
            // are all present; otherwise the map holds just jump_to and item_idx.
            if (getItemInfo() != null && getItemInfo().reportInfo != null && getItemInfo().reportInfo.reportData != null) {
                itemInfo.reportInfo.reportData.putAll(getItemInfo().reportInfo.reportData);
            }
            itemInfo.reportInfo.reportData.put("jump_to", PageNameMapper.actionIdName(itemInfo.action.actionId));
            itemInfo.reportInfo.reportData.put("item_idx", String.valueOf(historyItemIdx));

        } else {
            // When logged out and records exist, AB policy 16 and the mode decide between action
            // 10 and action 53; with no records, the bound item may be reused.
            int abPolicy = ABTestUtil.getABTestPolicy(16);
            int showAll = abPolicy == 0 ? 0 : 1;

            if (hasRecords) {
                // Mode 2 or policy 0 keeps action 10, so action 53 is reached here only with
                // records present, a mode other than 2 and a nonzero policy.
                if (isTwoscreenMode || showAll == 0) {
                    itemInfo.action = new Action();
                    itemInfo.action.actionArgs = new HashMap<>();

                    itemInfo.action.actionId = 10;
                    Value historyTypeValue = new Value();
                    historyTypeValue.valueType = 3;
                    historyTypeValue.strVal = "0";
                    if (isTwoscreenMode) {
                        historyTypeValue.strVal = "1";
                    }
                    itemInfo.action.actionArgs.put("history_type", historyTypeValue);

                    itemInfo.reportInfo = new ReportInfo();
                    itemInfo.reportInfo.reportData = new HashMap<>();
                    if (getItemInfo() != null && getItemInfo().reportInfo != null && getItemInfo().reportInfo.reportData != null) {
                        itemInfo.reportInfo.reportData.putAll(getItemInfo().reportInfo.reportData);
                    }
                    itemInfo.reportInfo.reportData.put("jump_to", PageNameMapper.actionIdName(itemInfo.action.actionId));
                    itemInfo.reportInfo.reportData.put("item_idx", String.valueOf(historyItemIdx));
                } else {
                    // For example, a logged-out user with historyItemIdx 3, mode 1 and policy 1
                    // gets action 53 with from "116" and item_idx "3".
                    itemInfo.action = new Action();
                    itemInfo.action.actionArgs = new HashMap<>();
                    itemInfo.action.actionId = 53;

                    Value fromValue = new Value();
                    fromValue.valueType = 3;
                    fromValue.strVal = "116";
                    itemInfo.action.actionArgs.put("from", fromValue);

                    itemInfo.reportInfo = new ReportInfo();
                    itemInfo.reportInfo.reportData = new HashMap<>();
                    if (getItemInfo() != null && getItemInfo().reportInfo != null && getItemInfo().reportInfo.reportData != null) {
                        itemInfo.reportInfo.reportData.putAll(getItemInfo().reportInfo.reportData);
                    }
                    itemInfo.reportInfo.reportData.put("jump_to", PageNameMapper.actionIdName(itemInfo.action.actionId));
                    itemInfo.reportInfo.reportData.put("item_idx", String.valueOf(historyItemIdx));
                }
            } else {
                // With no records, a bound item whose action is set and is not 10 is returned as
                // is, with its own report data, and no item_idx is added.
                ItemInfo info = getItemInfo();
                // hasRecords is always false in this branch, so only a missing bound item or
                // action, or a bound action of 10, builds action 53.
                if (hasRecords || info == null || info.action == null || info.action.actionId == 10) {

                    itemInfo.action = new Action();
                    itemInfo.action.actionArgs = new HashMap<>();
                    itemInfo.action.actionId = 53;

                    Value fromValue = new Value();
                    fromValue.valueType = 3;
                    fromValue.strVal = "116";
                    itemInfo.action.actionArgs.put("from", fromValue);

                    itemInfo.reportInfo = new ReportInfo();
                    itemInfo.reportInfo.reportData = new HashMap<>();
                    if (getItemInfo() != null && getItemInfo().reportInfo != null && getItemInfo().reportInfo.reportData != null) {
                        itemInfo.reportInfo.reportData.putAll(getItemInfo().reportInfo.reportData);
                    }
                    itemInfo.reportInfo.reportData.put("jump_to", PageNameMapper.actionIdName(itemInfo.action.actionId));
                    itemInfo.reportInfo.reportData.put("item_idx", String.valueOf(historyItemIdx));
                } else {
                    // The bound object itself is returned, not a copy, so a caller that changes
                    // the result also changes the bound item.
                    itemInfo = info;
                }
            }
        }
        return itemInfo;
    }

    /**
     * Builds the logo-and-text line for one record. mainText always comes from
     * RecordCommonUtils.getWatchTitle. secondaryText is a fixed string for otype 5 or 4, and
     * otherwise a watch subtitle built from v_time and v_tl, with the flag set when iSubType is 3.
     */
    protected LogoTextViewInfo buildLogoTextViewInfo(VideoInfo videoInfo) {
        LogoTextViewInfo logoTextViewInfo = new LogoTextViewInfo();
        logoTextViewInfo.mainText = RecordCommonUtils.getWatchTitle(videoInfo);
        if (videoInfo.otype == 5) {
            logoTextViewInfo.secondaryText = QQLiveApplication.getAppContext()
                    .getString(R.string.home_history_tips_you_are_chasing);
        } else if (videoInfo.otype == 4) {
            logoTextViewInfo.secondaryText = QQLiveApplication.getAppContext()
                    .getString(R.string.home_history_tips_from_my_follow);
        } else {
            logoTextViewInfo.secondaryText = RecordCommonUtils.getWatchSubTitle(videoInfo.v_time, videoInfo.v_tl,
                    videoInfo.iSubType == 3);
        }
        // logoPic is the literal "show" for otype 3, 4 or 5 and empty otherwise, so otype 3 gets
        // the logo but keeps the subtitle text.
        if (videoInfo.otype == 5 ||
                videoInfo.otype == 4 ||
                videoInfo.otype == 3) {
            logoTextViewInfo.logoPic = "show";
        } else {
            logoTextViewInfo.logoPic = "";
        }
        return logoTextViewInfo;
    }

    /**
     * Colors the whole text with the focus color when focused and with the white theme color
     * otherwise.
     */
    protected SpannableStringBuilder buildTitleText(String text, boolean isFocused) {
        if (!isFocused) {
            return TextLayoutUtils.colorText(text, ThemeColorUtils.getWhiteColor());
        }
        return TextLayoutUtils.colorText(text, ThemeColorUtils.getFocusColor());
    }
}
