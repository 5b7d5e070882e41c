package com.tencent.qqlivetv.framemgr;

/**
 * 注册到 FrameManager 的功能模块类型，每种类型只能注册一个工厂。
 */
public enum FrameFactoryType {
    FF_Common,
}
