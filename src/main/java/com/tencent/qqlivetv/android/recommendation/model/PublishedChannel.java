/*
 * Immutable channel entry used as a source: its key is the name, its value is the object itself,
 * and toRecord turns it into a new Subscription carrying this channel's id.
 */
package com.tencent.qqlivetv.android.recommendation.model;

import android.support.annotation.NonNull;

public class PublishedChannel implements ModelSource<Subscription, PublishedChannel> {
    public final String name;
    public final int serialId;
    public final long channelId;

    public PublishedChannel(String name, long channelId, int serialId) {
        this.name = name;
        this.channelId = channelId;
        this.serialId = serialId;
    }

    @Override
    public String getKey() {
        return this.name;
    }

    @NonNull
    @Override
    public ModelItem<Subscription, PublishedChannel> toRecord() {
        // The record gets an empty description, an empty intent URI and logo -1, and its serialId
        // is recomputed from those values rather than copied from this entry.
        Subscription subscription = Subscription.create(name, "", "", -1);
        subscription.channelId = channelId;
        return subscription;
    }

    @Override
    public String toString() {
        return "PublishedChannel{" +
                "name='" + name + '\'' +
                ", channelId=" + channelId +
                ", serialId=" + serialId +
                '}';
    }

    @Override
    public PublishedChannel getValue() {
        return asChannel();
    }

    public PublishedChannel asChannel() {
        return this;
    }
}
