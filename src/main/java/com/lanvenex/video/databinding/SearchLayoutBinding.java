/*
 * Drives the visibility of four panels from four ObservableBoolean fields of a SearchViewModel.
 * setViewModel marks bit 16, each observed boolean marks its own bit (1 to 8) through observable
 * slots 0 to 3, and invalidateAll marks bit 32. executeBindings takes and clears the flags and
 * registers each affected boolean again. It then sets the matching panel to 0 (View.VISIBLE) when
 * the boolean is true, or to 4 (View.INVISIBLE) when it is false or absent. isNoResultShown drives
 * firstPanel, isHintShown secondPanel, isSmartBoxShown thirdPanel and isKeywordEmpty fourthPanel.
 */
package com.lanvenex.video.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.tencent.qqlivetv.search.SearchViewModel;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;
import com.tencent.qqlivetv.widget.autolayout.AutoFrameLayout;

public class SearchLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final AutoConstraintLayout fourthPanel;
    @NonNull
    public final AutoConstraintLayout firstPanel;
    @NonNull
    public final AutoConstraintLayout secondPanel;
    @NonNull
    public final AutoConstraintLayout thirdPanel;
    private long mDirtyFlags = -1;
    /**
     * Root of the layout; it is bound so its tag can be cleared, but executeBindings never updates
     * it.
     */
    @NonNull
    private final AutoFrameLayout rootFrame;
    @Nullable
    private SearchViewModel viewModel;

    public SearchLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable slots, one per watched boolean; with no id map, all five views are found
        // by tag.
        super(bindingComponent, root, 4);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootFrame = (AutoFrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.firstPanel = (AutoConstraintLayout) bindings[1];
        this.firstPanel.setTag(null);
        this.secondPanel = (AutoConstraintLayout) bindings[2];
        this.secondPanel.setTag(null);
        this.thirdPanel = (AutoConstraintLayout) bindings[3];
        this.thirdPanel.setTag(null);
        this.fourthPanel = (AutoConstraintLayout) bindings[4];
        this.fourthPanel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is in each panel mask (49, 50, 52 and 56), so a full refresh recomputes all
            // four panels. The constructor calls this, replacing the initial -1.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 16 is also in all four panel masks, so replacing the view model re-reads every
            // boolean and moves each listener onto the new object's fields.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot order follows the updateRegistration calls, not panel order: slot 0 is
        // isKeywordEmpty (fourthPanel), 1 isHintShown (secondPanel), 2 isNoResultShown
        // (firstPanel) and 3 isSmartBoxShown (thirdPanel).
        switch (localFieldId) {
            case 0:
                return onChangeFirstVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSecondVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeThirdVisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeFourthVisible((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeFirstVisible(ObservableBoolean FirstVisible, int fieldId) {
        // Only whole-object changes (BR._all) mark a panel dirty. This handler and the three below
        // each mark one bit, 1, 2, 4 or 8, matching their slot.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeSecondVisible(ObservableBoolean SecondVisible, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeThirdVisible(ObservableBoolean ThirdVisible, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeFourthVisible(ObservableBoolean FourthVisible, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        int firstPanelVIEWINVISIBLE = 0;
        int secondPanelVIEWINVISIBLE = 0;
        int thirdPanelVIEWINVISIBLE = 0;
        int fourthPanelVIEWINVISIBLE = 0;
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a setter or callback that runs afterwards marks new
        // bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SearchViewModel ViewModel = this.viewModel;
        // Mask 63 is the union of all six bits, so the block is skipped only when nothing is
        // dirty.
        if ((63 & dirtyFlags) != 0) {
            // Mask 49 is bits 32, 16 and 1. A null view model or field counts as false, which sets
            // fourthPanel to 4 (INVISIBLE); true keeps the default 0 (VISIBLE).
            if ((49 & dirtyFlags) != 0) {
                ObservableBoolean isKeywordEmptyViewModel;
                if (ViewModel != null) {
                    isKeywordEmptyViewModel = ViewModel.isKeywordEmpty;
                } else {
                    isKeywordEmptyViewModel = null;
                }
                updateRegistration(0, isKeywordEmptyViewModel);
                boolean isKeywordEmptyViewModelB;
                if (isKeywordEmptyViewModel != null) {
                    isKeywordEmptyViewModelB = isKeywordEmptyViewModel.get();
                } else {
                    isKeywordEmptyViewModelB = false;
                }
                if ((49 & dirtyFlags) != 0) {
                    if (isKeywordEmptyViewModelB) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
                if (!isKeywordEmptyViewModelB) {
                    fourthPanelVIEWINVISIBLE = 4;
                }
            }
            // Mask 50 is bits 32, 16 and 2; isHintShown false hides secondPanel with 4.
            if ((50 & dirtyFlags) != 0) {
                ObservableBoolean isHintShownViewModel;
                if (ViewModel != null) {
                    isHintShownViewModel = ViewModel.isHintShown;
                } else {
                    isHintShownViewModel = null;
                }
                updateRegistration(1, isHintShownViewModel);
                boolean isHintShownViewModelB;
                if (isHintShownViewModel != null) {
                    isHintShownViewModelB = isHintShownViewModel.get();
                } else {
                    isHintShownViewModelB = false;
                }
                if ((50 & dirtyFlags) != 0) {
                    if (isHintShownViewModelB) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
                if (!isHintShownViewModelB) {
                    secondPanelVIEWINVISIBLE = 4;
                }
            }
            // Mask 52 is bits 32, 16 and 4. For example, isNoResultShown true gives firstPanel 0,
            // while the other panels follow their own booleans.
            if ((52 & dirtyFlags) != 0) {
                ObservableBoolean isNoResultShownViewModel2;
                if (ViewModel != null) {
                    isNoResultShownViewModel2 = ViewModel.isNoResultShown;
                } else {
                    isNoResultShownViewModel2 = null;
                }
                updateRegistration(2, isNoResultShownViewModel2);
                boolean isNoResultShownViewModelB;
                if (isNoResultShownViewModel2 != null) {
                    isNoResultShownViewModelB = isNoResultShownViewModel2.get();
                } else {
                    isNoResultShownViewModelB = false;
                }
                if (isNoResultShownViewModelB) {
                    firstPanelVIEWINVISIBLE = 0;
                } else {
                    firstPanelVIEWINVISIBLE = 4;
                }
                if ((52 & dirtyFlags) != 0) {
                    if (isNoResultShownViewModelB) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
            }
            // Mask 56 is bits 32, 16 and 8, covering isSmartBoxShown and thirdPanel.
            if ((56 & dirtyFlags) != 0) {
                ObservableBoolean isSmartBoxShownViewModel;
                if (ViewModel != null) {
                    isSmartBoxShownViewModel = ViewModel.isSmartBoxShown;
                } else {
                    isSmartBoxShownViewModel = null;
                }
                updateRegistration(3, isSmartBoxShownViewModel);
                boolean isSmartBoxShownViewModelB;
                if (isSmartBoxShownViewModel != null) {
                    isSmartBoxShownViewModelB = isSmartBoxShownViewModel.get();
                } else {
                    isSmartBoxShownViewModelB = false;
                }
                if ((56 & dirtyFlags) != 0) {
                    if (isSmartBoxShownViewModelB) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                if (isSmartBoxShownViewModelB) {
                    thirdPanelVIEWINVISIBLE = 0;
                } else {
                    thirdPanelVIEWINVISIBLE = 4;
                }
            }
        }
        // Each panel is touched only under its own mask. A change to isHintShown alone sets just
        // bit 2, so only secondPanel is updated and the others keep their visibility.
        if ((52 & dirtyFlags) != 0) {
            this.firstPanel.setVisibility(firstPanelVIEWINVISIBLE);
        }
        if ((50 & dirtyFlags) != 0) {
            this.secondPanel.setVisibility(secondPanelVIEWINVISIBLE);
        }
        if ((56 & dirtyFlags) != 0) {
            this.thirdPanel.setVisibility(thirdPanelVIEWINVISIBLE);
        }
        if ((dirtyFlags & 49) != 0) {
            this.fourthPanel.setVisibility(fourthPanelVIEWINVISIBLE);
        }
    }
}
