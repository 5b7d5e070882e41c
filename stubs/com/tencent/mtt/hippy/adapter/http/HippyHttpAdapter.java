/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy.adapter.http;

/** Sends the HTTP requests of a page's script for the engine. */
public interface HippyHttpAdapter {
    void sendRequest(HippyHttpRequest request, HttpTaskCallback callback);

    void destroyIfNeed();

    interface HttpTaskCallback {
        void onTaskSuccess(HippyHttpRequest request, HippyHttpResponse response) throws Exception;

        void onTaskFailed(HippyHttpRequest request, Throwable error);
    }
}
