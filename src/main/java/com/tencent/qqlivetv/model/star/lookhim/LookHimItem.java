/*
 * Value object for one item: a title, a type, star details and clip ranges. equals and hashCode
 * cover all eight fields, so two items are equal only when every field matches, lists included.
 * The nested types carry a clip range and a star entry. Two comparators sort them in ascending
 * order, clips by start and stars by rank.
 */
package com.tencent.qqlivetv.model.star.lookhim;

import java.util.Comparator;
import java.util.List;

/**
 * 关注明星
 */
public class LookHimItem {

    /**
     * Starts at 0 and has no setter here. equals, hashCode and toString read it like the other
     * fields.
     */
    private int addOnType = 0;
    private int type;
    private String title;
    private String videoLengthText;  //影片总长描述
    private List<String> starsPic; //主演的头像
    private int vidFootageLenSum; //精彩片段中的片段总长
    private List<VidFootage> vidFootages; //精彩片段
    private List<StarInfo2> stars; //明星列表

    public int getAddOnType() {
        return addOnType;
    }

    public String getTitle() {
        return title;
    }

    public List<VidFootage> getVidFootages() {
        return vidFootages;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LookHimItem that = (LookHimItem) o;

        if (addOnType != that.addOnType) return false;
        if (type != that.type) return false;
        if (vidFootageLenSum != that.vidFootageLenSum) return false;
        // Null-safe compares: two null fields are equal, while null against non-null is not.
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (videoLengthText != null ? !videoLengthText.equals(that.videoLengthText) : that.videoLengthText != null) return false;
        if (starsPic != null ? !starsPic.equals(that.starsPic) : that.starsPic != null)
            return false;
        if (vidFootages != null ? !vidFootages.equals(that.vidFootages) : that.vidFootages != null)
            return false;
        return stars != null ? stars.equals(that.stars) : that.stars == null;

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination over all eight fields, null fields counting as 0, so
        // it stays consistent with equals.
        int result = addOnType;
        result = 31 * result + type;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (videoLengthText != null ? videoLengthText.hashCode() : 0);
        result = 31 * result + (starsPic != null ? starsPic.hashCode() : 0);
        result = 31 * result + vidFootageLenSum;
        result = 31 * result + (vidFootages != null ? vidFootages.hashCode() : 0);
        result = 31 * result + (stars != null ? stars.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LookHimItem{" +
                "add_onType=" + addOnType +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", videoLengthText='" + videoLengthText + '\'' +
                ", starsPic=" + starsPic +
                ", vidFootageLenSum=" + vidFootageLenSum +
                ", vidFootages=" + vidFootages +
                ", stars=" + stars +
                '}';
    }

    /**
     * One clip range. Equality needs both begin and end, while footageComparator orders by begin
     * only.
     */
    public static class VidFootage {

        public int begin;
        public int end;

        public VidFootage() { }

        public VidFootage(int begin, int end) {
            this.begin = begin;
            this.end = end;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            VidFootage that = (VidFootage) o;

            if (begin != that.begin) return false;
            return end == that.end;

        }

        @Override
        public int hashCode() {
            // Example: VidFootage(2, 5) hashes to 2*31+5 = 67.
            int result = begin;
            result = 31 * result + end;
            return result;
        }
    }

    /**
     * One star entry. Equality covers rank, name and the tag list.
     */
    public static class StarInfo2 {

        public int rank;
        public String name;
        public List<String> tags;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            StarInfo2 starInfo2 = (StarInfo2) o;

            if (rank != starInfo2.rank) return false;
            if (name != null ? !name.equals(starInfo2.name) : starInfo2.name != null) return false;
            return tags != null ? tags.equals(starInfo2.tags) : starInfo2.tags == null;

        }

        @Override
        public int hashCode() {
            int result = rank;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + (tags != null ? tags.hashCode() : 0);
            return result;
        }
    }


    /**
     * Ascending by begin. Clips with the same begin compare as 0 even when their ends differ, and
     * a stable sort such as Collections.sort keeps them in input order.
     */
    public static Comparator<VidFootage> footageComparator = new Comparator<VidFootage>() {
        @Override
        public int compare(VidFootage vidFootage, VidFootage t1) {
            if (vidFootage.begin < t1.begin)
                return -1;
            else if (vidFootage.begin > t1.begin)
                return 1;
            else return 0;
        }
    };

    /**
     * Ascending by rank. Equal ranks compare as 0, so a stable sort keeps their input order.
     */
    public static Comparator<StarInfo2> starComparator = new Comparator<StarInfo2>() {
        @Override
        public int compare(StarInfo2 starInfo2, StarInfo2 t1) {
            if (starInfo2.rank < t1.rank)
                return -1;
            else if (starInfo2.rank > t1.rank)
                return 1;
            else return 0;
        }
    };
}
