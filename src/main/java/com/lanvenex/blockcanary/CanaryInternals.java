package com.lanvenex.blockcanary;

/**
 * The dispatcher of the installed block monitor, for the helpers that need its context.
 */
public final class CanaryInternals {
    private static volatile MsgDispatcher dispatcher;

    private CanaryInternals() {
    }

    static void setDispatcher(MsgDispatcher msgDispatcher) {
        dispatcher = msgDispatcher;
    }

    public static MsgDispatcher getDispatcher() {
        return dispatcher;
    }
}
