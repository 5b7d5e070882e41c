/*
 * Plain holder for one detail-page entry: a title, drawable resource ids for normal, focused, logo
 * and focused-logo looks, and the ItemInfo record behind it; values are stored and returned as
 * given, with no checks.
 */
package com.tencent.qqlivetv.detail.view;

import android.support.annotation.DrawableRes;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;

public class DetailItem {
    private String title;
    /**
     * Resource ids stay 0 until assigned; the annotation only lets lint check that they name
     * drawables.
     */
    @DrawableRes
    private int normalRes;
    @DrawableRes
    private int focusRes;
    @DrawableRes
    private int logoRes;
    @DrawableRes
    private int focusLogoRes;

    private ItemInfo itemInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getNormalRes() {
        return normalRes;
    }

    public int getFocusRes() {
        return focusRes;
    }

    public void setFocusRes(int focusRes) {
        this.focusRes = focusRes;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public void setFocusLogoRes(int focusLogoRes) {
        this.focusLogoRes = focusLogoRes;
    }

    public int getFocusLogoRes() {
        return focusLogoRes;
    }


    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }
}
