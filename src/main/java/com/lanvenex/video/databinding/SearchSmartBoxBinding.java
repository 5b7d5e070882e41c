/*
 * Binds a smart-box layout's title TextView to a SearchViewModel's titleText ObservableField; the
 * list view is found by id and left to callers. setViewModel marks value 2, a change on the title
 * field marks value 1, and executeBindings re-registers the current title field in slot 0, then
 * copies its string into the TextView. The view model itself is not observed, only its titleText
 * field, and that registration happens only during a binding pass.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.search.SearchViewModel;
import com.tencent.qqlivetv.widget.VerticalScrollGridView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class SearchSmartBoxBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final AutoConstraintLayout container;
    // bit 0: title field, bit 1: view model, bit 2: invalidate all
    private long mDirtyFlags = -1;
    @NonNull
    public final VerticalScrollGridView smartBoxList;
    @NonNull
    public final TextView titleText;
    @Nullable
    private SearchViewModel viewModel;

    static {
        // Only the list is found by id (slot 2). The title at slot 1 is found by its tag, which
        // the constructor then clears.
        sViewsWithIds.put(R.id.lv_search_smart_box, 2);
    }

    public SearchSmartBoxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, 0, which holds the view model's title field.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.smartBoxList = (VerticalScrollGridView) bindings[2];
        this.container = (AutoConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4 is the invalidate value; like 1 and 2, it falls in mask 7.
            this.mDirtyFlags = 4;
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

    private boolean onChangeViewModelTitle(ObservableField<String> observableField, int fieldId) {
        // Only a BR._all change marks value 1. Other field ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id leaves variableSet false, and that is returned.
        if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting the same model or a null one still marks value 2 and requests a rebind. With null,
     * the pass writes a null title text.
     */
    public void setViewModel(@Nullable SearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String title;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SearchViewModel viewModel = this.viewModel;
        // This local ObservableField shadows the TextView field of the same name; the text is
        // written to this.titleText below.
        ObservableField<String> titleText = null;
        String stringViewModelTitle = null;
        // Mask 7 means any dirty bit reruns the whole title path. For example, a field change sets
        // 1, 1 & 7 is nonzero, so the string is read again.
        if ((dirtyFlags & 7) != 0) {
            if (viewModel != null) {
                titleText = viewModel.titleText;
            }
            // Called even when titleText is null, which drops the listener on a previous model's
            // field. A new field gets the listener, so its later set calls reach
            // onChangeViewModelTitle.
            updateRegistration(0, titleText);
            if (titleText != null) {
                stringViewModelTitle = titleText.get();
            }
            title = stringViewModelTitle;
        } else {
            title = null;
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
