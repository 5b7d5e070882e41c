/*
 * Defines startup step order; InitTaskManager compares ordinals, so reordering constants changes
 * when tasks run.
 */
package com.tencent.qqlivetv.start.task;

public class InitConst {

    /**
     * 启动各分段阶段的步骤标识，APP_CREATE启动的第一步，APP_INIT_FINISHED表示启动初始化的最后一步
     */
    public enum InitStep {
        APP_CREATE,
        SPLASH_CREATE,
        HOME_READY,
        APP_INIT_FINISHED,
        ;
    }

}
