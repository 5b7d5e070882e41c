/*
 * One module's entry in the config file: an int versionCode and a string version kept apart, a few
 * flags and its files keyed by file name. When ModuleUpdateManager meets a new module, it creates
 * a record with one file entry named like the module. Setters store values as given, null
 * included.
 */
package com.tencent.qqlive.moduleupdate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One module as the config file records it: its version and its files.
 */
public class TVKLocalInfoRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name = "";
    private String fullName = "";
    /**
     * Starts at 0 for a record created by ModuleUpdateManager.setModuleVersion, and that 0 is what
     * it passes on as the version code.
     */
    private int versionCode;
    private String version = "";
    private String build = "";
    private boolean updated;
    private Map<String, TVKLocalFileInfo> fileInfos = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public Map<String, TVKLocalFileInfo> getFileInfos() {
        return fileInfos;
    }

    /**
     * Stores the given map itself, not a copy, so later changes to that map show up in this
     * record.
     */
    public void setFileInfos(Map<String, TVKLocalFileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }
}
