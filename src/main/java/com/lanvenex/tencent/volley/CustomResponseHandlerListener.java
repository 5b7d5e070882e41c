package com.lanvenex.tencent.volley;

/**
 * Takes the delivery of responses to requests whose handler type is
 * Request.REQUEST_HANDLER_CUSTOM, instead of the main thread.
 */
public interface CustomResponseHandlerListener {
    void postResponseRunnable(Runnable r);
}
