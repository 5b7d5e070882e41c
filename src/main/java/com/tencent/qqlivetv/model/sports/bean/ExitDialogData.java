/*
 * Holds the exit-app recommendation as a parser fills it through the setters. Of its fields, only
 * mDataType can be read back here, through getmDataType, and that value tells a reader which of
 * the other fields to expect.
 */
package com.tencent.qqlivetv.model.sports.bean;

import java.util.ArrayList;

/**
 * The exit-app recommendation. mDataType says which part is filled: 1 the top list and the user's
 * own album, 2 and 3 one recommended album, 4 an H5 page.
 */
public class ExitDialogData {
    private int mDataType;
    private String mTips;
    private long time;
    /**
     * Top-list entries in the order given. The field holds the caller's list itself, so later
     * changes to that list show here.
     */
    private ArrayList<ExitDialogTopListVideoAblum> mTopListAblums;
    private ExitDialogTopListVideoAblum mYourAlbum;
    private ExitDialogRecommendVideoAblum mRecommendAlbum;
    private ExitDialogH5Page h5Page;

    public int getmDataType() {
        return mDataType;
    }

    /**
     * Stored as given, with no check that it is one of the four known types.
     */
    public void setmDataType(int mDataType) {
        this.mDataType = mDataType;
    }

    public void setmTips(String mTips) {
        this.mTips = mTips;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setmTopListAblums(ArrayList<ExitDialogTopListVideoAblum> mTopListAblums) {
        this.mTopListAblums = mTopListAblums;
    }

    public void setmYourAlbum(ExitDialogTopListVideoAblum mYourAlbum) {
        this.mYourAlbum = mYourAlbum;
    }

    public void setmRecommendAlbum(ExitDialogRecommendVideoAblum mRecommendAlbum) {
        this.mRecommendAlbum = mRecommendAlbum;
    }

    public void setH5Page(ExitDialogH5Page h5Page) {
        this.h5Page = h5Page;
    }
}
