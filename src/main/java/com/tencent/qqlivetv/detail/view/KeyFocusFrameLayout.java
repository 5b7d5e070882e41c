/*
 * Keeps left and right focus moves inside this layout: focusSearch looks only among its own
 * descendants via FocusFinder and stays on the current view when nothing is found, while other
 * directions use the normal parent search. When focus cannot move and the focused view is not
 * boundary-intercepted, a boundary animation plays in that direction. dispatchKeyEvent consumes
 * unhandled left and right presses so they do not reach outer containers.
 */
package com.tencent.qqlivetv.detail.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlivetv.widget.FocusHelper;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;

/**
 * 特殊层级处理
 */
public class KeyFocusFrameLayout extends FrameLayout {

    public KeyFocusFrameLayout(@NonNull Context context) {
        super(context);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handle = super.dispatchKeyEvent(event);

        View focused = findFocus();
        // Acts only on key-downs the children left unhandled while something inside has focus.
        if (!handle && focused != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    View view = focused.focusSearch(FOCUS_LEFT);
                    if (view != null) {
                        view.requestFocus();
                    }

                    // Consumed even when no target is found, so the press stops here.
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    View view = focused.focusSearch(FOCUS_RIGHT);
                    if (view != null) {
                        view.requestFocus();
                    }

                    return true;
                }
            }
        }
        return handle;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View newFocus;
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) { //拦截左右焦点
            // Searching with this layout as root ignores views outside it.
            newFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction);  //直接找下一个焦点
            if (newFocus == null) {
                // Staying on focused makes the check below treat a missing neighbour as hitting
                // the edge.
                newFocus = focused;
            }
        } else {
            newFocus = super.focusSearch(focused, direction);
        }

        if (newFocus == null || newFocus == focused) {
            // Views marked as intercepting their boundary get no animation.
            if (FocusHelper.isBoundaryIntercepted(focused)) {
                return newFocus;
            }
            //做越界处理
            BoundItemAnimator.Boundary boundary = null;
            switch (direction) {
                case View.FOCUS_LEFT:
                    boundary = BoundItemAnimator.Boundary.LEFT;
                    break;
                case View.FOCUS_UP:
                    boundary = BoundItemAnimator.Boundary.UP;
                    break;
                case View.FOCUS_RIGHT:
                    boundary = BoundItemAnimator.Boundary.RIGHT;
                    break;
                case View.FOCUS_DOWN:
                    boundary = BoundItemAnimator.Boundary.DOWN;
                    break;
            }
            if (boundary != null) {
                BoundItemAnimator.startAnimation(focused, boundary);
            }
        }
        return newFocus;
    }
}
