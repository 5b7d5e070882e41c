/*
 * Channel subscription record, created through create(), that is matched to a PublishedChannel by
 * an integer content hash and takes that channel's id through updateFrom.
 */
package com.tencent.qqlivetv.android.recommendation.model;

import android.support.annotation.NonNull;

import java.util.Arrays;

public class Subscription implements ModelItem<Subscription, PublishedChannel> {
    public final String name;
    public final String description;
    public final String appLinkIntentUri;
    public final int channelLogo;
    /**
     * Arrays.hashCode of logo, name, description and URI, computed once in the constructor;
     * channelId and state are not part of it.
     */
    public final int serialId;
    public long channelId;
    public MetaState state;

    public static Subscription create(String name, String description, String appLinkIntentUri, int channelLogo) {
        return new Subscription(name, description, appLinkIntentUri, channelLogo);
    }


    private Subscription(String name, String description, String appLinkIntentUri, int channelLogo) {
        this.name = name;
        this.description = description;
        this.appLinkIntentUri = appLinkIntentUri;
        this.channelLogo = channelLogo;
        // Every new subscription starts in the ADD state.
        state = MetaState.ADD;
        serialId = computeHash();
    }

    private int computeHash() {
        // The int logo is boxed into the array, and element order matters, so reordering the
        // fields changes every serialId.
        return Arrays.hashCode(new Object[]{
                channelLogo, name, description, appLinkIntentUri
        });
    }

    @Override
    public boolean matches(ModelSource src) {
        if (src == null) {
            return false;
        }
        // Casts the source value to PublishedChannel, so a source of any other type throws
        // ClassCastException.
        return (this.serialId == ((PublishedChannel) src.getValue()).serialId);
    }

    @Override
    public void updateFrom(ModelSource src) {
        // A null source leaves channelId unchanged.
        if (src == null) {
            return;
        }
        // Only channelId changes; serialId and the content fields are final.
        this.channelId = ((PublishedChannel) src.getValue()).channelId;
    }

    @Override
    public void setState(MetaState state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "Subscription{" +
                "channelId=" + channelId +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", appLinkIntentUri='" + appLinkIntentUri + '\'' +
                ", channelLogo='" + channelLogo + '\'' +
                ", state='" + state + '\'' +
                ", serialId='" + serialId + '\'' +
                '}';
    }

    @NonNull
    @Override
    public Subscription getItem() {
        return asSubscription();
    }

    @NonNull
    public Subscription asSubscription() {
        return this;
    }
}
