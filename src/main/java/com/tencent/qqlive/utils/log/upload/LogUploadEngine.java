package com.tencent.qqlive.utils.log.upload;

import java.io.File;

/**
 * Sends one zipped log part to the upload address.
 */
public interface LogUploadEngine {
    /** True when the server took the file. */
    boolean upload(File zipFile, String url);
}
