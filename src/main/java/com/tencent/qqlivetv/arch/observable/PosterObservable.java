/*
 * Bindable poster state: poster view info, a styled title and subtitle, and a movie-info object
 * that is kept in place and updated rather than replaced. copyFrom mirrors another instance and
 * calls a setter only for a field that differs, so callbacks fire only on real changes. The plain
 * setters notify on every call.
 */
package com.tencent.qqlivetv.arch.observable;

import android.databinding.BaseObservable;
import android.text.SpannableString;

import com.lanvenex.video.data.jce.TimeRestrictedFreeMovie.TRFMovieInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.qq.taf.jce.JceUtil;

public class PosterObservable extends BaseObservable {
    private PosterViewInfo posterInfo;
    /**
     * No notification is sent when it changes; getMovieInfo hands out this same instance, whose
     * contents copyFrom overwrites through update.
     */
    private final TRFMovieInfo movieInfo = new TRFMovieInfo();
    private SpannableString title;
    private SpannableString subtitle;

    public void setPosterInfo(PosterViewInfo posterInfo) {
        this.posterInfo = posterInfo;
        notifyPropertyChanged(43);
    }

    public void setTitle(SpannableString title) {
        this.title = title;
        notifyPropertyChanged(7);
    }

    public void setSubtitle(SpannableString subtitle) {
        this.subtitle = subtitle;
        notifyPropertyChanged(12);
    }

    /**
     * A null argument leaves everything unchanged.
     */
    public void copyFrom(PosterObservable another) {
        if (another != null) {
            movieInfo.update(another.movieInfo);
            if (!JceUtil.equals(posterInfo, another.posterInfo)) {
                setPosterInfo(another.posterInfo);
            }
            if (!JceUtil.equals(title, another.title)) {
                setTitle(another.title);
            }
            if (!JceUtil.equals(subtitle, another.subtitle)) {
                setSubtitle(another.subtitle);
            }
        }
    }

    public PosterViewInfo getPosterInfo() {
        return posterInfo;
    }

    public TRFMovieInfo getMovieInfo() {
        return movieInfo;
    }

    public SpannableString getTitle() {
        return title;
    }

    public SpannableString getSubtitle() {
        return subtitle;
    }
}
