/*
 * Folds Android view state attributes into a bit mask and tests masks against target patterns,
 * with the sign bit used as a negation marker.
 */
package com.tencent.qqlivetv.search.utils.canvas;

import android.support.annotation.NonNull;

public abstract class CanvasStateUtil {
    public static int STATE_FOCUSED = 1;
    public static int STATE_SELECTED = 2;
    public static int STATE_BIT_2 = 4;
    public static int STATE_BIT_3 = 8;
    public static int DEFAULT_STATE = 0;

    public static int STATE_WILDCARD = Integer.MIN_VALUE;

    /**
     * Only state_focused and state_selected set bits and any other attribute is ignored, so an
     * empty array gives DEFAULT_STATE.
     */
    public static int getStateFlags(@NonNull int[] statesList) {
        int flag = DEFAULT_STATE;
        for (int state : statesList) {
            switch (state) {
                case android.R.attr.state_focused:
                    flag |= STATE_FOCUSED;
                    break;
                case android.R.attr.state_selected:
                    flag |= STATE_SELECTED;
                    break;
                default:
                    break;
            }
        }
        return flag;
    }

    /**
     * Examples: target 0 matches only state 0, and STATE_WILDCARD alone matches anything.
     * STATE_WILDCARD|STATE_FOCUSED matches state 2 but not 3. Target 3 needs both bits, so state 1
     * fails.
     */
    public static boolean matchesState(int stateFlags, int targetStatesFlag) {
        if (targetStatesFlag == DEFAULT_STATE) {
            return stateFlags == DEFAULT_STATE;
        }
        if (targetStatesFlag == STATE_WILDCARD) {
            return true;
        }
        // wildcard bit set: none of the remaining target bits may be present
        if ((targetStatesFlag & STATE_WILDCARD) == STATE_WILDCARD) {
            int notWildFlags = targetStatesFlag & ~STATE_WILDCARD;
            return (stateFlags & notWildFlags) == 0;
        }
        return (stateFlags & targetStatesFlag) == targetStatesFlag;
    }
}
