/*
 * Plain holder of the VIP status fields that a response fills; the string fields start as empty
 * strings, so unless a parser writes null they read as "" when unset.
 */
package com.tencent.qqlivetv.statusbarmanager.svip;

/**
 * The user's VIP line of the status bar (icons, tag, tips, backgrounds and the pages it opens).
 */
public class SvipResponseInfo {
    public int retCode;
    public String msg = "";
    public String iconUrl = "";
    public String levelIconUrl = "";
    public String tag = "";
    public int loginStatus;
    public String tips = "";
    public String actUrl = "";
    public String variableUnfocusedBackground = "";
    public String variableFocusedBackground = "";
    public String vipFocusedBackground = "";
    public String specialFocusedBackground = "";
    public int backgroundHeight;
    public int backgroundWidth;
    public String loginUrl = "";
    public String hippyConfig = "";
    public String actHippyConfig = "";

    @Override
    public String toString() {
        // Logs the status and link fields only; icons, backgrounds, sizes and hippy configs are
        // not included.
        return "SvipResponseInfo{retCode=" + retCode + ", msg=" + msg + ", tag=" + tag + ", loginStatus=" + loginStatus
                + ", tips=" + tips + ", actUrl=" + actUrl + ", loginUrl=" + loginUrl + "}";
    }
}
