/*
 * Keeps the definition name, position and extra object passed to setLoginInfo, logs the first two,
 * and raises a static flag; the nested callback interface takes the same three values.
 */
package com.tencent.qqlivetv.tvplayer.model;

import com.lanvenex.utils.log.TvLog2;

public class DefinitionLoginInfo {
    private String definition = null;
    private long position = 0;
    private Object extra = null;
    public static interface DefinitionLoginCallback {
        public void onLoginInfo(String definition, long position, Object extra);
    }

    /**
     * Static, so a call on any instance sets it for every instance; nothing in this class clears
     * it.
     */
    public static boolean isLoginInfoSet = false;

    public void setLoginInfo(String configDefinition, long serverPosition,Object info){
        definition = configDefinition;
        position = serverPosition;
        extra = info;
        isLoginInfoSet = true;
        TvLog2.info("DefinitionLoginPrivilege", "### setDefSwitchLoginInfo def:" + configDefinition + ", pos:" + serverPosition);
    }
}
