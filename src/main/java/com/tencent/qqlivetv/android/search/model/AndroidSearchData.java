package com.tencent.qqlivetv.android.search.model;

import java.util.List;

/**
 * One search suggestion row: the cell's id, texts, image and the link it opens.
 */
public class AndroidSearchData {
    public String id;
    public String title;
    public String subTitle;
    public String imageUrl;
    public String jumpPath;
    public List<AndroidSearchDataDesc> descs;

    @Override
    public String toString() {
        return "AndroidSearchData{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", jumpPath='" + jumpPath + '\'' +
                ", descs=" + descs +
                '}';
    }
}
