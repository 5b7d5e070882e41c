/*
 * Binds a PosterObservable to a poster detail layout: the title and subtitle texts, the main and
 * secondary texts from the poster info, up to three tag images, the next movie's title, and the
 * visibility of the root and the title include. Setters and change callbacks OR bits into
 * dirtyFlags. executeBindings() takes those bits and clears them under the lock, recomputes only
 * the values whose masks hit a set bit, pushes them to the views and then runs the two included
 * bindings. The bit 1024 set by invalidateAll() is in every mask, so it forces a full refresh. The
 * movie info reached through the observable is registered again on each refresh, so its own
 * changes come back as bits 2, 32 and 64.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TimeRestrictedFreeMovie.TRFMovieInfo;
import com.lanvenex.video.data.jce.TvVideoComm.OttTag;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.arch.binding.ImageBinder;
import com.tencent.qqlivetv.arch.observable.PosterObservable;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.arch.viewmodels.ViewSpace;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;

import java.util.ArrayList;

public class TimeRestrictedFreeMovieBinding extends ViewDataBinding {
    /**
     * Sized to the 25 binding slots, and the setIncludes calls below say which parent slot holds
     * each include.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(25);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 (the root) hosts the title include in slot 12, and slot 1 (contentLayout) hosts
        // the poster include in slot 13.
        sIncludes.setIncludes(0, new String[]{"view_title_draw"}, new int[]{12}, new int[]{R.layout.view_title_draw});
        sIncludes.setIncludes(1, new String[]{"view_poster_text_on_pic_draw"}, new int[]{13}, new int[]{R.layout.view_poster_text_on_pic_draw});
        // Slots 14 to 24 are found by view id, and slots 0 to 11 are the views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_top, 14);
        sViewsWithIds.put(R.id.description_guideline, 15);
        sViewsWithIds.put(R.id.subdescription_guideline_top, 16);
        sViewsWithIds.put(R.id.subdescription_guideline_bottom, 17);
        sViewsWithIds.put(R.id.tags_guideline, 18);
        sViewsWithIds.put(R.id.button_stub_1, 19);
        sViewsWithIds.put(R.id.button_stub_2, 20);
        sViewsWithIds.put(R.id.button_stub_3, 21);
        sViewsWithIds.put(R.id.next_poster_view_stub, 22);
        sViewsWithIds.put(R.id.before_text_view, 23);
        sViewsWithIds.put(R.id.before_free_movie_list, 24);
    }

    @NonNull
    public final HorizontalGridView beforeFreeMovieList;
    @NonNull
    public final TVTextView beforeTextView;
    @NonNull
    public final ViewSpace buttonStub1;
    @NonNull
    public final ViewSpace buttonStub2;
    @NonNull
    public final ViewSpace buttonStub3;
    @NonNull
    public final AutoConstraintLayout contentLayout;
    @NonNull
    public final View descriptionGuideline;
    @NonNull
    public final TVTextView leftTextView;
    @NonNull
    public final TVTextView mainTextView;
    @NonNull
    public final ViewSpace nextPosterViewStub;
    @NonNull
    public final TVTextView nextMovieText;
    @Nullable
    public final PosterTextOnPicBinding posterTextOnPic;
    @NonNull
    public final NetworkImageView tagImageOne;
    @NonNull
    public final NetworkImageView tagImageThree;
    @NonNull
    public final NetworkImageView tagImageTwo;
    @NonNull
    public final TVTextView secondaryText;
    @NonNull
    public final TVTextView subSecondaryText;
    @NonNull
    public final View subdescriptionGuidelineBottom;
    @NonNull
    public final View subdescriptionGuidelineTop;
    @NonNull
    public final View tagsGuideline;
    @NonNull
    public final TVTextView tagsTextView;
    @NonNull
    public final TVTextView thirdaryText;
    @Nullable
    public final TitleViewBinding titleDraw;
    @NonNull
    private final AutoConstraintLayout rootLayout;
    @Nullable
    private android.databinding.ObservableArrayMap lifecycleOwner;
    @Nullable
    private PosterObservable observable;
    @NonNull
    public final Guideline guidelineTop;
    /**
     * Starts with every bit set, but the constructor's invalidateAll() replaces it with 1024.
     */
    private long dirtyFlags = -1;

    public TimeRestrictedFreeMovieBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 matches local field ids 0 to 4, which onFieldChange(int, Object, int) handles.
        super(bindingComponent, root, 5);
        // Each cast below must match the view type at that slot in the layout, or construction
        // fails with ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.beforeFreeMovieList = (HorizontalGridView) bindings[24];
        this.beforeTextView = (TVTextView) bindings[23];
        this.buttonStub1 = (ViewSpace) bindings[19];
        this.buttonStub2 = (ViewSpace) bindings[20];
        this.buttonStub3 = (ViewSpace) bindings[21];
        this.posterTextOnPic = (PosterTextOnPicBinding) bindings[13];
        // Links the include to this binding, and its bindings are then run by executeBindingsOn()
        // at the end of executeBindings().
        setContainedBinding(this.posterTextOnPic);
        this.contentLayout = (AutoConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.descriptionGuideline = (View) bindings[15];
        this.tagsTextView = (TVTextView) bindings[7];
        this.tagsTextView.setTag(null);
        this.leftTextView = (TVTextView) bindings[2];
        this.leftTextView.setTag(null);
        this.guidelineTop = (Guideline) bindings[14];
        this.mainTextView = (TVTextView) bindings[3];
        this.mainTextView.setTag(null);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextPosterViewStub = (ViewSpace) bindings[22];
        this.nextMovieText = (TVTextView) bindings[11];
        this.nextMovieText.setTag(null);
        this.tagImageOne = (NetworkImageView) bindings[4];
        this.tagImageOne.setTag(null);
        this.tagImageTwo = (NetworkImageView) bindings[5];
        this.tagImageTwo.setTag(null);
        this.tagImageThree = (NetworkImageView) bindings[6];
        this.tagImageThree.setTag(null);
        this.secondaryText = (TVTextView) bindings[8];
        this.secondaryText.setTag(null);
        this.subSecondaryText = (TVTextView) bindings[10];
        this.subSecondaryText.setTag(null);
        this.subdescriptionGuidelineBottom = (View) bindings[17];
        this.subdescriptionGuidelineTop = (View) bindings[16];
        this.tagsGuideline = (View) bindings[18];
        this.thirdaryText = (TVTextView) bindings[9];
        this.thirdaryText.setTag(null);
        this.titleDraw = (TitleViewBinding) bindings[12];
        setContainedBinding(this.titleDraw);
        setRootTag(root);
        // Runs last, after every field is assigned, because invalidateAll() calls into both
        // includes.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1024 (0x400) is part of every mask tested in executeBindings(), so this forces every view to
            // refresh. Both includes are marked dirty as well.
            this.dirtyFlags = 1024;
        }
        this.titleDraw.invalidateAll();
        this.posterTextOnPic.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The includes are checked outside the lock, and pending work in either one counts as
        // pending for this binding.
        if (this.titleDraw.hasPendingBindings()) {
            return true;
        }
        if (this.posterTextOnPic.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 59 and 10 are the accepted variable ids, and any other id returns false and changes
        // nothing.
        if (59 == variableId) {
            setLifecycleOwner((android.databinding.ObservableArrayMap) variable);
        } else if (10 == variableId) {
            setObservable((PosterObservable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLifecycleOwner(@Nullable android.databinding.ObservableArrayMap lifecycleOwner) {
        // Stores the map without registering it or setting a dirty bit, so this call alone
        // requests no rebind.
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setObservable(@Nullable PosterObservable observable) {
        // Local field 2 now tracks the new observable, so its property changes arrive in
        // onChangeObservable().
        updateRegistration(2, observable);
        this.observable = observable;
        synchronized (this) {
            // Bit 4 is in every observable-derived mask in executeBindings(), so a new observable refreshes all
            // data views.
            this.dirtyFlags |= 4;
        }
        // Reports property 10, the same id that setVariable() maps to this setter, to listeners of
        // this binding.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the updateRegistration() slots, 1 for the movie info and 2 for the
        // observable, and each handler returns true only for a property it maps to a bit.
        switch (localFieldId) {
            case 0:
                return onChangeLifecycleOwner((android.databinding.ObservableArrayMap) object, fieldId);
            case 1:
                return onChangeMovieInfo((TRFMovieInfo) object, fieldId);
            case 2:
                return onChangeObservable((PosterObservable) object, fieldId);
            case 3:
                return onChangeTitleDraw((TitleViewBinding) object, fieldId);
            case 4:
                return onChangePosterTextOnPic((PosterTextOnPicBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLifecycleOwner(android.databinding.ObservableArrayMap lifecycleOwner, int fieldId) {
        // Bit 1 appears in no mask in executeBindings(), so it only keeps hasPendingBindings()
        // true.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeMovieInfo(TRFMovieInfo movieInfo, int fieldId) {
        // Property 9 maps to bit 32, which drives the root and title visibility (mask 0x426).
        // Property 48 maps to bit 64, which drives the next-movie text (mask 0x446). A
        // whole-object change sets bit 2, which is in both masks.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (fieldId != 48) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
    }

    private boolean onChangeObservable(PosterObservable observable, int fieldId) {
        // Property 65 sets bit 2, the same bit a whole movie-info change sets, so the movie info
        // is fetched and registered again. Properties 7, 43 and 12 feed the title (0x484), poster
        // info (0x504) and subtitle (0x604) masks.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 65) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        } else if (fieldId != 12) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
    }

    /**
     * No mask in executeBindings() tests bits 8 or 16. They only keep hasPendingBindings() true until the next executeBindings().
     */
    private boolean onChangeTitleDraw(TitleViewBinding titleDraw, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangePosterTextOnPic(PosterTextOnPicBinding posterTextOnPic, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and reset happen under the lock, so a change flagged while the rest of
            // this method runs stays in the field for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so that every lookup below uses the same observable.
        PosterObservable observable = this.observable;
        SpannableString leftText;
        String nextTitle;
        String mainTextValue;
        ArrayList<OttTag> ottTags;
        String secondaryTextValue;
        SpannableString tagsText;
        String subSecondaryTextValue;
        String thirdaryTextValue;
        int tagImageOneVisibility;
        int currentFreeMovieVisibility;
        int ottTagsSize;
        boolean hasSecondTag;
        boolean hasMoreThanThreeTags;
        boolean hasFirstTag;
        boolean hasThirdTag;
        int tagImageThreeVisibility;
        int tagImageTwoVisibility;
        // 0x7e6 is the union of every data mask below (bits 2, 4, 32, 64, 128, 256, 512 and 1024).
        // If none of them is set, all values keep their defaults and no view setter of this
        // binding runs.
        if ((dirtyFlags & 0x7e6L) != 0L) {
            leftText = (dirtyFlags & 0x484L) != 0L && observable != null ? observable.getTitle() : null;
            if ((dirtyFlags & 0x466L) != 0L) {
                TRFMovieInfo movieInfo = observable != null ? observable.getMovieInfo() : null;
                // Registers the movie info just fetched as local field 1, so its later changes
                // reach onChangeMovieInfo().
                updateRegistration(1, movieInfo);
                if ((dirtyFlags & 0x426L) != 0L) {
                    boolean hasCurrentFreeMovie = movieInfo != null && movieInfo.getCurrentFreeMovie() != null;
                    // 0 and 8 are View.VISIBLE and View.GONE. For example, movie info with no
                    // current free movie hides both the root and the title include.
                    currentFreeMovieVisibility = hasCurrentFreeMovie ? 0 : 8;
                    // These bits change only the local copy, because the field was already cleared
                    // above.
                    dirtyFlags = hasCurrentFreeMovie ? dirtyFlags | 0x4000L : dirtyFlags | 0x2000L;
                } else {
                    // A placeholder: the visibility is applied only under mask 0x426, which is not
                    // set when this branch runs.
                    currentFreeMovieVisibility = 0;
                }
                nextTitle = (dirtyFlags & 0x446L) != 0L && movieInfo != null ? movieInfo.getNextTitle() : null;
            } else {
                nextTitle = null;
                currentFreeMovieVisibility = 0;
            }
            if ((dirtyFlags & 0x504L) != 0L) {
                // Only the poster info (mask 0x504) feeds the four texts and the tag list, and a
                // null poster info blanks the texts and counts zero tags.
                PosterViewInfo posterViewInfo = observable != null ? observable.getPosterInfo() : null;
                if (posterViewInfo != null) {
                    ottTags = posterViewInfo.getOttTags();
                    secondaryTextValue = posterViewInfo.getSecondaryText();
                    subSecondaryTextValue = posterViewInfo.getSubSecondaryText();
                    thirdaryTextValue = posterViewInfo.getThirdaryText();
                    mainTextValue = posterViewInfo.getMainText();
                } else {
                    mainTextValue = null;
                    ottTags = null;
                    secondaryTextValue = null;
                    subSecondaryTextValue = null;
                    thirdaryTextValue = null;
                }
                // Each flag compares the count with a tag position. For example, 2 tags make the
                // first and second flags true and the third and more-than-three flags false.
                ottTagsSize = ottTags != null ? ottTags.size() : 0;
                hasSecondTag = ottTagsSize > 1;
                hasMoreThanThreeTags = ottTagsSize > 3;
                hasFirstTag = ottTagsSize > 0;
                hasThirdTag = ottTagsSize > 2;
                // Local bits above 0x400 record which tag lookups are needed below.
                if (hasSecondTag) {
                    // Of these bits, later steps read 0x40000, 0x1000000 and 0x4000000, which
                    // request the first, second and third tag lookups. Each is set only when the
                    // list is long enough for that index.
                    dirtyFlags = dirtyFlags | 0x400000L | 0x1000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200000L | 0x800000L;
                }
                if (hasMoreThanThreeTags) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
                if (hasFirstTag) {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x40000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800L | 0x20000L;
                }
                if (hasThirdTag) {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x4000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x2000000L;
                }
                tagImageTwoVisibility = hasSecondTag ? 0 : 8;
                tagImageThreeVisibility = hasThirdTag ? 0 : 8;
                tagImageOneVisibility = hasFirstTag ? 0 : 8;
            } else {
                // These placeholders are never applied, because every poster-derived setter below
                // is gated by the same 0x504 mask.
                mainTextValue = null;
                ottTags = null;
                secondaryTextValue = null;
                subSecondaryTextValue = null;
                thirdaryTextValue = null;
                ottTagsSize = 0;
                hasSecondTag = false;
                tagImageOneVisibility = 0;
                tagImageThreeVisibility = 0;
                tagImageTwoVisibility = 0;
                hasMoreThanThreeTags = false;
                hasFirstTag = false;
                hasThirdTag = false;
            }
            // The subtitle is read only under mask 0x604, and a null observable sets the tags text
            // to null.
            tagsText = (dirtyFlags & 0x604L) != 0L && observable != null ? observable.getSubtitle() : null;
        } else {
            leftText = null;
            nextTitle = null;
            mainTextValue = null;
            ottTags = null;
            secondaryTextValue = null;
            tagsText = null;
            subSecondaryTextValue = null;
            thirdaryTextValue = null;
            tagImageOneVisibility = 0;
            currentFreeMovieVisibility = 0;
            ottTagsSize = 0;
            hasSecondTag = false;
            hasMoreThanThreeTags = false;
            hasFirstTag = false;
            hasThirdTag = false;
            tagImageThreeVisibility = 0;
            tagImageTwoVisibility = 0;
        }
        String secondTagUrl;
        // The 0x1000000 bit was set above only when the list has at least two tags, so index 1
        // exists whenever this lookup runs.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            OttTag tag = ottTags != null ? getFromList(ottTags, 1) : null;
            secondTagUrl = tag != null ? tag.getPicUrl() : null;
        } else {
            secondTagUrl = null;
        }
        // posterFlags is nonzero when the poster info was read above. For example, five tags give
        // a left margin of 3 * 80 = 240, two tags give 160 and no tags give 0.
        long posterFlags = dirtyFlags & 0x504L;
        // At most three tag images sit before the tags text, 80 each.
        int tagsLeftMargin = posterFlags != 0L ? (hasMoreThanThreeTags ? 3 : ottTagsSize) * 80 : 0;
        String firstTagUrl;
        // Bit 0x40000 means there is at least one tag, so index 0 is present.
        if ((dirtyFlags & 0x40000L) != 0L) {
            OttTag tag = ottTags != null ? getFromList(ottTags, 0) : null;
            firstTagUrl = tag != null ? tag.getPicUrl() : null;
        } else {
            firstTagUrl = null;
        }
        String thirdTagUrl;
        if ((dirtyFlags & 0x4000000L) != 0L) {
            OttTag tag = ottTags != null ? getFromList(ottTags, 2) : null;
            thirdTagUrl = tag != null ? tag.getPicUrl() : null;
        } else {
            thirdTagUrl = null;
        }
        // Repeats the count checks so that a position without a tag binds a null URL. When
        // posterFlags is 0 all three URLs are null, and none of them is applied.
        if (posterFlags != 0L) {
            if (!hasFirstTag) {
                firstTagUrl = null;
            }
            if (!hasSecondTag) {
                secondTagUrl = null;
            }
            if (!hasThirdTag) {
                thirdTagUrl = null;
            }
        } else {
            thirdTagUrl = null;
            firstTagUrl = null;
            secondTagUrl = null;
        }
        if (posterFlags != 0L) {
            // The margin, the texts and each tag's visibility and image are refreshed together
            // whenever the poster info changed. A list that shrinks from three tags to one
            // therefore hides the second and third images and clears their URLs.
            ViewHelper.setLeftMargin(this.tagsTextView, tagsLeftMargin);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mainTextView, mainTextValue);
            this.tagImageOne.setVisibility(tagImageOneVisibility);
            ImageBinder.bindImageUrl(this.tagImageOne, firstTagUrl);
            this.tagImageTwo.setVisibility(tagImageTwoVisibility);
            ImageBinder.bindImageUrl(this.tagImageTwo, secondTagUrl);
            this.tagImageThree.setVisibility(tagImageThreeVisibility);
            ImageBinder.bindImageUrl(this.tagImageThree, thirdTagUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, secondaryTextValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subSecondaryText, subSecondaryTextValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.thirdaryText, thirdaryTextValue);
        }
        if ((dirtyFlags & 0x604L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tagsTextView, tagsText);
        }
        if ((dirtyFlags & 0x484L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.leftTextView, leftText);
        }
        if ((dirtyFlags & 0x426L) != 0L) {
            // The root and the title include share one visibility, and both are shown only when
            // the movie info has a current free movie.
            this.rootLayout.setVisibility(currentFreeMovieVisibility);
            this.titleDraw.getRoot().setVisibility(currentFreeMovieVisibility);
        }
        if ((dirtyFlags & 0x446L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nextMovieText, nextTitle);
        }
        // The includes run after this binding's own views on every call, whichever bits were set.
        executeBindingsOn(this.titleDraw);
        executeBindingsOn(this.posterTextOnPic);
    }
}
