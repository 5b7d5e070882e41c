package com.lanvenex.partner.oem;

import android.content.Context;

import com.lanvenex.partner.impl.SignalDispatcher;

public class NullOemSource extends SignalDispatcher {
    /**
     * Instantiates a new Null oem source.
     */
    protected NullOemSource() {
    }

    /**
     * Gets the singleton instance.
     *
     * @return the instance
     */
    public static NullOemSource getInstance() {
        return NullOemSource.SingletonHolder.instance;
    }

    @Override
    public void updateSignalOrder(Context context, int i, int j) {
    }

    private static class SingletonHolder {
        static final NullOemSource instance = new NullOemSource();
    }
}
