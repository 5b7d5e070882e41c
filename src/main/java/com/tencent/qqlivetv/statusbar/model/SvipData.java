/*
 * Mutable record behind the user's VIP block in the status bar. It holds the avatar, user type,
 * VIP badge, tip text and login flag. It also holds the tag, jump and login URLs, background sizes
 * and two configuration strings. Accessors store and return values unchanged, and toString prints
 * every field for logging.
 */
package com.tencent.qqlivetv.statusbar.model;

public class SvipData {
    private String userLogo;
    private String userType;
    private String userVipTypeLogo;
    private String userTips;
    /**
     * Has a setter but no getter here, so within this class it is read back only through toString.
     */
    private boolean userLogin;

    private String tag;
    private String actionUrl;
    /**
     * These four background addresses, and backgroundHeight, have neither setter nor getter in
     * this class; here they appear only in toString.
     */
    private String variableUnfocusedBackground;
    private String variableFocusedBackground;
    private String vipFocusedBackground;
    private String specialFocusedBackground;
    private int backgroundHeight;
    private int backgroundWidth;
    private String loginUrl;
    /**
     * Opaque configuration strings; this class never parses them.
     */
    private String hippyConfig;
    private String actHippyConfig;

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserVipTypeLogo() {
        return userVipTypeLogo;
    }

    public void setUserVipTypeLogo(String userVipType) {
        this.userVipTypeLogo = userVipType;
    }

    public String getUserTips() {
        return userTips;
    }

    public void setUserTips(String userTips) {
        this.userTips = userTips;
    }

    public void setUserLogin(boolean userLogin) {
        this.userLogin = userLogin;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public int getBackgroundWidth() {
        return backgroundWidth;
    }

    public void setBackgroundWidth(int backgroundWidth) {
        this.backgroundWidth = backgroundWidth;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getHippyConfig() {
        return hippyConfig;
    }

    public void setHippyConfig(String hippyConfig) {
        this.hippyConfig = hippyConfig;
    }

    public String getActHippyConfig() {
        return actHippyConfig;
    }

    public void setActHippyConfig(String actHippyConfig) {
        this.actHippyConfig = actHippyConfig;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null'. Several
        // labels use snake_case names (variable_unfocused_background, loginurl, act_hippy_config)
        // rather than the field names, so searches in the logs must use those labels.
        return "SvipData{" +
                "userLogo='" + userLogo + '\'' +
                ", userType='" + userType + '\'' +
                ", userVipTypeLogo='" + userVipTypeLogo + '\'' +
                ", userTips='" + userTips + '\'' +
                ", userLogin=" + userLogin +
                ", tag='" + tag + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", variable_unfocused_background='" + variableUnfocusedBackground + '\'' +
                ", variable_focused_background='" + variableFocusedBackground + '\'' +
                ", vip_focused_background='" + vipFocusedBackground + '\'' +
                ", special_focused_background='" + specialFocusedBackground + '\'' +
                ", background_height=" + backgroundHeight +
                ", background_width=" + backgroundWidth +
                ", loginurl='" + loginUrl + '\'' +
                ", hippyConfig='" + hippyConfig + '\'' +
                ", act_hippy_config='" + actHippyConfig + '\'' +
                '}';
    }
}
