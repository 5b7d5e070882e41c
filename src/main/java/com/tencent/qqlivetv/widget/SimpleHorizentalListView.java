package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A simple horizontal list view that adds a view for every adapter item, without recycling.
 */

public class SimpleHorizentalListView extends LinearLayout {

    public interface Adapter {
        int getCount();

        View getView(int position, View convertView, ViewGroup parent);
    }

    private Adapter adapter;

    public SimpleHorizentalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHorizentalListView(Context context) {
        this(context, null);
    }

    public SimpleHorizentalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // always horizontal
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Clearing first means a new adapter never appends to the old views. The adapter must not
        // be null, since addAdapterViews calls getCount on it.
        removeAllViewsInLayout(); // no reuse yet, just remove all
        refreshViews();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void refreshViews() {
        removeAllViewsInLayout();
        addAdapterViews();
        // addViewInLayout does not request layout, so this call makes new children appear.
        // refreshViews replaces the current children with views for the adapter items.
        requestLayout(); // trigger relayout to show new items if they changed
    }

    private void addAdapterViews() {
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null/** convertView */
            , this);
            // Apply layout parameters if none
            LayoutParams params = (LayoutParams) v.getLayoutParams();
            if (params == null)
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // Appending at the end keeps the adapter order: with 3 items, the children read 0, 1, 2
            // from the left.
            addViewInLayout(v, -1, params, true);
        }
    }
}
