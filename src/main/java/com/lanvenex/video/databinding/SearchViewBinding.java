/*
 * Drives the visibility of a search screen's views from six observables on a SearchViewModel.
 * setViewModel() and invalidateAll() set high dirty bits, and each observable change sets its own
 * low bit through onFieldChange(). executeBindings() then snapshots the bits, reads and
 * re-registers only the observables whose masks match, and sets visibility only on the views whose
 * masks match. Inside a pass, extra bits above 0xff record which way each condition went, and two
 * of them, 0x800 and 0x2000000, steer the rightImage rule. No view text or content is set here.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.search.SearchViewModel;
import com.tencent.qqlivetv.widget.HorizontalScrollGridView;
import com.tencent.qqlivetv.widget.NinePatchTextButton;
import com.tencent.qqlivetv.uikit.widget.TVLoadingView;
import com.tencent.qqlivetv.widget.VerticalRowView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;

public class SearchViewBinding extends ViewDataBinding {

	@Nullable
	private static final IncludedLayouts sIncludes = null;

	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	@NonNull
	public final ImageView searchIcon;

	/**
	 * Null until setViewModel() is called; while it is null every observable reads as false or 0
	 * and each registration slot is cleared.
	 */
	@Nullable
	private SearchViewModel viewModel;

	/**
	 * Starts as -1, with every bit set, until invalidateAll() narrows it to 0x80 at the end of the
	 * constructor.
	 */
	private long mDirtyFlags = -1;

	@NonNull
	private final AutoConstraintLayout rootLayout;

	@NonNull
	public final NinePatchTextButton searchButton;

	@NonNull
	public final TextView searchTitle;

	@NonNull
	public final ImageView searchBackground;

	@NonNull
	public final TextView searchSubtitle;

	@NonNull
	public final HorizontalScrollGridView resultScrollGrid;

	@NonNull
	public final ImageView leftImage;

	@NonNull
	public final ImageView rightImage;

	@NonNull
	public final VerticalRowView resultRowView;

	@NonNull
	public final TVLoadingView loadingView;

	@NonNull
	public final HorizontalGridView resultGrid;

	@NonNull
	public final TextView hintText;

	@NonNull
	public final Space searchSpace;

	@NonNull
	public final TextView countText;

	@NonNull
	public final TextView moreText;

	static {
		// search_space is the only view found by id. Slots 0 to 14 are reached as the root or by
		// binding tags, which the constructor clears with setTag(null).
		sViewsWithIds.put(R.id.search_space, 15);
	}

	public SearchViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// The 6 is the number of observable slots, 0 to 5, that updateRegistration() and
		// onFieldChange() use.
		super(bindingComponent, root, 6);
		final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
		this.searchIcon = (ImageView)bindings[7];
		this.searchIcon.setTag(null);
		this.rootLayout = (AutoConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.searchButton = (NinePatchTextButton)bindings[14];
		this.searchButton.setTag(null);
		this.searchTitle = (TextView)bindings[11];
		this.searchTitle.setTag(null);
		this.searchBackground = (ImageView)bindings[10];
		this.searchBackground.setTag(null);
		this.searchSubtitle = (TextView)bindings[12];
		this.searchSubtitle.setTag(null);
		this.resultScrollGrid = (HorizontalScrollGridView)bindings[13];
		this.resultScrollGrid.setTag(null);
		this.leftImage = (ImageView)bindings[3];
		this.leftImage.setTag(null);
		this.rightImage = (ImageView)bindings[6];
		this.rightImage.setTag(null);
		this.resultRowView = (VerticalRowView)bindings[2];
		this.resultRowView.setTag(null);
		this.loadingView = (TVLoadingView)bindings[5];
		this.loadingView.setTag(null);
		this.resultGrid = (HorizontalGridView)bindings[4];
		this.resultGrid.setTag(null);
		this.hintText = (TextView)bindings[1];
		this.hintText.setTag(null);
		this.searchSpace = (Space)bindings[15];
		this.countText = (TextView)bindings[9];
		this.countText.setTag(null);
		this.moreText = (TextView)bindings[8];
		this.moreText.setTag(null);
		setRootTag(root);
		// At construction viewModel is still null, so this first pass treats every observable as
		// false or 0: hintText becomes VISIBLE, leftImage INVISIBLE, loadingView, searchButton and
		// rightImage GONE.
		invalidateAll();
	}

	/**
	 * 0x80 is part of every mask that executeBindings() tests (0xc1, 0xc2, 0xc5, 0xc8, 0xd0, 0xe0), so the next
	 * pass sets every view.
	 */
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x80L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Only BR.viewModel is accepted; any other id returns false and leaves the model
		// unchanged.
		if (BR.viewModel == variableId) {
			setViewModel((SearchViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(@Nullable SearchViewModel ViewModel) {
		this.viewModel = ViewModel;
		synchronized(this) {
			// 0x40 is in every mask, so a new view model, or null, makes executeBindings() read all six
			// observables again and move each registration to them.
			mDirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(BR.viewModel);
		// Listeners hear about the variable change before the pass is scheduled.
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Case numbers match the updateRegistration slots in executeBindings(): 0 isLoadMoreVisible, 1
		// isResultShown, 2 searchMode, 3 isChildLimitShown, 4 isResultLoading, 5 resultStatus.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelFlagA((ObservableBoolean) object, fieldId);
			case 1 :
				return onChangeViewModelFlagB((ObservableBoolean) object, fieldId);
			case 2 :
				return onChangeViewModelCountA((ObservableInt) object, fieldId);
			case 3 :
				return onChangeViewModelFlagC((ObservableBoolean) object, fieldId);
			case 4 :
				return onChangeViewModelFlagD((ObservableBoolean) object, fieldId);
			case 5 :
				return onChangeViewModelCountB((ObservableInt) object, fieldId);
		}
		// An unknown slot changes no bit and returns false, so no rebind is requested.
		return false;
	}

	/**
	 * Each of the six handlers follows this pattern. A change reported for the whole observable
	 * (BR._all, which ObservableBoolean and ObservableInt use on set()) ORs in its slot's bit,
	 * from 0x1 for slot 0 up to 0x20 for slot 5. It then returns true so the binding schedules a
	 * rebind; any other fieldId is ignored.
	 */
	private boolean onChangeViewModelFlagA(ObservableBoolean ViewModelFlagA, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelFlagB(ObservableBoolean ViewModelFlagB, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelCountA(ObservableInt ViewModelCountA, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelFlagC(ObservableBoolean ViewModelFlagC, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelFlagD(ObservableBoolean ViewModelFlagD, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelCountB(ObservableInt ViewModelCountB, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// Low bits: 0x1 to 0x20 are the six observables in slot order, 0x40 is a new view model
		// and 0x80 a full invalidate. Each view group has a mask of 0xc0 plus the bits it depends
		// on, for example 0xd0 for the loading view. A change to isResultLoading alone (0x10)
		// therefore recomputes and sets only loadingView.
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// Taken and cleared under the lock, so a change that lands during this pass sets fresh
			// bits and schedules another pass instead of being lost.
			mDirtyFlags = 0;
		}
		SearchViewModel viewModel = this.viewModel;
		int statusVisibility;
		int leftImageVisibility;
		ObservableBoolean viewModelIsLoadMoreVisible;
		int hintTextVisibility;
		int loadingViewVisibility;
		int resultShownVisibility;
		boolean viewModelSearchModeEquals2;
		int searchSubtitleVisibility;
		int resultListVisibility;
		int childLimitVisibility;
		boolean viewModelIsLoadMoreVisibleGet;

		// If none of the low eight bits is set, nothing is read and every apply test at the end
		// fails, so no view is touched.
		if ((dirtyFlags & 0xffL) != 0) {
			long loadMoreDirty = dirtyFlags & 0xc1L;
			if (loadMoreDirty != 0) {
				if (viewModel != null) {
					viewModelIsLoadMoreVisible = viewModel.isLoadMoreVisible;
				}
				else {
					viewModelIsLoadMoreVisible = null;
				}
				// Moves slot 0 to the current observable, or clears it when the value is null, so
				// later changes call onChangeViewModelFlagA().
				updateRegistration(0, viewModelIsLoadMoreVisible);
				if (viewModelIsLoadMoreVisible != null) {
					viewModelIsLoadMoreVisibleGet = viewModelIsLoadMoreVisible.get();
				}
				else {
					viewModelIsLoadMoreVisibleGet = false;
				}
				if (loadMoreDirty != 0) {
					if (viewModelIsLoadMoreVisibleGet) {
						// These branch bits exist only in the local copy and never reach
						// mDirtyFlags.
						dirtyFlags |= 0x200000L | 0x8000000L;
					}
					else {
						dirtyFlags |= 0x100000L | 0x4000000L;
					}
				}
				leftImageVisibility = viewModelIsLoadMoreVisibleGet ? View.VISIBLE : View.INVISIBLE;
				// leftImage and hintText swap: true gives leftImage VISIBLE and hintText
				// INVISIBLE, and false gives the reverse.
				hintTextVisibility = viewModelIsLoadMoreVisibleGet ? View.INVISIBLE : View.VISIBLE;
			}
			else {
				leftImageVisibility = 0;
				hintTextVisibility = 0;
				viewModelIsLoadMoreVisibleGet = false;
				viewModelIsLoadMoreVisible = null;
			}

			long resultShownDirty = dirtyFlags & 0xc2L;
			if (resultShownDirty != 0) {
				ObservableBoolean viewModelIsResultShown;
				if (viewModel != null) {
					viewModelIsResultShown = viewModel.isResultShown;
				}
				else {
					viewModelIsResultShown = null;
				}
				updateRegistration(1, viewModelIsResultShown);
				boolean viewModelIsResultShownGet;
				if (viewModelIsResultShown != null) {
					viewModelIsResultShownGet = viewModelIsResultShown.get();
				}
				else {
					viewModelIsResultShownGet = false;
				}
				if (resultShownDirty != 0) {
					dirtyFlags |= viewModelIsResultShownGet ? 0x8000L : 0x4000L;
				}
				// searchTitle and searchBackground share this value below: VISIBLE when
				// isResultShown is true, otherwise INVISIBLE, which keeps their layout space.
				resultShownVisibility = viewModelIsResultShownGet ? View.VISIBLE : View.INVISIBLE;
			}
			else {
				resultShownVisibility = 0;
			}

			// The mask includes 0x1 as well as 0x4 because rightImage, applied under this mask,
			// depends on both searchMode and isLoadMoreVisible.
			long searchModeDirty = dirtyFlags & 0xc5L;
			if (searchModeDirty != 0) {
				ObservableInt viewModelSearchMode;
				if (viewModel != null) {
					viewModelSearchMode = viewModel.searchMode;
				}
				else {
					viewModelSearchMode = null;
				}
				updateRegistration(2, viewModelSearchMode);
				// A null observable counts as 0, so only a stored value of exactly 2 makes this
				// true.
				viewModelSearchModeEquals2 = (viewModelSearchMode != null ? viewModelSearchMode.get() : 0) == 2;
				if (searchModeDirty != 0) {
					if (viewModelSearchModeEquals2) {
						// 0x800 is tested after this block to decide whether isLoadMoreVisible has
						// to be read for rightImage.
						dirtyFlags |= 0x800L;
					}
					else {
						dirtyFlags |= 0x400L;
					}
				}
			}
			else {
				viewModelSearchModeEquals2 = false;
			}

			long childLimitDirty = dirtyFlags & 0xc8L;
			if (childLimitDirty != 0) {
				ObservableBoolean viewModelIsChildLimitShown;
				if (viewModel != null) {
					viewModelIsChildLimitShown = viewModel.isChildLimitShown;
				}
				else {
					viewModelIsChildLimitShown = null;
				}
				updateRegistration(3, viewModelIsChildLimitShown);
				boolean viewModelIsChildLimitShownGet;
				if (viewModelIsChildLimitShown != null) {
					viewModelIsChildLimitShownGet = viewModelIsChildLimitShown.get();
				}
				else {
					viewModelIsChildLimitShownGet = false;
				}
				if (childLimitDirty != 0) {
					dirtyFlags |= viewModelIsChildLimitShownGet
							? (0x200L | 0x2000L | 0x20000000L)
							: (0x100L | 0x1000L | 0x10000000L);
				}
				// With isChildLimitShown true, resultRowView and resultGrid become INVISIBLE while
				// searchButton, resultScrollGrid and searchSubtitle become VISIBLE. With false,
				// the lists are VISIBLE, searchButton and resultScrollGrid are GONE and take no
				// space, and searchSubtitle is INVISIBLE.
				resultListVisibility = viewModelIsChildLimitShownGet ? View.INVISIBLE : View.VISIBLE;
				childLimitVisibility = viewModelIsChildLimitShownGet ? View.VISIBLE : View.GONE;
				searchSubtitleVisibility = viewModelIsChildLimitShownGet ? View.VISIBLE : View.INVISIBLE;
			}
			else {
				searchSubtitleVisibility = 0;
				resultListVisibility = 0;
				childLimitVisibility = 0;
			}

			long resultLoadingDirty = dirtyFlags & 0xd0L;
			if (resultLoadingDirty != 0) {
				ObservableBoolean viewModelIsResultLoading;
				if (viewModel != null) {
					viewModelIsResultLoading = viewModel.isResultLoading;
				}
				else {
					viewModelIsResultLoading = null;
				}
				updateRegistration(4, viewModelIsResultLoading);
				boolean viewModelIsResultLoadingGet;
				if (viewModelIsResultLoading != null) {
					viewModelIsResultLoadingGet = viewModelIsResultLoading.get();
				}
				else {
					viewModelIsResultLoadingGet = false;
				}
				// loadingView is removed from layout (GONE) rather than hidden when
				// isResultLoading is false.
				loadingViewVisibility = viewModelIsResultLoadingGet ? View.VISIBLE : View.GONE;
				if (resultLoadingDirty != 0) {
					dirtyFlags |= viewModelIsResultLoadingGet ? 0x800000L : 0x400000L;
				}
			}
			else {
				loadingViewVisibility = 0;
			}

			long resultStatusDirty = dirtyFlags & 0xe0L;
			if (resultStatusDirty != 0) {
				ObservableInt viewModelResultStatus;
				if (viewModel != null) {
					viewModelResultStatus = viewModel.resultStatus;
				}
				else {
					viewModelResultStatus = null;
				}
				updateRegistration(5, viewModelResultStatus);
				// Null counts as 0, so searchIcon, countText and moreText show only when
				// resultStatus holds 2 and are INVISIBLE otherwise.
				boolean viewModelResultStatusEquals2 = (viewModelResultStatus != null ? viewModelResultStatus.get() : 0) == 2;
				if (resultStatusDirty != 0) {
					dirtyFlags |= viewModelResultStatusEquals2 ? 0x80000L : 0x40000L;
				}
				statusVisibility = viewModelResultStatusEquals2 ? View.VISIBLE : View.INVISIBLE;
			}
			else {
				statusVisibility = 0;
			}
		}
		else {
			// These defaults are not applied, because no apply test below can pass when the low
			// eight bits are all clear.
			statusVisibility = 0;
			leftImageVisibility = 0;
			viewModelIsLoadMoreVisible = null;
			hintTextVisibility = 0;
			loadingViewVisibility = 0;
			resultShownVisibility = 0;
			viewModelSearchModeEquals2 = false;
			searchSubtitleVisibility = 0;
			resultListVisibility = 0;
			childLimitVisibility = 0;
			viewModelIsLoadMoreVisibleGet = false;
		}

		// rightImage is shown only when searchMode is 2, isLoadMoreVisible is false and sortedByDate is not set
		int rightImageVisibility;
		boolean searchModeWithoutLoadMore;
		// searchMode is 2 here. isLoadMoreVisible is read again because a change to searchMode
		// alone (0x4) skips the first block and leaves it null; re-registering slot 0 keeps it
		// watched.
		if ((dirtyFlags & 0x800L) != 0) {
			if (viewModel != null) {
				viewModelIsLoadMoreVisible = viewModel.isLoadMoreVisible;
			}
			rightImageVisibility = 0;
			updateRegistration(0, viewModelIsLoadMoreVisible);
			if (viewModelIsLoadMoreVisible != null) {
				viewModelIsLoadMoreVisibleGet = viewModelIsLoadMoreVisible.get();
			}
			if ((dirtyFlags & 0xc1L) != 0) {
				if (viewModelIsLoadMoreVisibleGet) {
					dirtyFlags |= 0x200000L | 0x8000000L;
				}
				else {
					dirtyFlags |= 0x100000L | 0x4000000L;
				}
			}
			searchModeWithoutLoadMore = !viewModelIsLoadMoreVisibleGet;
		}
		else {
			rightImageVisibility = 0;
			searchModeWithoutLoadMore = false;
		}
		long searchModeDirty = dirtyFlags & 0xc5L;
		if (searchModeDirty != 0) {
			if (!viewModelSearchModeEquals2) {
				// Forces the combined flag off whenever searchMode is not 2, whatever
				// isLoadMoreVisible holds.
				searchModeWithoutLoadMore = false;
			}
			if (searchModeDirty != 0) {
				dirtyFlags |= searchModeWithoutLoadMore ? 0x2000000L : 0x1000000L;
			}
		}
		else {
			searchModeWithoutLoadMore = false;
		}
		boolean showRightImage;
		// A null view model counts as sortedByDate being false.
		if ((dirtyFlags & 0x2000000L) != 0 && (viewModel != null ? !viewModel.sortedByDate : true)) {
			showRightImage = true;
		}
		else {
			showRightImage = false;
		}
		long rightImageDirty = dirtyFlags & 0xc5L;
		if (rightImageDirty != 0) {
			if (!searchModeWithoutLoadMore) {
				showRightImage = false;
			}
			if (rightImageDirty != 0) {
				dirtyFlags |= showRightImage ? 0x20000L : 0x10000L;
			}
			// Worked case: searchMode 2, isLoadMoreVisible false, sortedByDate false. The pass
			// sets 0x800, finds searchModeWithoutLoadMore true, sets 0x2000000 and keeps
			// showRightImage true, so rightImage is VISIBLE. If isLoadMoreVisible is true instead,
			// rightImage ends GONE.
			rightImageVisibility = showRightImage ? View.VISIBLE : View.GONE;
		}

		if ((dirtyFlags & 0xe0L) != 0) {
				// These three views go through ViewHelper.setVisibility, while the views below
				// call View.setVisibility directly.
				com.tencent.qqlivetv.arch.util.ViewHelper.setVisibility(this.searchIcon, statusVisibility);
				com.tencent.qqlivetv.arch.util.ViewHelper.setVisibility(this.countText, statusVisibility);
				com.tencent.qqlivetv.arch.util.ViewHelper.setVisibility(this.moreText, statusVisibility);
		}
		if ((dirtyFlags & 0xc8L) != 0) {
				this.searchButton.setVisibility(childLimitVisibility);
				this.searchSubtitle.setVisibility(searchSubtitleVisibility);
				this.resultScrollGrid.setVisibility(childLimitVisibility);
				this.resultRowView.setVisibility(resultListVisibility);
				this.resultGrid.setVisibility(resultListVisibility);
		}
		if ((dirtyFlags & 0xc2L) != 0) {
				this.searchTitle.setVisibility(resultShownVisibility);
				this.searchBackground.setVisibility(resultShownVisibility);
		}
		if ((dirtyFlags & 0xc1L) != 0) {
				this.leftImage.setVisibility(leftImageVisibility);
				this.hintText.setVisibility(hintTextVisibility);
		}
		if ((dirtyFlags & 0xc5L) != 0) {
				this.rightImage.setVisibility(rightImageVisibility);
		}
		if ((dirtyFlags & 0xd0L) != 0) {
				this.loadingView.setVisibility(loadingViewVisibility);
		}
	}
}
