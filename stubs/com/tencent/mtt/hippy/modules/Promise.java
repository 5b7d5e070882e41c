/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy.modules;

/** The answer of a native method to the script that called it. */
public interface Promise {
    void resolve(Object value);

    void reject(Object error);
}
