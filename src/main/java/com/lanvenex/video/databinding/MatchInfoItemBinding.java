/*
 * Binds a match item layout: three text views are filled from a MatchViewInfo, and a live tag
 * image is shown or hidden from an ObservableBoolean; the other views are only exposed as fields.
 * Each setter stores its value, sets a dirty bit and requests a rebind, and executeBindings later
 * takes and clears the bits under the lock and updates only the views those bits cover. The live
 * state is also observed, so flipping the boolean itself triggers a pass through onFieldChange.
 * Bits used: 0x1 lifecycle-owner change, 0x2 live state, 0x4 match info, 0x8 full invalidation.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.MatchViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.NotAgainstMatchInfo;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.TVImageViewWithTags;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class MatchInfoItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TVTextView competitionDescView;
    @NonNull
    public final TVTextView dateView;
    @NonNull
    public final ImageView defaultImage;
    @NonNull
    public final ImageView liveTagImage;
    @NonNull
    public final TVImageView leftTeamLogo;
    @NonNull
    public final TVImageView liveLogo;
    @NonNull
    public final TVTextView liveWordingView;
    @NonNull
    public final TVTextView matchNameView;
    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final ImageView statusBgImage;
    @NonNull
    public final TVImageViewWithTags tagImage;
    @NonNull
    public final ImageView timeBgImage;
    @NonNull
    public final TVTextView timeView;
    @Nullable
    private android.databinding.ObservableArrayMap lifecycleOwner;
    @Nullable
    private MatchViewInfo matchInfo;
    @Nullable
    private ObservableBoolean liveState;
    private long dirtyFlags;

    static {
        // Slots 1 to 4 are absent here; those are the views that executeBindings writes, and the
        // constructor clears their tags after mapBindings has found them.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.default_image_view, 5);
        sViewsWithIds.put(R.id.left_team_logo_image_view, 6);
        sViewsWithIds.put(R.id.status_bg_image_view, 7);
        sViewsWithIds.put(R.id.live_logo_image_view, 8);
        sViewsWithIds.put(R.id.time_bg_image_view, 9);
        sViewsWithIds.put(R.id.date_text_view, 10);
        sViewsWithIds.put(R.id.time_text_view, 11);
        sViewsWithIds.put(R.id.tag_image_view, 12);
    }

    public MatchInfoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves two observable slots, 0 for the lifecycle-owner map and 1 for the live state,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        this.dirtyFlags = -1;

        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);

        competitionDescView = (TVTextView) bindings[3];
        competitionDescView.setTag(null);

        dateView = (TVTextView) bindings[10];

        defaultImage = (ImageView) bindings[5];

        liveTagImage = (ImageView) bindings[1];
        liveTagImage.setTag(null);

        leftTeamLogo = (TVImageView) bindings[6];

        liveLogo = (TVImageView) bindings[8];

        liveWordingView = (TVTextView) bindings[2];
        liveWordingView.setTag(null);

        matchNameView = (TVTextView) bindings[4];
        matchNameView.setTag(null);

        rootLayout = (AutoConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        statusBgImage = (ImageView) bindings[7];

        tagImage = (TVImageViewWithTags) bindings[12];

        timeBgImage = (ImageView) bindings[9];

        timeView = (TVTextView) bindings[11];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both masks in executeBindings, 0xc and 0xa, include 0x8, so a full invalidation
            // rewrites the three texts and the live tag's visibility.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 59, 10 and 17 go to their setters; any other id returns false, telling the caller
        // this binding has no such variable. A value of the wrong type throws ClassCastException
        // at the cast.
        if (59 == variableId) {
            setLifecycleOwner((android.databinding.ObservableArrayMap) variable);
        } else if (10 == variableId) {
            setMatchInfo((MatchViewInfo) variable);
        } else if (17 == variableId) {
            setLiveState((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLifecycleOwner(@Nullable android.databinding.ObservableArrayMap LifecycleOwner) {
        // Stores the map without setting a dirty bit or requesting a rebind.
        this.lifecycleOwner = LifecycleOwner;
    }

    public void setMatchInfo(@Nullable MatchViewInfo matchInfo) {
        this.matchInfo = matchInfo;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // 10 is the id that setVariable routes to this setter; listeners on this binding are told
        // that variable changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setLiveState(@Nullable ObservableBoolean liveState) {
        // Moves the slot-1 listener from the previous ObservableBoolean to the new one, so later
        // set calls on it reach onChangeLiveState; passing null only drops the old listener.
        updateRegistration(1, liveState);
        this.liveState = liveState;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLifecycleOwner((android.databinding.ObservableArrayMap) object, fieldId);
            case 1:
                return onChangeLiveState((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLifecycleOwner(android.databinding.ObservableArrayMap LifecycleOwner, int fieldId) {
        // Only a change reported as BR._all sets the bit and returns true, which makes the base
        // class request a rebind; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLiveState(ObservableBoolean liveState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // A setter that runs during the pass sets a fresh bit after the reset and gets its own
            // later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        MatchViewInfo matchViewInfo = this.matchInfo;
        String competitionDesc = null;
        String liveWording = null;
        String itemName = null;
        // 0x4: match info changed, 0x8: full rebind
        if ((dirtyFlags & 0xcL) != 0) {
            // A null matchInfo leaves all three strings null, and the setText calls below then
            // blank those views; a null NotAgainstMatchInfo blanks only the match name.
            if (matchViewInfo != null) {
                competitionDesc = matchViewInfo.getCompetitionDesc();
                liveWording = matchViewInfo.getLiveWording();
                NotAgainstMatchInfo notAgainstMatchInfo = matchViewInfo.getNotAgainstMatchInfo();
                if (notAgainstMatchInfo != null) {
                    itemName = notAgainstMatchInfo.getMatchItemName();
                }
            }
        }

        ObservableBoolean liveState = this.liveState;
        boolean liveStateGet = false;
        final int liveTagImageViewVisibility;
        // 0x2: live state changed, 0x8: full rebind
        if ((dirtyFlags & 0xaL) != 0) {
            if (liveState != null) {
                // A null liveState reads as false, which hides the live tag.
                liveStateGet = liveState.get();
            }

            if ((dirtyFlags & 0xaL) != 0) {
                if (liveStateGet) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Example: setLiveState with a true value sets 0x2; 0x2 & 0xc is 0, so the texts are
            // left alone, while 0x2 & 0xa is nonzero, so the tag becomes VISIBLE. A later
            // set(false) on the same object arrives through onChangeLiveState and turns it GONE.
            liveTagImageViewVisibility = (liveStateGet) ? View.VISIBLE : View.GONE;
        } else {
            // This value is never applied, because the setVisibility call below sits behind the
            // same 0xa test.
            liveTagImageViewVisibility = 0;
        }

        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(competitionDescView, competitionDesc);

            TextViewBindingAdapter.setText(liveWordingView, liveWording);

            TextViewBindingAdapter.setText(matchNameView, itemName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewHelper.setVisibility(liveTagImage, liveTagImageViewVisibility);
        }
    }

}
