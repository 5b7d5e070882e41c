package com.tencent.qqlivetv.model.sports.bean;

/**
 * The live box of a match collection: the title and picture shown while the match is live.
 */
public class CollectionLiveBox {
    private String title;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
