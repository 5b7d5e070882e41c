package com.lanvenex.video.hippy.intent;

import java.io.Serializable;

/**
 * What a Hippy page is opened with: its module (bundle) name, entry page, query and whether its
 * window is transparent. The parameters of the page being shown are kept process-wide.
 */
public class HippyIntentPara implements Serializable {
    private static final long serialVersionUID = 1L;

    private static HippyIntentPara sCurrentHippyIntentPara;

    private String moduleName = "";
    private String entranceName = "";
    private String query = "";
    private boolean transparent;

    public static HippyIntentPara getCurrentHippyIntentPara() {
        return sCurrentHippyIntentPara;
    }

    public static void setCurrentHippyIntentPara(HippyIntentPara para) {
        sCurrentHippyIntentPara = para;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getEntranceNamee() {
        return entranceName;
    }

    public void setEntranceName(String entranceName) {
        this.entranceName = entranceName;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public boolean getTransparent() {
        return transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }
}
