/*
 * Binds a star header whose views switch between alternate layouts, driven by isStarVisible,
 * isTitleVisible, isHighlighted and a DetailStarHeaderViewInfo whose title fills two text views.
 * Setters and the callbacks for observable slots 0, 1 and 2 OR bits into mDirtyFlags and request a
 * rebind. executeBindings() takes and clears those bits, then updates only the view groups whose
 * bits are set. The star flag shows the score, follow, vote and counter group and hides the
 * subtitle, and the title flag swaps the avatar for the icon. The poster and the marquee show only
 * when both the star flag and the highlight flag are true.
 */
package com.lanvenex.video.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.DetailStarHeaderViewInfo;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.shortvideo.SafeMarqueeTextView;
import com.tencent.qqlivetv.widget.CircleTVImageView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class StarHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only focusHolder is mapped by id, into slot 16. executeBindings() never writes to it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final CircleTVImageView avatarImage;

    @NonNull
    public final AutoConstraintLayout layoutStar;

    @NonNull
    public final AutoConstraintLayout layoutScore;

    @NonNull
    public final AutoConstraintLayout layoutFollow;

    @NonNull
    public final AutoConstraintLayout layoutVote;

    @NonNull
    private final AutoConstraintLayout rootLayout;

    @NonNull
    public final TVImageView posterImage;

    @NonNull
    public final TVImageView iconImage;

    @NonNull
    public final SafeMarqueeTextView titleMarquee;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvFansCount;

    @NonNull
    public final TextView tvFollowCount;

    @NonNull
    public final TextView tvPraiseCount;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final View divider;

    @Nullable
    private ObservableBoolean isTitleVisible;

    @NonNull
    public final View focusHolder;

    @Nullable
    private ObservableBoolean isStarVisible;

    @Nullable
    private ObservableBoolean isHighlighted;

    /**
     * viewInfo is not observed, so a change inside it shows only after setViewInfo is called again
     * or everything is invalidated.
     */
    @Nullable
    private DetailStarHeaderViewInfo viewInfo;

    /**
     * Bit map: 0x1 star flag, 0x2 title flag, 0x4 highlight flag, 0x8 viewInfo replaced, 0x10 full
     * rebind. Higher bits are only set on the local copy in executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.focus_holder, 16);
    }

    public StarHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three observable slots: 0 for the star flag, 1 for the title flag and 2 for
        // the highlight flag.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.avatarImage = (CircleTVImageView)bindings[1];
        this.avatarImage.setTag(null);
        this.layoutStar = (AutoConstraintLayout)bindings[13];
        this.layoutStar.setTag(null);
        this.layoutScore = (AutoConstraintLayout)bindings[10];
        this.layoutScore.setTag(null);
        this.layoutFollow = (AutoConstraintLayout)bindings[11];
        this.layoutFollow.setTag(null);
        this.layoutVote = (AutoConstraintLayout)bindings[12];
        this.layoutVote.setTag(null);
        this.focusHolder = (View)bindings[16];
        this.rootLayout = (AutoConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.posterImage = (TVImageView)bindings[14];
        this.posterImage.setTag(null);
        this.iconImage = (TVImageView)bindings[2];
        this.iconImage.setTag(null);
        this.titleMarquee = (SafeMarqueeTextView)bindings[15];
        this.titleMarquee.setTag(null);
        this.tvScore = (TextView)bindings[8];
        this.tvScore.setTag(null);
        this.tvFansCount = (TextView)bindings[9];
        this.tvFansCount.setTag(null);
        this.tvFollowCount = (TextView)bindings[5];
        this.tvFollowCount.setTag(null);
        this.tvPraiseCount = (TextView)bindings[6];
        this.tvPraiseCount.setTag(null);
        this.tvTitle = (TextView)bindings[4];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (TextView)bindings[3];
        this.tvSubtitle.setTag(null);
        this.divider = (View)bindings[7];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. Pending setter bits are replaced by 0x10, and
            // every top-level mask in executeBindings() includes 0x10, so nothing is skipped.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 29, 22, 10 and 58 go to the four setters, and unknown ids return false. A value of
        // the wrong type fails the cast.
        if (29 == variableId) {
            setStarVisible((ObservableBoolean)variable);
        } else if (22 == variableId) {
            setTitleVisible((ObservableBoolean)variable);
        } else if (10 == variableId) {
            setViewInfo((DetailStarHeaderViewInfo)variable);
        } else if (58 == variableId) {
            setHighlighted((ObservableBoolean)variable);
        } else {
            return false;
        }
        return true;
    }

    public void setStarVisible(@Nullable ObservableBoolean isStarVisible) {
        updateRegistration(0, isStarVisible);
        this.isStarVisible = isStarVisible;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        requestRebind();
    }

    public void setTitleVisible(@Nullable ObservableBoolean isTitleVisible) {
        updateRegistration(1, isTitleVisible);
        this.isTitleVisible = isTitleVisible;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    /**
     * Unlike the boolean setters, this one makes no updateRegistration call, because viewInfo is
     * read once per pass and is not watched.
     */
    public void setViewInfo(@Nullable DetailStarHeaderViewInfo viewInfo) {
        this.viewInfo = viewInfo;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    public void setHighlighted(@Nullable ObservableBoolean isHighlighted) {
        updateRegistration(2, isHighlighted);
        this.isHighlighted = isHighlighted;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot raises its own bit and returns true to ask for a rebind. Only BR._all
        // notifications count, and every other field id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeStarVisible((ObservableBoolean)object, fieldId);
            case 1:
                return onChangeTitleVisible((ObservableBoolean)object, fieldId);
            case 2:
                return onChangeHighlighted((ObservableBoolean)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStarVisible(ObservableBoolean isStarVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTitleVisible(ObservableBoolean isTitleVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeHighlighted(ObservableBoolean isHighlighted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are swapped for 0 under the lock, so a setter racing with this pass leaves its
        // bit for the next pass rather than losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each field is copied to a local, so it is read once and every branch below sees the same
        // object.
        ObservableBoolean isStarVisible = this.isStarVisible;
        ObservableBoolean isTitleVisible = this.isTitleVisible;
        DetailStarHeaderViewInfo viewInfo = this.viewInfo;
        ObservableBoolean isHighlighted = this.isHighlighted;
        String title = null;
        boolean starVisible = false;
        int avatarVisibility = 0;
        boolean titleVisible = false;
        boolean highlighted = false;
        int iconVisibility = 0;
        int posterVisibility = 0;
        int subtitleVisibility = 0;
        int starVisibility = 0;
        // Mask 0x15 covers star, highlight or everything. A highlight change alone still re-reads
        // starVisible, because highlight depends on it.
        if ((0x15L & dirtyFlags) != 0L) {
            if (isStarVisible != null) {
                starVisible = isStarVisible.get();
            }
            if ((0x11L & dirtyFlags) != 0L) {
                // A null isStarVisible reads as false. The star layouts and counters then go GONE
                // and tvSubtitle goes VISIBLE, since starVisibility and subtitleVisibility are always
                // opposite.
                if (starVisible) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((0x15L & dirtyFlags) != 0L) {
                if (starVisible) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((0x11L & dirtyFlags) != 0L) {
                if (starVisible) {
                    starVisibility = View.VISIBLE;
                } else {
                    starVisibility = View.GONE;
                }
                if (starVisible) {
                    subtitleVisibility = View.GONE;
                } else {
                    subtitleVisibility = View.VISIBLE;
                }
            }
        }
        if ((0x12L & dirtyFlags) != 0L &&
                isTitleVisible != null) {
            titleVisible = isTitleVisible.get();
        }
        // A null isTitleVisible reads as false, so the avatar shows and the icon is GONE. True
        // swaps them, and the two are never visible together.
        if ((0x12L & dirtyFlags) != 0L) {
            if (titleVisible) {
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x8000L;
            }
            if (titleVisible) {
                avatarVisibility = View.GONE;
            } else {
                avatarVisibility = View.VISIBLE;
            }
            if (titleVisible) {
                iconVisibility = View.VISIBLE;
            } else {
                iconVisibility = View.GONE;
            }
        }
        // With a null viewInfo, title stays null and both title views get null text.
        if ((0x18L & dirtyFlags) != 0L &&
                viewInfo != null) {
                title = viewInfo.getTitle();
        }
        // the highlight state is only read while the star part is shown (bit 0x1000)
        if ((0x1000L & dirtyFlags) != 0L &&
                isHighlighted != null) {
            highlighted = isHighlighted.get();
        }
        if ((0x15L & dirtyFlags) != 0L) {
            // Example: star false with highlight true. Bit 0x800 was chosen, isHighlighted was
            // never read and highlighted stays false, so the poster and the marquee go GONE.
            if (!starVisible) {
                highlighted = false;
            }
            if (highlighted) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
            // posterVisibility starts at 0, which is View.VISIBLE. For example, star true and
            // highlight true leave posterVisibility at 0 and both views show.
            if (!highlighted) {
                posterVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            this.avatarImage.setVisibility(avatarVisibility);
            this.iconImage.setVisibility(iconVisibility);
        }
        // Ten views follow starVisibility while tvSubtitle takes the opposite value, so toggling
        // the star flag swaps the subtitle for the stats group.
        if ((dirtyFlags & 0x11L) != 0L) {
            this.layoutStar.setVisibility(starVisibility);
            this.layoutScore.setVisibility(starVisibility);
            this.layoutFollow.setVisibility(starVisibility);
            this.layoutVote.setVisibility(starVisibility);
            this.tvScore.setVisibility(starVisibility);
            this.tvFansCount.setVisibility(starVisibility);
            this.tvFollowCount.setVisibility(starVisibility);
            this.tvPraiseCount.setVisibility(starVisibility);
            this.tvTitle.setVisibility(starVisibility);
            this.tvSubtitle.setVisibility(subtitleVisibility);
            this.divider.setVisibility(starVisibility);
        }
        // This block also runs on a highlight-only change, because 0x15 includes 0x4.
        if ((dirtyFlags & 0x15L) != 0L) {
            this.posterImage.setVisibility(posterVisibility);
            this.titleMarquee.setVisibility(posterVisibility);
        }
        // Both title views get the same text. Since tvTitle and tvSubtitle have opposite
        // visibility, only one of them shows it at a time.
        if ((dirtyFlags & 0x18L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, title);
        }
    }
}
