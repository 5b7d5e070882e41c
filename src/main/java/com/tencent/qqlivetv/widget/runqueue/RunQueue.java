package com.tencent.qqlivetv.widget.runqueue;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Holds the runnables that a view is asked to post while it has no handler (not attached yet),
 * and hands them to the handler once it has one.
 */
public class RunQueue {
    private final ArrayList<Action> actions = new ArrayList<>();

    public void post(Runnable action) {
        postDelayed(action, 0);
    }

    public void postDelayed(Runnable action, long delayMillis) {
        if (action == null) {
            return;
        }
        synchronized (actions) {
            actions.add(new Action(action, delayMillis));
        }
    }

    public void removeCallbacks(Runnable action) {
        synchronized (actions) {
            for (int i = actions.size() - 1; i >= 0; i--) {
                if (actions.get(i).runnable == action) {
                    actions.remove(i);
                }
            }
        }
    }

    /** Posts every held runnable to handler, with its delay, and empties the queue. */
    public void executeActions(Handler handler) {
        if (handler == null) {
            return;
        }
        synchronized (actions) {
            for (Action action : actions) {
                handler.postDelayed(action.runnable, Math.max(0, action.delay));
            }
            actions.clear();
        }
    }

    public int size() {
        synchronized (actions) {
            return actions.size();
        }
    }

    private static final class Action {
        final Runnable runnable;
        final long delay;

        Action(Runnable runnable, long delay) {
            this.runnable = runnable;
            this.delay = delay;
        }
    }
}
