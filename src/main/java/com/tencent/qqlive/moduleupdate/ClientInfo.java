/*
 * Plain holder of the client's device, app and network details plus the folder of the module
 * config file. Every field is a String pair of getter and setter with no other logic.
 * ModuleUpdateManager.init is what fills configDir. Numeric-sounding values such as CPU count are
 * also kept as text, so callers format them before setting.
 */
package com.tencent.qqlive.moduleupdate;

/**
 * What the module update knows of this client: device, app and network, and the folder of the
 * config file.
 */
public class ClientInfo {
    /**
     * All fields start as "" and every setter below turns null into "", so no getter of this class
     * ever returns null.
     */
    private String deviceId = "";
    private String appVersionCode = "";
    private String platform = "";
    private String osVersion = "";
    private String clientType = "";
    private String sdkVersion = "";
    private String deviceModel = "";
    private String requestType = "";
    private String appId = "";
    private String guid = "";
    private String networkType = "";
    private String operator = "";
    /**
     * cpuCount, cpuFrequency and cpuArch are strings; nothing here parses or checks them, so any
     * text set is kept as given.
     */
    private String cpuCount = "";
    private String cpuFrequency = "";
    private String cpuArch = "";
    private String randomValue = "";
    private String model = "";
    private String osRelease = "";
    private String qq = "";
    private String channelId = "";
    private String appVersionName = "";
    /**
     * When set by ModuleUpdateManager.init this is an absolute path ending in File.separator, so a
     * file name can be appended directly, as init does for fileDesc.dat.
     */
    private String configDir = "";

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        // Null becomes the empty string; the same rule holds for each setter in this class.
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode == null ? "" : appVersionCode;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform == null ? "" : platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion == null ? "" : osVersion;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType == null ? "" : clientType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion == null ? "" : sdkVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel == null ? "" : deviceModel;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType == null ? "" : requestType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId == null ? "" : appId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid == null ? "" : guid;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType == null ? "" : networkType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator == null ? "" : operator;
    }

    public String getCpuCount() {
        return cpuCount;
    }

    public void setCpuCount(String cpuCount) {
        this.cpuCount = cpuCount == null ? "" : cpuCount;
    }

    public String getCpuFrequency() {
        return cpuFrequency;
    }

    public void setCpuFrequency(String cpuFrequency) {
        this.cpuFrequency = cpuFrequency == null ? "" : cpuFrequency;
    }

    public String getCpuArch() {
        return cpuArch;
    }

    public void setCpuArch(String cpuArch) {
        this.cpuArch = cpuArch == null ? "" : cpuArch;
    }

    public String getRandomValue() {
        return randomValue;
    }

    public void setRandomValue(String randomValue) {
        this.randomValue = randomValue == null ? "" : randomValue;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model == null ? "" : model;
    }

    public String getOsRelease() {
        return osRelease;
    }

    public void setOsRelease(String osRelease) {
        this.osRelease = osRelease == null ? "" : osRelease;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq == null ? "" : qq;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId == null ? "" : channelId;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName == null ? "" : appVersionName;
    }

    /**
     * Returns "" until setConfigDir is called with a non-null value, so code building a path from
     * it must run after ModuleUpdateManager.init.
     */
    public String getConfigDir() {
        return configDir;
    }

    public void setConfigDir(String configDir) {
        this.configDir = configDir == null ? "" : configDir;
    }
}
