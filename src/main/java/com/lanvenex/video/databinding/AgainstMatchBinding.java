/*
 * Binds a head-to-head match card: it holds the card's views, keeps the current MatchViewInfo and
 * live flag, and copies their values into the views when a rebind runs. Each setter stores its
 * value, sets a dirty bit and requests a rebind, and the listener on the live ObservableBoolean
 * sets the same bit when that value changes. executeBindings takes and clears the bits under the
 * lock, reads only the data those bits cover, and then writes the competition text, both team
 * names, the live wording and the live indicator's visibility. The bits used are 0x2 for the live
 * flag, 0x4 for the match info and 0x8 for invalidateAll.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.AgainstMatchInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.MatchViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TeamInfo;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.TVImageViewWithTags;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Every final view field is resolved once in the constructor from the mapped views array and is
 * never reassigned. After construction, only the three variables and dirtyFlags change.
 */
public class AgainstMatchBinding extends ViewDataBinding {
    /**
     * Null because this layout has no included sub-layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 6 to 19 of the views array. Slots 0 to 5 are found by their
     * layout tags instead, which is why only those views get setTag(null) in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TVTextView competitionTextView;
    @NonNull
    public final TVTextView dateTextView;
    @NonNull
    public final ImageView defaultImageView;
    @NonNull
    public final ImageView liveIndicatorView;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageSwitcher leftScoreSwitcher;
    @NonNull
    public final TVImageView leftTeamLogoView;
    @NonNull
    public final TVTextView leftTeamNameView;
    @NonNull
    public final TVImageView liveLogoView;
    @NonNull
    public final TVTextView liveWordingView;
    /**
     * Slot 0 of the views array, the layout root. It is private and is touched only in the
     * constructor.
     */
    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final ImageSwitcher rightScoreSwitcher;
    @NonNull
    public final TVImageView rightTeamLogoView;
    @NonNull
    public final TVTextView rightTeamNameView;
    @NonNull
    public final TVTextView semicolonTextView;
    @NonNull
    public final ImageView statusBgImageView;
    @NonNull
    public final TVImageViewWithTags tagImageView;
    @NonNull
    public final ImageView timeBgImageView;
    @NonNull
    public final TVTextView timeTextView;
    @NonNull
    public final ImageView vsImageView;
    /**
     * Only setLifecycleOwner writes this field, and executeBindings never reads it, so changing it
     * updates no view.
     */
    @Nullable
    private android.databinding.ObservableArrayMap lifecycleOwner;
    @Nullable
    private MatchViewInfo matchViewInfo;
    /**
     * Observed through listener slot 1, as set up in setIsLive. A null value is read as not live.
     */
    @Nullable
    private ObservableBoolean isLive;
    /**
     * Bit set of pending changes. It starts as -1, but the constructor's invalidateAll replaces it
     * with 0x8 before any pass runs. Every read and write of this field happens inside
     * synchronized(this).
     */
    private long dirtyFlags = -1L;

    static {
 // Each slot number here must match the index cast in the constructor; for example,
 // default_image_view is put at 6 and read back as views[6] into an ImageView.
 sViewsWithIds.put(R.id.default_image_view, 6);
 sViewsWithIds.put(R.id.left_team_logo_image_view, 7);
 sViewsWithIds.put(R.id.right_team_logo_image_view, 8);
 sViewsWithIds.put(R.id.status_bg_image_view, 9);
 sViewsWithIds.put(R.id.live_logo_image_view, 10);
 sViewsWithIds.put(R.id.time_bg_image_view, 11);
 sViewsWithIds.put(R.id.date_text_view, 12);
 sViewsWithIds.put(R.id.time_text_view, 13);
 sViewsWithIds.put(R.id.tag_image_view, 14);
 sViewsWithIds.put(R.id.vs_image_view, 15);
 sViewsWithIds.put(R.id.semicolon_text_view, 16);
 sViewsWithIds.put(R.id.left_score_iamge, 17);
 sViewsWithIds.put(R.id.right_score_iamge, 18);
 sViewsWithIds.put(R.id.guideline, 19);
    }

