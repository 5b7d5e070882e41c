/*
 * Plain mutable holder for a cid, index, count, title and subtitle. Only cid and title can be read
 * back, and no value is checked.
 */
package com.tencent.qqlivetv.model.detail;

@SuppressWarnings("WeakerAccess")
public class PageInfo {

    private String cid;
    private int index;
    private int count;
    private String title;
    private String subtitle;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
