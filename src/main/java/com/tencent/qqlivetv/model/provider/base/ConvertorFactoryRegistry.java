/*
 * Holds one process-wide map from an int data mode to its ConvertorFactory, and both methods lock
 * the single instance so registering and looking up can happen on any thread.
 */
package com.tencent.qqlivetv.model.provider.base;

import android.util.SparseArray;

/**
 * The convertor factories by data mode (1: the Jce records of the app's tables).
 */
public final class ConvertorFactoryRegistry {
    private static final ConvertorFactoryRegistry INSTANCE = new ConvertorFactoryRegistry();
    private final SparseArray<ConvertorFactory> factories = new SparseArray<>();

    private ConvertorFactoryRegistry() {
    }

    public static ConvertorFactoryRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Registering a second factory for the same mode replaces the first.
     */
    public synchronized void registerFactory(int dataMode, ConvertorFactory factory) {
        factories.put(dataMode, factory);
    }

    /**
     * Returns null for a mode that has no registered factory.
     */
    public synchronized ConvertorFactory getFactory(int dataMode) {
        return factories.get(dataMode);
    }
}