    public AgainstMatchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root
            ) {
        // The 2 reserves two observable listener slots, which reach onFieldChange as localFieldId
        // 0 and 1.
        super(bindingComponent, root, 2);

        // mapBindings walks the view tree under root into a 20-entry array (slots 0 to 19). It
        // places each view at the slot given by its tag or by its sViewsWithIds entry.
        final Object[] views = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        // Each view found by tag has that tag cleared once it is captured. Views found through
        // sViewsWithIds keep their tags.
        this.competitionTextView = (TVTextView) views[5];
        this.competitionTextView.setTag(null);
        this.dateTextView = (TVTextView) views[12];
        this.defaultImageView = (ImageView) views[6];
        this.liveIndicatorView = (ImageView) views[1];
        this.liveIndicatorView.setTag(null);
        this.guideline = (Guideline) views[19];
        this.leftScoreSwitcher = (ImageSwitcher) views[17];
        this.leftTeamLogoView = (TVImageView) views[7];
        this.leftTeamNameView = (TVTextView) views[2];
        this.leftTeamNameView.setTag(null);
        this.liveLogoView = (TVImageView) views[10];
        this.liveWordingView = (TVTextView) views[4];
        this.liveWordingView.setTag(null);
        this.rootLayout = (AutoConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.rightScoreSwitcher = (ImageSwitcher) views[18];
        this.rightTeamLogoView = (TVImageView) views[8];
        this.rightTeamNameView = (TVTextView) views[3];
        this.rightTeamNameView.setTag(null);
        this.semicolonTextView = (TVTextView) views[16];
        this.statusBgImageView = (ImageView) views[9];
        this.tagImageView = (TVImageViewWithTags) views[14];
        this.timeBgImageView = (ImageView) views[11];
        this.timeTextView = (TVTextView) views[13];
        this.vsImageView = (ImageView) views[15];
        setRootTag(root);
        // Ensures the first pass fills every bound view even if no setter is ever called; with no
        // match info, the texts receive null and the indicator becomes GONE.
        invalidateAll();
    }

    /**
     * Overwrites the pending bits with 0x8 rather than ORing them in. Both the text mask 0xc and
     * the visibility mask 0xa include 0x8, so the next pass rewrites all bound views.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any dirty bit remains set. executeBindings clears them all at its
        // start.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (59 == variableId) {
            setLifecycleOwner((android.databinding.ObservableArrayMap) variable);
        }
        else if (10 == variableId) {
            setMatchViewInfo((MatchViewInfo) variable);
        }
        else if (17 == variableId) {
            setIsLive((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the reference. No dirty bit, listener registration or rebind request follows, so
     * no view is touched.
     */
    public void setLifecycleOwner(@Nullable android.databinding.ObservableArrayMap lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * The object is read only inside executeBindings, so later edits inside the same instance are
     * not shown until bit 0x4 or 0x8 is set again. Example: calling this alone leaves the flags at
     * 0x4, so the next pass rewrites the four texts and skips the indicator, since 0x4 & 0xa is 0.
     */
    public void setMatchViewInfo(@Nullable MatchViewInfo matchViewInfo) {
        this.matchViewInfo = matchViewInfo;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setIsLive(@Nullable ObservableBoolean isLive) {
        // Moves listener slot 1 onto the new observable, so later set() calls on it reach
        // onChangeIsLive. Bit 0x2 then covers the swap itself.
        updateRegistration(1, isLive);
        this.isLive = isLive;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLifecycleOwner((android.databinding.ObservableArrayMap) object, fieldId);
            case 1 :
                return onChangeIsLive((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLifecycleOwner(android.databinding.ObservableArrayMap lifecycleOwner, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a fieldId equal to BR._all sets bit 0x2 and returns true. Any other id is ignored.
     */
    private boolean onChangeIsLive(ObservableBoolean isLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the bits into a local and zeroes the field in one locked step. A setter that runs
        // during this pass therefore adds fresh bits and a fresh rebind request instead of being
        // wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each derived value starts at null, 0 or false. A null anywhere along the chain from
        // matchViewInfo to the against info to a team info leaves that team name null, and the
        // null is passed on to setText.
        java.lang.String matchviewinfoAgainstGetLeftTeamInfoTeamName = null;
        java.lang.String matchviewinfoAgainstGetRightTeamInfoTeamName = null;
        java.lang.String matchviewinfoCompetitionDesc = null;
        AgainstMatchInfo matchviewinfoAgainst = null;
        java.lang.String matchviewinfoLiveWording = null;
        TeamInfo matchviewinfoAgainstGetLeftTeamInfo = null;
        int livejavaLangObjectNullViewVISIBLEViewGONE = 0;
        MatchViewInfo matchviewinfo = this.matchViewInfo;
        TeamInfo matchviewinfoAgainstGetRightTeamInfo = null;
        boolean live = false;
        ObservableBoolean isLive = this.isLive;

        // Mask 0xc is the match-info bit 0x4 plus the invalidate bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {

                if (matchviewinfo != null) {
                    // read matchViewInfo.getAgainstMatchInfo()
                    matchviewinfoAgainst = matchviewinfo.getAgainstMatchInfo();
                    // read matchViewInfo.getCompetitionDesc()
                    matchviewinfoCompetitionDesc = matchviewinfo.getCompetitionDesc();
                    // read matchViewInfo.getLiveWording()
                    matchviewinfoLiveWording = matchviewinfo.getLiveWording();
                }

                if (matchviewinfoAgainst != null) {
                    // read matchViewInfo.getAgainstMatchInfo().getRightTeamInfo()
                    matchviewinfoAgainstGetRightTeamInfo = matchviewinfoAgainst.getRightTeamInfo();
                    // read matchViewInfo.getAgainstMatchInfo().getLeftTeamInfo()
                    matchviewinfoAgainstGetLeftTeamInfo = matchviewinfoAgainst.getLeftTeamInfo();
                }

                if (matchviewinfoAgainstGetRightTeamInfo != null) {
                    // read matchViewInfo.getAgainstMatchInfo().getRightTeamInfo().getTeamName()
                    matchviewinfoAgainstGetRightTeamInfoTeamName = matchviewinfoAgainstGetRightTeamInfo.getTeamName();
                }
                if (matchviewinfoAgainstGetLeftTeamInfo != null) {
                    // read matchViewInfo.getAgainstMatchInfo().getLeftTeamInfo().getTeamName()
                    matchviewinfoAgainstGetLeftTeamInfoTeamName = matchviewinfoAgainstGetLeftTeamInfo.getTeamName();
                }
        }
        // Mask 0xa is the live bit 0x2 plus 0x8. Example: if isLive holds true, the result is
        // VISIBLE; if isLive is null or false, the result is GONE.
        if ((dirtyFlags & 0xaL) != 0) {

                // read isLive.get()
                live = isLive!= null ? isLive.get() : false;
            if((dirtyFlags & 0xaL) != 0) {
                if(live) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read live ? View.VISIBLE : View.GONE
                livejavaLangObjectNullViewVISIBLEViewGONE = (live) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // All writes happen after all reads, and only for groups whose mask matched. A live-flag
        // change alone (bit 0x2) leaves the four texts as they were.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.competitionTextView, matchviewinfoCompetitionDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.leftTeamNameView, matchviewinfoAgainstGetLeftTeamInfoTeamName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.liveWordingView, matchviewinfoLiveWording);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rightTeamNameView, matchviewinfoAgainstGetRightTeamInfoTeamName);
        }
        // Runs on the same 0xa mask as the read above, so the visibility value is always the one
        // computed in this pass.
        if ((dirtyFlags & 0xaL) != 0) {

            com.tencent.qqlivetv.arch.util.ViewHelper.setVisibility(this.liveIndicatorView, livejavaLangObjectNullViewVISIBLEViewGONE);
        }
    }
}
