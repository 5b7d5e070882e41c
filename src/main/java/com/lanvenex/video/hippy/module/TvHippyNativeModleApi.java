package com.lanvenex.video.hippy.module;

import com.tencent.mtt.hippy.modules.Promise;

/**
 * Hippy调用native的接口
 */

public interface TvHippyNativeModleApi {
    /**
     * native端 统一动作接口
     */
    void doAction(String params);

    /**
     * 配置接口 向native存储数据
     */
    void setInfo(String params);

    /**
     * 配置接口 向native获取数据，结果通过promise返回
     */
    void getInfo(String params, Promise promise);

    /**
     * 向native获取加密内容，结果通过promise返回
     */
    void encrypted(String params, Promise promise);

    /** 播放接口
     */
    void play(String params);

    /** 跳转接口
     */
    void open(String params);

    /** 上报模块
     */
    void log(String params);

}
