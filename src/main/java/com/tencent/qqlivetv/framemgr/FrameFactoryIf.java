/*
 * Declares a module's jump factory: the priority it is asked at, and a startAction that reports
 * whether it took the action.
 */
package com.tencent.qqlivetv.framemgr;

import android.app.Activity;

/**
 * 功能模块的跳转工厂。FrameManager 按优先级从高到低询问各工厂，第一个返回 true 的处理该跳转。
 */
public interface FrameFactoryIf {

    enum FrameFactoryPriority {
        FF_Low,
        FF_Normal,
        FF_High,
    }

    FrameFactoryPriority getPriority();

    boolean startAction(Activity activity, int actionId, ActionValueMap values);
}
