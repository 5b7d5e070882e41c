/*
 * Receives a result code; sendRequest passes a response only with code 0.
 */
package com.tencent.qqlive.projection.net;

import com.qq.taf.jce.JceStruct;

public interface ResponseCallback {
    void onResponse(int iret,JceStruct response);
}
