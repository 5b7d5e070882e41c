/*
 * Holds the return code, refreshed tokens and success flag that AuthRefreshRequest.parseResult
 * fills in.
 */
package com.tencent.qqlivetv.model.account.auth;

public class RefreshResult {
    public int ret;
    public String accessToken;
    public String vSession;
    public String userGtk;
    public String vToken;

    public boolean success = true;
}
