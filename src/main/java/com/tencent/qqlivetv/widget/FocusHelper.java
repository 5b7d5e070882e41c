package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;

import java.util.ArrayList;

/**
 * The focus rules of a layout for the remote control: it remembers which child held the focus,
 * gives the focus back to that child when the focus enters again, draws it above its siblings,
 * and can keep the focus inside the layout.
 * <p>
 * A view can also be marked, by a tag, to skip the bounce at a boundary
 * ({@code R.id.focus_skip_boundary}, {@code R.id.focus_skip_bound_animation}) or to handle its
 * boundary itself ({@code R.id.focus_boundary_intercepted}).
 */
public class FocusHelper {
    /** Focus search as the platform does it. */
    public static final int SEARCH_STRATEGY_DEFAULT = 0;
    /** Focus search stays inside the layout: with no next child the focus stays where it is. */
    public static final int SEARCH_STRATEGY_INSIDE = 1;

    /** Every focusable child takes part when the focus enters. */
    public static final int ADD_STRATEGY_ALL = 0;
    /** Entering focus goes to the child that held it last. */
    public static final int ADD_STRATEGY_LAST_FOCUSED = 1;

    private int searchStrategy = SEARCH_STRATEGY_DEFAULT;
    private int addStrategy = ADD_STRATEGY_ALL;
    private int focusPosition = -1;

    public void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FocusHelper);
        try {
            searchStrategy = a.getInt(R.styleable.FocusHelper_focusSearchStrategy, SEARCH_STRATEGY_DEFAULT);
            addStrategy = a.getInt(R.styleable.FocusHelper_focusAddStrategy, ADD_STRATEGY_ALL);
        } finally {
            a.recycle();
        }
    }

    public int getSearchStrategy() {
        return searchStrategy;
    }

    public void setSearchStrategy(int strategy) {
        searchStrategy = strategy;
    }

    public int getAddStrategy() {
        return addStrategy;
    }

    public void setAddStrategy(int strategy) {
        addStrategy = strategy;
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    /** Returns true when the position changed (the drawing order then changes too). */
    public boolean setFocusPosition(int position) {
        if (focusPosition == position) {
            return false;
        }
        focusPosition = position;
        return true;
    }

    private View focusChild(ViewGroup group) {
        return focusPosition >= 0 && focusPosition < group.getChildCount() ? group.getChildAt(focusPosition) : null;
    }

    /**
     * The next focus from focused in direction under the search strategy; with
     * {@link #SEARCH_STRATEGY_INSIDE} the focus does not leave group.
     */
    public View focusSearch(ViewGroup group, View focused, int direction) {
        View next = FocusFinder.getInstance().findNextFocus(group, focused, direction);
        if (next != null) {
            return next;
        }
        if (searchStrategy == SEARCH_STRATEGY_INSIDE) {
            return focused;
        }
        return group.getParent() != null ? group.getParent().focusSearch(focused, direction) : null;
    }

    /**
     * Collects the focusables of group for focus that enters it; returns false to let the
     * platform collect them.
     */
    public boolean addFocusables(ViewGroup group, ArrayList<View> views, int direction, int focusableMode) {
        if (addStrategy != ADD_STRATEGY_LAST_FOCUSED || group.hasFocus()) {
            return false;
        }
        View child = focusChild(group);
        if (child == null || child.getVisibility() != View.VISIBLE) {
            return false;
        }
        int before = views.size();
        child.addFocusables(views, direction, focusableMode);
        return views.size() > before;
    }

    /** Gives the focus asked of group to the child that held it last. */
    public boolean requestFocusInDescendants(ViewGroup group, int direction, Rect previouslyFocusedRect) {
        View child = focusChild(group);
        return child != null && child.getVisibility() == View.VISIBLE
                && child.requestFocus(direction, previouslyFocusedRect);
    }

    /** Draws the focused child last, above its siblings. */
    public int getChildDrawingOrder(ViewGroup group, int childCount, int i) {
        int focusIndex = focusPosition < childCount ? focusPosition : -1;
        if (focusIndex < 0) {
            return i;
        }
        if (i < focusIndex) {
            return i;
        } else if (i < childCount - 1) {
            return focusIndex + childCount - 1 - i;
        } else {
            return focusIndex;
        }
    }

    /**
     * A key that group and its children left unhandled: with {@link #SEARCH_STRATEGY_INSIDE} an
     * arrow key that finds no next child is consumed, so the focus stays inside.
     */
    public boolean onKeyEvent(ViewGroup group, KeyEvent event) {
        if (searchStrategy != SEARCH_STRATEGY_INSIDE || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int direction;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            default:
                return false;
        }
        View focused = group.findFocus();
        return focused != null && FocusFinder.getInstance().findNextFocus(group, focused, direction) == null;
    }

    private static boolean hasFlag(View view, int key) {
        Object tag = view.getTag(key);
        return tag instanceof Boolean ? (Boolean) tag : tag != null && Boolean.parseBoolean(tag.toString());
    }

    /** Whether view is marked to keep no boundary at all (the focus may leave it freely). */
    public static boolean shouldSkipBoundary(View view) {
        return hasFlag(view, R.id.focus_skip_boundary);
    }

    /** Whether view is marked to show no bounce when the focus hits a boundary. */
    public static boolean shouldSkipBoundAnimation(View view) {
        return hasFlag(view, R.id.focus_skip_bound_animation) || shouldSkipBoundary(view);
    }

    /** Whether view handles the focus hitting its boundary itself. */
    public static boolean isBoundaryIntercepted(View view) {
        return hasFlag(view, R.id.focus_boundary_intercepted);
    }
}
