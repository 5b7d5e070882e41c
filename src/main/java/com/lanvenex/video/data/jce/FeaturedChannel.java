/*
 * Describes a channel entry with fixed identity fields and a mutable placement state. status is
 * ITEM_IN_NONE (-1), ITEM_IN_NAV (0) or ITEM_IN_MORE (1), and setInNav keeps inNav and status in
 * step. The copy constructor duplicates every field. The single-argument constructor builds a
 * placeholder with type -1 and no topicId, which isValidateItem reports as invalid.
 */
package com.lanvenex.video.data.jce;

import android.text.TextUtils;

public class FeaturedChannel {
    public final int type;
    public final int pos;
    public final String topicId;
    public final String channelName;
    public final String englishName;

    private boolean inNav;
    private String imgUrl;

    public FeaturedChannel(int type, int pos, String topicId, String channelName, String english_name, String img_url) {
        // Starts as ITEM_IN_NONE with inNav false.
        this(type, pos, topicId, channelName, english_name, img_url, ITEM_IN_NONE);
    }

    public FeaturedChannel(FeaturedChannel item) {
        this.type = item.type;
        this.pos = item.pos;
        this.topicId = item.topicId;
        this.channelName = item.channelName;
        this.englishName = item.englishName;
        this.inNav = item.inNav;
        this.imgUrl = item.imgUrl;
        this.status = item.status;
    }

    public FeaturedChannel(int type, int pos, String topicId, String channelName, String english_name, String img_url, int status) {
        this.type = type;
        this.pos = pos;
        this.topicId = topicId;
        this.channelName = channelName;
        this.englishName = english_name;
        this.imgUrl = img_url;
        this.status = status;
    }

    public FeaturedChannel(int status) {
        this(-1, 0, null, null, null, null, status);
    }

    /**
     * Valid only when topicId is non-null and non-empty.
     */
    public boolean isValidateItem() {
        return !TextUtils.isEmpty(topicId);
    }

    public boolean isInNav() {
        return inNav;
    }

    public void setInNav(boolean enable) {
        inNav = enable;
        if( inNav ) {
            status = ITEM_IN_NAV;
        } else {
            status = ITEM_IN_MORE;
        }
    }

    private int status;
    public static int ITEM_IN_NONE = -1;
    public static int ITEM_IN_NAV = 0;
    public static int ITEM_IN_MORE = 1;

    public int getStatus() {
        return status;
    }

    /**
     * Changes status alone; inNav keeps its value, so the two can disagree after this call.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String url) {
        imgUrl = url;
    }
}
