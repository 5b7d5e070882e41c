package com.lanvenex.video.ui.node;

import android.support.annotation.NonNull;

/**
 * 类似 {@link android.view.View#PRESSED_STATE_SET} 不同样式的掩码
 *
 * @see android.view.View#getDrawableState()
 */
public abstract class CanvasState {
    /**
     * 可用
     */
    public static int STATE_ENABLED = 8;
    /**
     * 焦点状态
     */
    public static int STATE_FOCUSED = 1;
    /**
     * 按下
     */
    public static int STATE_PRESSED = 4;
    /**
     * 选中
     */
    public static int STATE_SELECTED = 2;
    /**
     * 无状态，作为掩码时仅匹配无状态
     */
    public static int STATE_NONE = 0;
    /**
     * 作为掩码时匹配所有状态；与其他位组合时，排除这些位对应的状态
     */
    public static int STATE_ALL = Integer.MIN_VALUE;

    /**
     * 将 drawable 的状态数组转换为状态掩码，仅处理焦点和选中
     *
     * @param drawableState drawable 的状态，是索引数组，而非掩码
     * @return 返回转换后的状态掩码
     * @see android.view.View#drawableStateChanged()
     */
    public static int fromDrawableState(@NonNull int[] drawableState) {
        // Only focused and selected are mapped. Pressed and enabled never come from here.
        int state = CanvasState.STATE_NONE;
        for (int i : drawableState) {
            switch (i) {
                case android.R.attr.state_focused:
                    state |= CanvasState.STATE_FOCUSED;
                    break;

                case android.R.attr.state_selected:
                    state |= CanvasState.STATE_SELECTED;
                    break;

                default:
                    break;
            }
        }
        return state;
    }

    /**
     * 判断掩码是否匹配
     *
     * @param stateMask 当前的状态
     * @param other     要匹配的状态掩码
     * @return 当前状态包含掩码中的全部状态时返回 true
     * @see CanvasState#STATE_NONE 掩码为无状态时，只有当前也为无状态才返回 true
     */
    public static boolean matchesState(int stateMask, int other) {
        // A mask of STATE_NONE matches only the empty state, and STATE_ALL alone matches
        // everything. STATE_ALL combined with other bits excludes those bits, so STATE_ALL |
        // STATE_FOCUSED matches 2 but not 3. Any other mask needs all its bits, so mask 3 rejects
        // state 1.
        if (other == STATE_NONE) {
            return stateMask == CanvasState.STATE_NONE;
        }
        if (other == STATE_ALL) {
            return true;
        }
        if ((STATE_ALL & other) == STATE_ALL) {
            // 当前状态不包含掩码其余位对应的状态时匹配
            return (stateMask & (other & ~STATE_ALL)) == 0;
        } else {
            // 需包含掩码中的全部状态
            return (stateMask & other) == other;
        }
    }
}
