/*
 * Serializable content of the module config file: the client fields it was written for and a map
 * of module name to TVKLocalInfoRecord. Setters store values as given, null included.
 * ModuleUpdateManager.init copies moduleRecords into LocalConfigManager's records after the file
 * is loaded and validated.
 */
package com.tencent.qqlive.moduleupdate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The content of the module config file: the client it was written for, and its modules.
 */
public class TVKLocalConfigDesc implements Serializable {
    /**
     * Fixed at 1; changing it makes Java serialization reject files written with the old value.
     */
    private static final long serialVersionUID = 1L;

    private String configVersion = "";
    private String platform = "";
    private String osVersion = "";
    private String deviceModel = "";
    private String configDir = "";
    private Map<String, TVKLocalInfoRecord> moduleRecords = new HashMap<>();

    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getConfigDir() {
        return configDir;
    }

    public void setConfigDir(String configDir) {
        this.configDir = configDir;
    }

    /**
     * Returns the live map itself, so changes by callers go straight into this object, and release
     * empties that same map.
     */
    public Map<String, TVKLocalInfoRecord> getModuleRecords() {
        return moduleRecords;
    }

    /**
     * Drops the records held in memory.
     */
    public void release() {
        moduleRecords.clear();
    }
}
