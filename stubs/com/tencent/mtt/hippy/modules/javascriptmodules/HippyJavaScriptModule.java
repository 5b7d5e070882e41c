/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy.modules.javascriptmodules;

/** Marks an interface whose calls go to the script side. */
public interface HippyJavaScriptModule {
}
