/*
 * A RelativeLayout that hands focus and drawing-order decisions to a replaceable FocusHelper. Key
 * events go first to the children, then to the helper. Focus search, focusable collection and
 * focus into descendants each ask the helper first and fall back to RelativeLayout's own behaviour
 * when the helper declines. When a child takes focus, its index is recorded in the helper, which
 * also supplies the child drawing order.
 */
package com.tencent.qqlivetv.widget.autolayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlivetv.widget.FocusHelper;

import java.util.ArrayList;

/**
 * RelativeLayout that routes key events, focus search, focusable collection and child drawing
 * order through a {@link FocusHelper}, as the other auto layouts do.
 */
public class AutoRelativeLayout extends RelativeLayout {
    /**
     * Only this first helper gets init(context, attrs); a helper passed to setFocusHelper is used
     * as given.
     */
    private FocusHelper focusHelper = new FocusHelper();

    public AutoRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        focusHelper.init(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children see the key first, so the helper handles only keys they did not consume.
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        return focusHelper.onKeyEvent(this, event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // A strategy of 0 keeps the default search; any other value hands the search to the
        // helper.
        if (focusHelper.getSearchStrategy() != 0) {
            return focusHelper.focusSearch(this, focused, direction);
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // When the helper returns false, the default collection runs instead.
        if (!focusHelper.addFocusables(this, views, direction, focusableMode)) {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // An invisible layout refuses focus before the helper is asked.
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        if (focusHelper.requestFocusInDescendants(this, direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The framework calls this only when the children's drawing order has been enabled.
        return focusHelper.getChildDrawingOrder(this, childCount, i);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The helper records the focused child's index and says whether that changes anything. The
        // redraw happens only when custom drawing order is on, since only then does the order
        // depend on focus.
        boolean needInvalidate = focusHelper.setFocusPosition(indexOfChild(child));
        super.requestChildFocus(child, focused);
        if (needInvalidate && isChildrenDrawingOrderEnabled()) {
            invalidate();
        }
    }

    public int getFocusPosition() {
        return focusHelper.getFocusPosition();
    }

    public void setFocusHelper(FocusHelper helper) {
        focusHelper = helper;
    }

    public FocusHelper getFocusHelper() {
        return focusHelper;
    }
}
