package com.tencent.qqlivetv.h5;

/**
 * Told when the page container's binding to the main process's H5 service comes up or goes down.
 */
public interface H5ServiceConnectedCallback {
    void connected();

    void disConnected();
}
