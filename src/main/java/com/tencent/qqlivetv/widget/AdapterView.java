/*
 * Base for views that get their items from an adapter. Subclasses supply the adapter, the selected
 * view and the selected position. From those, this class derives the count, the selected id and
 * item, and any item by position, returning an empty result when there is no adapter or the
 * position is out of range. It also holds the click and selection listeners. Subclasses must call
 * checkSelectionChanged after anything that may move the selection; HListView does this at the end
 * of every layout.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view whose children come from an {@link Adapter}, with one selected item and click and
 * selection listeners (the base of {@link AbsHListView}).
 */
public abstract class AdapterView<T extends Adapter> extends ViewGroup {
    /**
     * Also the starting value of the last reported position, so a first check that finds nothing
     * selected reports nothing.
     */
    public static final int INVALID_POSITION = -1;
    /**
     * Returned instead of an adapter id when there is no adapter or the position is out of range.
     */
    public static final long INVALID_ROW_ID = Long.MIN_VALUE;

    /** Hears a click on an item. */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /** Hears the selected item change. */
    public interface OnItemSelectedListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(AdapterView<?> parent);
    }

    private OnItemClickListener onItemClickListener;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Last position and id passed to the selection listener; checkSelectionChanged compares
     * against this pair.
     */
    private int oldSelectedPosition = INVALID_POSITION;
    private long oldSelectedRowId = INVALID_ROW_ID;

    public AdapterView(Context context) {
        super(context);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract View getSelectedView();

    public abstract void setSelection(int position);

    public abstract int getSelectedItemPosition();

    public int getCount() {
        T adapter = getAdapter();
        // With no adapter the view counts zero items.
        return adapter == null ? 0 : adapter.getCount();
    }

    public long getSelectedItemId() {
        int position = getSelectedItemPosition();
        T adapter = getAdapter();
        // Both bounds are checked: with 5 items, position 5 or -1 gives INVALID_ROW_ID rather than
        // asking the adapter.
        return adapter == null || position < 0 || position >= adapter.getCount() ? INVALID_ROW_ID : adapter.getItemId(position);
    }

    public Object getSelectedItem() {
        return getItemAtPosition(getSelectedItemPosition());
    }

    public Object getItemAtPosition(int position) {
        T adapter = getAdapter();
        return adapter == null || position < 0 || position >= adapter.getCount() ? null : adapter.getItem(position);
    }

    public long getItemIdAtPosition(int position) {
        T adapter = getAdapter();
        return adapter == null || position < 0 || position >= adapter.getCount() ? INVALID_ROW_ID : adapter.getItemId(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    /** Tells the click listener of a click on view; true when there is one. */
    public boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener == null) {
            return false;
        }
        // The click sound plays only when a listener exists, and before the listener runs.
        playSoundEffect(SoundEffectConstants.CLICK);
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    /** Tells the selection listener when the selected item is another than last told. */
    protected void checkSelectionChanged() {
        int position = getSelectedItemPosition();
        long id = getSelectedItemId();
        // Both values must match to skip: the same position holding a new id, as after a data
        // change, is still reported.
        if (position == oldSelectedPosition && id == oldSelectedRowId) {
            return;
        }
        // The pair is stored even with no listener, so a listener set later is not told of the
        // current selection until it changes again.
        oldSelectedPosition = position;
        oldSelectedRowId = id;
        if (onItemSelectedListener == null) {
            return;
        }
        // Any negative position, such as INVALID_POSITION, counts as nothing selected.
        if (position >= 0) {
            onItemSelectedListener.onItemSelected(this, getSelectedView(), position, id);
        } else {
            onItemSelectedListener.onNothingSelected(this);
        }
    }
}
