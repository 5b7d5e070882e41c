package com.tencent.qqlivetv.windowplayer.module.state;

import com.tencent.qqlivetv.windowplayer.module.statusroll.observer.VisibilityObservable;

/**
 * 当一个Visibility改变的时候，检测一个条件是否达成，一旦达成，将不再执行。
 */

public class ConditionGate implements VisibilityObservable.VisibilityListener {
    private final Condition condition;
    private boolean latched = false;

    public ConditionGate(Condition condition) {
        this.condition = condition;
    }

    /**
     * Checked only on visible events. Once isMet returns true, latched stays true and isMet is not
     * called again. A null condition never latches.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!latched && visible && condition != null) {
            latched = condition.isMet();
        }
    }

    public interface Condition {
        boolean isMet();
    }

    public void update(boolean visible) {
        onVisibilityChanged(visible);
    }
}
