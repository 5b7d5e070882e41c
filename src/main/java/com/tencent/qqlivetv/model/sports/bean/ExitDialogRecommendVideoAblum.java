/*
 * Holds one recommended album of the exit dialog as a parser fills it. Every setter stores its
 * argument as given, with no check and no copy, so the lists and the map handed in stay shared
 * with the caller.
 */
package com.tencent.qqlivetv.model.sports.bean;

import com.tencent.qqlivetv.model.recommendationview.RecommendationTag;
import com.tencent.qqlivetv.model.recommendationview.RecommendationOttTag;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The album the exit dialog recommends, with why it is recommended and the values reported with it.
 */
public class ExitDialogRecommendVideoAblum {
    private String mCid;
    private String mTitle;
    private String mURL;
    /**
     * A double, while the score and play count below are kept as the text received.
     */
    private double mRecommendIndex;
    private String mRecommendReason;
    private String mPublishTime;
    private String mSecondTitle;
    private String mScore;
    private String mPlayCount;
    private ArrayList<RecommendationTag> mTags;
    /**
     * mOttTags and mSquareTags share one element type but are kept as two separate lists.
     */
    private ArrayList<RecommendationOttTag> mOttTags;
    private ArrayList<RecommendationOttTag> mSquareTags;
    /**
     * Key-value pairs carried with the album for reporting; null until setmReportInfo is called.
     */
    private HashMap<String, String> mReportInfo;

    public void setmCid(String mCid) {
        this.mCid = mCid;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmURL(String mURL) {
        this.mURL = mURL;
    }

    /**
     * No range check is made; any double, including NaN, is stored.
     */
    public void setmRecommendIndex(double mRecommendIndex) {
        this.mRecommendIndex = mRecommendIndex;
    }

    public void setmRecommendReason(String mRecommendReason) {
        this.mRecommendReason = mRecommendReason;
    }

    public void setmPublishTime(String mPublishTime) {
        this.mPublishTime = mPublishTime;
    }

    public void setmSecondTitle(String mSecondTitle) {
        this.mSecondTitle = mSecondTitle;
    }

    public void setmScore(String mScore) {
        this.mScore = mScore;
    }

    public void setmPlayCount(String mPlayCount) {
        this.mPlayCount = mPlayCount;
    }

    public void setmTags(ArrayList<RecommendationTag> mTags) {
        this.mTags = mTags;
    }

    public void setmOttTags(ArrayList<RecommendationOttTag> mOttTags) {
        this.mOttTags = mOttTags;
    }

    public void setmSquareTags(ArrayList<RecommendationOttTag> mSquareTags) {
        this.mSquareTags = mSquareTags;
    }

    public void setmReportInfo(HashMap<String, String> mReportInfo) {
        this.mReportInfo = mReportInfo;
    }
}
