/*
 * Singleton that turns named user actions into ActionReporter calls and inherits BasePageRouter's
 * partner id and remaining behaviour. getForCode ignores its code and returns the same instance
 * for every value.
 */
package com.lanvenex.partner.impl;

import com.lanvenex.partner.stats.ActionReporter;
import com.lanvenex.partner.storage.ArgCountChecker;

public class VideoActionDispatcher extends BasePageRouter {

    private VideoActionDispatcher() {

    }

    private static class InstanceHolder {
        static final VideoActionDispatcher INSTANCE = new VideoActionDispatcher();
    }

    public static VideoActionDispatcher getForCode(int resId) {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Reports player, favourite, pay and catalog actions. A null or unknown action is ignored.
     * Each report runs only when ArgCountChecker.matchesArgCount accepts the params for the expected
     * count, so a call with the wrong number of params is dropped without a log.
     */
    @Override
    public void dispatchAction(String action, String... params) {
        // Returning here avoids calling equals on null.
        if (action == null) {
            return;
        }
        // Names are matched exactly and case-sensitively against a fixed chain. The first match
        // wins, and an unmatched name passes through every branch with no effect. Each
        // single-parameter action forwards only params[0] to its own reporter method.
        if (action.equals("enterDetailPage")) {
            if (ArgCountChecker.matchesArgCount(1, params)) {
                ActionReporter.getInstance().reportDetailEnter(params[0]);
            }
        } else if (action.equals("startVideoVOD")) {
            if (ArgCountChecker.matchesArgCount(1, params)) {
                ActionReporter.getInstance().reportVideoStart(params[0]);
            }
        } else if (action.equals("quitVideoVOD")) {
            if (ArgCountChecker.matchesArgCount(1, params)) {
                ActionReporter.getInstance().reportVideoQuit(params[0]);
            }
        } else if (action.equals("startVideoLB")) {
            if (ArgCountChecker.matchesArgCount(1, params)) {
                ActionReporter.getInstance().reportLbStart(params[0]);
            }
        } else if (action.equals("quitVideoLB")) {
            if (ArgCountChecker.matchesArgCount(1, params)) {
                ActionReporter.getInstance().reportLbQuit(params[0]);
            }
        } else if (action.equals("addVideoFav")) {
            if (ArgCountChecker.matchesArgCount(1, params)) {
                ActionReporter.getInstance().reportFavAdd(params[0]);
            }
        } else if (action.equals("removeVideoFav")) {
            if (ArgCountChecker.matchesArgCount(1, params)) {
                ActionReporter.getInstance().reportFavRemove(params[0]);
            }
        } else if (action.equals("loginUVip")) {
            if (ArgCountChecker.matchesArgCount(1, params)) {
                ActionReporter.getInstance().reportUvip(params[0]);
            }
        } else if (action.equals("enterCatalog")) {
            if (ArgCountChecker.matchesArgCount(1, params)) {
                ActionReporter.getInstance().reportCatalog(params[0]);
            }
        } else if (action.equals("payVideo")) {
            if (ArgCountChecker.matchesArgCount(1, params)) {
                ActionReporter.getInstance().reportBuy(params[0]);
            }
        } else if (action.equals("searchVideo")) {
            // searchVideo is the only action that needs two params. They are forwarded in order as
            // params[0] then params[1].
            if (ArgCountChecker.matchesArgCount(2, params)) {
                ActionReporter.getInstance().reportSearch(params[0], params[1]);
            }
        }
    }
}
