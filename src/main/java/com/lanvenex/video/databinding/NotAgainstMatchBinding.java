/*
 * Binds a card for a match with no opposing team: it keeps the current MatchViewInfo and live
 * flag, and copies the competition text, live wording, match item name and live indicator
 * visibility into its views when a rebind runs. Each setter stores its value, sets a dirty bit and
 * requests a rebind, and the listener on the live ObservableBoolean sets that bit when its value
 * changes. executeBindings takes and clears the bits under the lock, then updates only the groups
 * whose bits are set: 0x4 or 0x8 for the texts, and 0x2 or 0x8 for visibility.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.MatchViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.NotAgainstMatchInfo;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.TVImageViewWithTags;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class NotAgainstMatchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource ids for slots 5 to 12. Slots 0 to 4 are located by layout tag, and those are the
     * views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView competitionTextView;
    @NonNull
    public final TextView dateTextView;
    @NonNull
    public final ImageView defaultImageView;
    @NonNull
    public final ImageView liveIndicatorView;
    @NonNull
    public final TVImageView leftTeamLogoView;
    @NonNull
    public final TVImageView liveLogoView;
    @NonNull
    public final TextView liveWordingView;
    @NonNull
    public final TextView matchItemNameView;
    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final ImageView statusBgImageView;
    @NonNull
    public final TVImageViewWithTags tagImageView;
    @NonNull
    public final ImageView timeBgImageView;
    @NonNull
    public final TextView timeTextView;
    /**
     * Only written by setLifecycleOwner and never read by executeBindings, so replacing it changes
     * nothing on screen.
     */
    @Nullable
    private android.databinding.ObservableArrayMap lifecycleOwner;
    @Nullable
    private MatchViewInfo matchViewInfo;
    /**
     * Registered in listener slot 1 by setIsLive. A null value is treated as not live.
     */
    @Nullable
    private ObservableBoolean isLive;
    /**
     * Pending-change bits, guarded by synchronized(this). The initial -1 is replaced with 0x8 by
     * the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
 sViewsWithIds.put(R.id.default_image_view, 5);
 sViewsWithIds.put(R.id.left_team_logo_image_view, 6);
 sViewsWithIds.put(R.id.status_bg_image_view, 7);
 sViewsWithIds.put(R.id.live_logo_image_view, 8);
 sViewsWithIds.put(R.id.time_bg_image_view, 9);
 sViewsWithIds.put(R.id.date_text_view, 10);
 sViewsWithIds.put(R.id.time_text_view, 11);
 sViewsWithIds.put(R.id.tag_image_view, 12);
    }

    public NotAgainstMatchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root
            ) {
        // Two listener slots, matching localFieldId 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);

        // Thirteen entries, slots 0 to 12. Each cast below must agree with the slot its view lands
        // in, or construction fails with ClassCastException.
        final Object[] views = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.competitionTextView = (TextView) views[3];
        this.competitionTextView.setTag(null);
        this.dateTextView = (TextView) views[10];
        this.defaultImageView = (ImageView) views[5];
        this.liveIndicatorView = (ImageView) views[1];
        this.liveIndicatorView.setTag(null);
        this.leftTeamLogoView = (TVImageView) views[6];
        this.liveLogoView = (TVImageView) views[8];
        this.liveWordingView = (TextView) views[2];
        this.liveWordingView.setTag(null);
        this.matchItemNameView = (TextView) views[4];
        this.matchItemNameView.setTag(null);
        this.rootLayout = (AutoConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.statusBgImageView = (ImageView) views[7];
        this.tagImageView = (TVImageViewWithTags) views[12];
        this.timeBgImageView = (ImageView) views[9];
        this.timeTextView = (TextView) views[11];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x8, which both masks 0xc and 0xa contain, so the next pass
     * rewrites every bound view.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
     * Stores the reference without marking anything dirty or requesting a rebind.
     */
    public void setLifecycleOwner(@Nullable android.databinding.ObservableArrayMap lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Sets bit 0x4 only. Example: after this call alone the flags are 0x4, so 0x4 & 0xc is nonzero
     * and the three texts are rewritten, while 0x4 & 0xa is 0 and the indicator is left alone.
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
        // Re-points listener slot 1 at the new observable before storing it, so later value
        // changes on it arrive through onChangeIsLive as bit 0x2.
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
    private boolean onChangeIsLive(ObservableBoolean isLive, int fieldId) {
        // Ignores any fieldId other than BR._all and returns false so no rebind is counted.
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
        // Snapshots and clears the bits in one locked step, so a setter running concurrently sets
        // new bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String matchviewinfoCompetitionDesc = null;
        MatchViewInfo matchviewinfo = this.matchViewInfo;
        NotAgainstMatchInfo matchviewinfoNotAgainst = null;
        boolean live = false;
        ObservableBoolean isLive = this.isLive;
        java.lang.String matchviewinfoNotAgainstMatchItemName = null;
        int livejavaLangObjectNullViewVISIBLEViewGONE = 0;
        java.lang.String matchviewinfoLiveWording = null;

        // The match item name is read only when getNotAgainstMatchInfo returns non-null. Otherwise
        // it stays null and null is what reaches setText.
        if ((dirtyFlags & 0xcL) != 0) {

                if (matchviewinfo != null) {
                    // read matchViewInfo.getCompetitionDesc()
                    matchviewinfoCompetitionDesc = matchviewinfo.getCompetitionDesc();
                    // read matchViewInfo.getLiveWording()
                    matchviewinfoLiveWording = matchviewinfo.getLiveWording();
                    // read matchViewInfo.getNotAgainstMatchInfo()
                    matchviewinfoNotAgainst = matchviewinfo.getNotAgainstMatchInfo();
                }

                if (matchviewinfoNotAgainst != null) {
                    // read matchViewInfo.getNotAgainstMatchInfo().getMatchItemName()
                    matchviewinfoNotAgainstMatchItemName = matchviewinfoNotAgainst.getMatchItemName();
                }
        }
        // Example: isLive holding true gives VISIBLE, and false or a null isLive gives GONE.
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
        // The view writes follow all reads, and each group runs only if its own mask matched this
        // pass's snapshot.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.competitionTextView, matchviewinfoCompetitionDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.liveWordingView, matchviewinfoLiveWording);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.matchItemNameView, matchviewinfoNotAgainstMatchItemName);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.tencent.qqlivetv.arch.util.ViewHelper.setVisibility(this.liveIndicatorView, livejavaLangObjectNullViewVISIBLEViewGONE);
        }
    }
}
