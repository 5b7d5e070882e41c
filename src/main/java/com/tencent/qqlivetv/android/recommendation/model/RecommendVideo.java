/*
 * Parcelable recommendation record, built through a Builder, that is matched to a PublishedProgram
 * by a content hash and takes that program's id. The five text fields are final and are hashed
 * once into contentKey during construction, while programId, watchNextType, watchNextId and state
 * stay mutable. Parceling writes and reads the same fields in the same order, and contentKey is
 * recomputed on read rather than stored.
 */
package com.tencent.qqlivetv.android.recommendation.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Arrays;

public final class RecommendVideo implements Parcelable, ModelItem<RecommendVideo, PublishedProgram> {

    public final String videoId;
    public final String title;
    public final String description;
    public final String intentUrl;
    public final String cardImageUrl;
    /**
     * Mutable ids, filled in at creation from a source or later by updateFrom; they are not part
     * of contentKey.
     */
    public long programId;
    public int watchNextType;
    public long watchNextId;
    /**
     * Decimal string of Arrays.hashCode over the five content fields, so records with equal
     * content get equal keys.
     */
    public final String contentKey;
    /**
     * Starts as ADD when built; unparceling instead restores the state that was written.
     */
    public MetaState state;

    public static class Builder {
        private String videoId;
        private String intentUrl;
        private String title;
        private String description;
        private String cardImageUrl;

        public Builder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public Builder setIntentUrl(String intentUrl) {
            this.intentUrl = intentUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setCardImageUrl(String cardImageUrl) {
            this.cardImageUrl = cardImageUrl;
            return this;
        }

        /**
         * Fields that were never set stay null, and build does no validation.
         */
        public RecommendVideo build() {
            return new RecommendVideo(videoId, intentUrl, title, description, cardImageUrl);
        }
    }

    private RecommendVideo(String videoId, String intentUrl, String title, String description, String cardImageUrl) {
        this.videoId = videoId;
        this.intentUrl = intentUrl;
        this.title = title;
        this.description = description;
        this.cardImageUrl = cardImageUrl;
        this.state = MetaState.ADD;
        contentKey = computeKey();
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later field.
     */
    private RecommendVideo(Parcel in) {
        videoId = in.readString();
        intentUrl = in.readString();
        title = in.readString();
        description = in.readString();
        cardImageUrl = in.readString();
        programId = in.readLong();
        watchNextType = in.readInt();
        watchNextId = in.readLong();
        // Restored from the ordinal that writeToParcel writes last.
        state = MetaState.fromOrdinal(in.readInt());
        contentKey = computeKey();
    }

    /**
     * 计算src的key，用来表示两个源数据是否相对应的。
     */
    private String computeKey() {
        // Element order matters and null elements contribute zero, e.g. a video with only an id
        // hashes the array [id, null, null, null, null].
        int hash = Arrays.hashCode(new Object[]{
                videoId, title, description, intentUrl, cardImageUrl,
        });
        return String.valueOf(hash);
    }

    @Override
    public boolean matches(ModelSource src) {
        if (src == null) {
            return false;
        }
        // The source value is cast to PublishedProgram, so a source of any other type throws
        // ClassCastException; TextUtils.equals also returns true when both sides are null.
        PublishedProgram publishedProgram = (PublishedProgram) src.getValue();
        return TextUtils.equals(contentKey, publishedProgram.serialId);
    }

    @Override
    public void updateFrom(ModelSource src) {
        // Unlike matches there is no null check here, so src must not be null.
        PublishedProgram publishedProgram = (PublishedProgram) src.getValue();
        programId = publishedProgram.programId;
        watchNextId = publishedProgram.programId;
    }

    @Override
    public void setState(MetaState state) {
        this.state = state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(intentUrl);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(cardImageUrl);
        dest.writeLong(programId);
        dest.writeInt(watchNextType);
        dest.writeLong(watchNextId);
        // Writes the ordinal of state, so state must be non-null and the enum order must be the
        // same for writer and reader.
        dest.writeInt(state.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecommendVideo> CREATOR = new Creator<RecommendVideo>() {
        @Override public RecommendVideo createFromParcel(Parcel source) { return new RecommendVideo(source); }

        @Override public RecommendVideo[] newArray(int size) { return new RecommendVideo[size]; }
    };

    @Override
    public String toString() {
        return "RecommendVideo{" +
                "id='" + videoId + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", intentUrl='" + intentUrl + '\'' +
                ", cardImageUrl='" + cardImageUrl + '\'' +
                ", programId=" + programId +
                ", watchNextType=" + watchNextType +
                ", watchNextId=" + watchNextId +
                ", state=" + state.name() +
                '}';
    }

    @NonNull
    @Override
    public RecommendVideo getItem() {
        return asVideo();
    }

    @NonNull
    public RecommendVideo asVideo() {
        return this;
    }
}
