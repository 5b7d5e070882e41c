/*
 * Immutable header model for a detail page, built from either a cover header or a live header so
 * the view reads one shape for both. The cover constructor sets isCover and copies cover-only
 * fields such as score, languages, brand, pay status and update text. The live constructor clears
 * isCover, keeps the live pid and the polling LiveData, and fills the cover-only fields with empty
 * strings, zero or null. Lists and nested objects are the same references the source holds, so
 * later changes to them show through here.
 */
package com.tencent.qqlivetv.arch.observable;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.OttTag;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.SquareTag;
import com.lanvenex.video.data.jce.TvVideoSuper.BrandInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverHeaderViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LanguageInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveDetailHeaderViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PlayerInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.StarInfo;
import com.tencent.qqlivetv.detail.page.LivePollingData;

import java.util.ArrayList;

public class DetailHeaderInfo {

    /**
     * Stored exactly as the caller passes it; neither constructor derives it from the info.
     */
    public final String key;
    public final boolean isCover;

    public final String title;
    public final String description;
    public final String buttonListTips;
    public final String score;
    public final String subTitle;
    public final ArrayList<ItemInfo> buttonList;
    public final ArrayList<LanguageInfo> languageInfos;
    public final ArrayList<OttTag> ottTags;
    public final ArrayList<SquareTag> squareTags;
    public final ArrayList<StarInfo> starInfos;

    public final boolean hasFollowButton;
    /**
     * Copied from the cover header; live headers always get 0.
     */
    public final int type;
    public final String imageUrl;
    public final int defaultButtonIdx;
    /**
     * Only live headers carry a pid, and cover headers store an empty string; coverId is the
     * reverse, so check isCover before relying on either.
     */
    public final String pid;
    public final String coverId;
    public final int payStatus;
    public final BrandInfo brandInfo;
    public final PlayerInfo playerInfo;
    public final boolean enabled;

    /**
     * Non-null exactly when isCover is false, since only the live constructor sets it.
     */
    @Nullable
    public final LiveData<LivePollingData> liveData;

    public final String updateInfo;
    public final @Nullable ReportInfo descriptionReportInfo;
    public final @Nullable ReportInfo followReportInfo;
    public DetailHeaderInfo(String key, @NonNull CoverHeaderViewInfo info, boolean enabled) {
        this.key = key;
        this.isCover = true;
        this.title = info.title;
        this.description = info.description;
        this.buttonListTips = info.buttonListTips;
        this.score = info.score;
        this.subTitle = info.subTitle;
        this.buttonList = info.buttonList;
        this.languageInfos = info.languageInfos;
        this.ottTags = info.ottTags;
        this.squareTags = info.squareTags;
        this.starInfos = info.starInfos;
        this.hasFollowButton = info.hasFollowButton;
        this.type = info.type;
        this.imageUrl = info.imageUrl;
        this.defaultButtonIdx = info.defaultButtonIdx;
        this.coverId = info.coverId;
        this.pid = "";
        this.payStatus = info.paystatus;
        this.brandInfo = info.brandInfo;
        this.playerInfo = info.playerInfo;
        this.enabled = enabled;
        this.liveData = null;
        this.updateInfo = info.updateInfo;
        this.descriptionReportInfo = info.descriptionReportInfo;
        this.followReportInfo = info.followReportInfo;
    }

    /**
     * hasFollowButton is forced to false and followReportInfo to null here, whatever the source
     * contains.
     */
    public DetailHeaderInfo(String key, @NonNull LiveDetailHeaderViewInfo info, boolean enabled,
                            @NonNull LiveData<LivePollingData> liveData) {
        this.key = key;
        this.isCover = false;
        this.title = info.title;
        this.description = info.description;
        this.buttonListTips = info.buttonListTips;
        this.subTitle = info.subTitle;
        this.buttonList = info.buttonList;
        this.ottTags = info.ottTags;
        this.squareTags = info.squareTags;
        this.starInfos = info.starInfos;
        this.hasFollowButton = false;
        this.type = 0;
        this.imageUrl = info.imageUrl;
        this.defaultButtonIdx = info.defaultButtonIdx;
        this.score = "";
        // Null rather than an empty list, so readers of languageInfos must null-check for live
        // headers.
        this.languageInfos = null;
        this.pid = info.pid;
        this.coverId = "";
        this.payStatus = 0;
        this.brandInfo = null;
        this.playerInfo = info.playerInfo;
        this.enabled = enabled;
        this.liveData = liveData;
        this.updateInfo = "";
        this.descriptionReportInfo = info.descriptionReportInfo;
        this.followReportInfo = null;
    }
}
