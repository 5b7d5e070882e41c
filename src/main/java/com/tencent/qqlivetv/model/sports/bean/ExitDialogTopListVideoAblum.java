/*
 * Holds one album of the exit dialog's top list, or the user's own album, which ExitDialogData
 * stores in this same type. It is filled only through setters, and each setter stores its argument
 * as given.
 */
package com.tencent.qqlivetv.model.sports.bean;

import com.tencent.qqlivetv.model.recommendationview.RecommendationTag;
import com.tencent.qqlivetv.model.recommendationview.RecommendationOttTag;

import java.util.ArrayList;

/**
 * An album of the exit dialog's top list, with its rank and play count.
 */
public class ExitDialogTopListVideoAblum {
    /**
     * The rank is kept as text, not as a number.
     */
    private String mRank;
    private String mCid;
    private String mTitle;
    /**
     * A long here, while ExitDialogRecommendVideoAblum keeps its play count as a string.
     */
    private long mPlayCount;
    private String mURL;
    private ArrayList<RecommendationTag> mTags;
    private ArrayList<RecommendationOttTag> mOttTags;
    private ArrayList<RecommendationOttTag> mSquareTags;

    public void setmRank(String mRank) {
        this.mRank = mRank;
    }

    public void setmCid(String mCid) {
        this.mCid = mCid;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmPlayCount(long mPlayCount) {
        this.mPlayCount = mPlayCount;
    }

    public void setmURL(String mURL) {
        this.mURL = mURL;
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
}
