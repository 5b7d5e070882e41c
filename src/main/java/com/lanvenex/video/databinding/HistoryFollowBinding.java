/*
 * Binds a history/follow screen in which four ObservableBooleans (login, tips, vip and history
 * state) control the visibility of the title, tips and main areas, the tips and vip texts, and the
 * tips icon. Each setter registers a listener in its own slot, 0 to 3, and sets the matching bit
 * 0x1, 0x2, 0x4 or 0x8; a whole-object change sets the same bit, and invalidateAll sets 0x10.
 * executeBindings takes and clears the bits and handles each state whose own bit or 0x10 is set,
 * reading null as false.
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
import com.tencent.qqlivetv.widget.VerticalRowView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class HistoryFollowBinding extends ViewDataBinding {

    /**
     * This layout has no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Id-mapped views go to slots 8 to 13. Slots 0 to 7 are views with binding tags, and the
        // constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.history_follow_main_list, 8);
        sViewsWithIds.put(R.id.bottom_history_follow_login_button, 9);
        sViewsWithIds.put(R.id.bottom_history_follow_tips_no_login, 10);
        sViewsWithIds.put(R.id.history_follow_title, 11);
        sViewsWithIds.put(R.id.history_follow_empty_pic, 12);
        sViewsWithIds.put(R.id.history_follow_empty_tips, 13);
    }

    /**
     * Root view at slot 0.
     */
    @NonNull
    private final AutoConstraintLayout bottomLayout;
    /**
     * Slot 7; it is visible only when the vip state is true.
     */
    @NonNull
    private final AutoConstraintLayout bottomTipsLayout;
    @NonNull
    public final AutoConstraintLayout loginButtonLayout;
    @NonNull
    public final TextView loginTipsText;
    @NonNull
    public final AutoConstraintLayout tipsLayout;
    @NonNull
    public final ImageView emptyPic;
    @NonNull
    public final TextView emptyTips;
    @NonNull
    public final AutoConstraintLayout titleLayout;
    @NonNull
    public final AutoConstraintLayout mainLayout;
    @NonNull
    public final VerticalRowView historyList;
    @NonNull
    public final ImageView tipsIcon;
    @NonNull
    public final TextView tipsText;
    @NonNull
    public final TextView vipText;
    @NonNull
    public final TextView titleText;
    /**
     * Bits are 0x1 login, 0x2 tips, 0x4 vip, 0x8 history and 0x10 full invalidate. Each state's
     * mask is its own bit plus 0x10: 0x11, 0x12, 0x14 and 0x18.
     */
    private long dirtyFlags = -1;

    /**
     * Observed in slot 0. Setting a new observable moves the listener off the old one.
     */
    @Nullable
    private ObservableBoolean loginState;

    @Nullable
    private ObservableBoolean tipsState;

    @Nullable
    private ObservableBoolean vipState;

    @Nullable
    private ObservableBoolean historyState;

    public HistoryFollowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observed fields in slots 0 to 3, in the order login, tips, vip, history;
        // mapBindings fills 14 slots.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.loginButtonLayout = (AutoConstraintLayout) bindings[9];
        this.loginTipsText = (TextView) bindings[10];
        this.tipsLayout = (AutoConstraintLayout) bindings[2];
        this.tipsLayout.setTag(null);
        this.emptyPic = (ImageView) bindings[12];
        this.emptyTips = (TextView) bindings[13];
        this.titleLayout = (AutoConstraintLayout) bindings[1];
        this.titleLayout.setTag(null);
        this.mainLayout = (AutoConstraintLayout) bindings[4];
        this.mainLayout.setTag(null);
        this.historyList = (VerticalRowView) bindings[8];
        this.tipsIcon = (ImageView) bindings[3];
        this.tipsIcon.setTag(null);
        this.tipsText = (TextView) bindings[6];
        this.tipsText.setTag(null);
        this.vipText = (TextView) bindings[5];
        this.vipText.setTag(null);
        this.titleText = (TextView) bindings[11];
        this.bottomLayout = (AutoConstraintLayout) bindings[0];
        this.bottomLayout.setTag(null);
        this.bottomTipsLayout = (AutoConstraintLayout) bindings[7];
        this.bottomTipsLayout.setTag(null);
        // The root tag is set only after slot 0's tag has been cleared above, so the binding
        // marker is not overwritten.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the pending bits with 0x10, which lies inside all four masks, so every
            // view's visibility is recomputed on the next pass.
            dirtyFlags = 0x10L;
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
        // Ids 33, 44, 30 and 34 map to login, tips, vip and history; each matches the id its
        // setter passes to notifyPropertyChanged. Unknown ids return false, and a value of another
        // type fails the cast.
        if (33 == variableId) {
            setLoginState((ObservableBoolean) variable);
        } else if (44 == variableId) {
            setTipsState((ObservableBoolean) variable);
        } else if (30 == variableId) {
            setVipState((ObservableBoolean) variable);
        } else if (34 == variableId) {
            setHistoryState((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLoginState(@Nullable ObservableBoolean loginState) {
        // Every setter follows the same order: move the slot's listener to the new observable,
        // store it, mark its bit, notify, then request a rebind. Without updateRegistration, later
        // set() calls on the observable would not trigger a rebind.
        updateRegistration(0, loginState);
        this.loginState = loginState;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public void setTipsState(@Nullable ObservableBoolean tipsState) {
        updateRegistration(1, tipsState);
        this.tipsState = tipsState;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public void setVipState(@Nullable ObservableBoolean vipState) {
        updateRegistration(2, vipState);
        this.vipState = vipState;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public void setHistoryState(@Nullable ObservableBoolean historyState) {
        updateRegistration(3, historyState);
        this.historyState = historyState;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers must match the first argument each setter passes to
        // updateRegistration, or a change would mark the wrong bit.
        switch (localFieldId) {
            case 0:
                return onLoginStateChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onTipsStateChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onVipStateChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onHistoryStateChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onLoginStateChanged(ObservableBoolean object, int fieldId) {
        // Only BR._all marks the bit; returning true tells the base class that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTipsStateChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onVipStateChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onHistoryStateChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing happen together under the lock, so a bit set during the pass is
        // kept for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean loginState = this.loginState;
        ObservableBoolean tipsState = this.tipsState;
        ObservableBoolean vipState = this.vipState;
        ObservableBoolean historyState = this.historyState;
        int loginStateViewTipsTextviewVISIBLEViewTipsTextviewGONE = 0;
        int loginStateViewHistoryListGONEViewHistoryListVISIBLE = 0;
        int tipsStateViewBottomTipsLayoutVISIBLEViewBottomTipsLayoutGONE = 0;
        int vipStateViewTitleLayoutGONEViewTitleLayoutVISIBLE = 0;
        int vipStateViewBottomTipsLayoutVISIBLEViewBottomTipsLayoutGONE = 0;
        int historyStateViewTipsIconVISIBLEViewTipsIconGONE = 0;

        // Example: setLoginState with a true observable sets 0x1. Since 0x1 & 0x11 is nonzero,
        // loginGet is true, so tipsText becomes VISIBLE and mainLayout and vipText become GONE.
        if ((dirtyFlags & 0x11L) != 0) {// loginState
            boolean loginGet = loginState != null ? loginState.get() : false;
            if ((dirtyFlags & 0x11L) != 0) {
                if (loginGet) {
                    // The branch bits go only into the local copy.
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x2000L;
                }
            }

            // loginState? View.VISIBLE : View.GONE
            loginStateViewTipsTextviewVISIBLEViewTipsTextviewGONE = loginGet ? View.VISIBLE : View.GONE;
            // This single value is shared by mainLayout and vipText below.
            loginStateViewHistoryListGONEViewHistoryListVISIBLE = loginGet ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x12L) != 0) {// tipsState
            // A null tips observable reads false, which hides tipsLayout.
            boolean tipsGet = tipsState != null ? tipsState.get() : false;
            if ((dirtyFlags & 0x12L) != 0) {
                if (tipsGet) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // tipsState? View.VISIBLE : View.GONE
            tipsStateViewBottomTipsLayoutVISIBLEViewBottomTipsLayoutGONE = tipsGet ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x14L) != 0) {// vipState
            // The two results computed here are opposites, so exactly one of titleLayout and
            // bottomTipsLayout is visible.
            boolean vipGet = vipState != null ? vipState.get() : false;
            if ((dirtyFlags & 0x14L) != 0) {
                if (vipGet) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x8000L;
                }
            }

            // vipState? View.VISIBLE : View.GONE
            vipStateViewBottomTipsLayoutVISIBLEViewBottomTipsLayoutGONE = vipGet ? View.VISIBLE : View.GONE;
            vipStateViewTitleLayoutGONEViewTitleLayoutVISIBLE = vipGet ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x18L) != 0) {// historyState
            // A null history observable reads false, which hides tipsIcon.
            boolean historyGet = historyState != null ? historyState.get() : false;
            if ((dirtyFlags & 0x18L) != 0) {
                if (historyGet) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            // historyState? View.VISIBLE : View.GONE
            historyStateViewTipsIconVISIBLEViewTipsIconGONE = historyGet ? View.VISIBLE : View.GONE;
        }
        // Each write uses the same mask that computed its value, so a view is touched only when
        // its state changed or on a full invalidate, and no value is applied while still at its
        // initial 0.
        if ((dirtyFlags & 0x12L) != 0) {
            this.tipsLayout.setVisibility(tipsStateViewBottomTipsLayoutVISIBLEViewBottomTipsLayoutGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.titleLayout.setVisibility(vipStateViewTitleLayoutGONEViewTitleLayoutVISIBLE);
            this.bottomTipsLayout.setVisibility(vipStateViewBottomTipsLayoutVISIBLEViewBottomTipsLayoutGONE);
        }
        // Example after invalidateAll with no observables set: every getter reads false, so
        // mainLayout, vipText and titleLayout are VISIBLE, while tipsText, tipsLayout,
        // bottomTipsLayout and tipsIcon are GONE.
        if ((dirtyFlags & 0x11L) != 0) {
            this.mainLayout.setVisibility(loginStateViewHistoryListGONEViewHistoryListVISIBLE);
            this.tipsText.setVisibility(loginStateViewTipsTextviewVISIBLEViewTipsTextviewGONE);
            this.vipText.setVisibility(loginStateViewHistoryListGONEViewHistoryListVISIBLE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.tipsIcon.setVisibility(historyStateViewTipsIconVISIBLEViewTipsIconGONE);
        }
    }
}
