/*
 * Hand-written enumeration of the 18 projection commands, each pairing a slot index from 0 to 17
 * with a numeric value from 4097 to 4114 and a display name. Every constant's value equals its
 * index plus 4097; for example HEART_BEAT sits at index 6 with value 4103. The private constructor
 * registers each constant in the static __values array, which convert scans by name, and value()
 * gives the numeric command code.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import java.io.Serializable;

/**
 * 请求命令
 */
public final class VideoProjectionJCECmd implements Serializable
{
    /**
     * Must be declared before the constants: static initializers run in textual order and each
     * constructor call writes into this array, so moving it below them would leave it null during
     * construction. Its length of 18 must cover every index; a constant with index 18 or more
     * would throw ArrayIndexOutOfBoundsException.
     */
    private static VideoProjectionJCECmd[] __values = new VideoProjectionJCECmd[18];

    /**
     * 手机端与TV盒子建立关联
     */
    public static final VideoProjectionJCECmd SET_PHONE_TV_BIND = new VideoProjectionJCECmd(0, 4097, "SetPhoneTvBind");

    /**
     * 手机端投屏到TV
     */
    public static final VideoProjectionJCECmd SET_PHONE_2_TV = new VideoProjectionJCECmd(1, 4098, "SetPhone2Tv");

    /**
     * TV上报状态
     */
    public static final VideoProjectionJCECmd TV_STATUS_REPORT = new VideoProjectionJCECmd(2, 4099, "TvStatusReport");

    /**
     * 获取TV状态列表
     */
    public static final VideoProjectionJCECmd GET_TV_STATUS_LIST = new VideoProjectionJCECmd(3, 4100, "GetTvStatusList");

    /**
     * 向phone端推送消息
     */
    public static final VideoProjectionJCECmd PUSH_2_PHONE = new VideoProjectionJCECmd(4, 4101, "Push2Phone");

    /**
     * 向TV端推送消息
     */
    public static final VideoProjectionJCECmd PUSH_2_TV = new VideoProjectionJCECmd(5, 4102, "Push2TV");

    /**
     * 心跳命令
     */
    public static final VideoProjectionJCECmd HEART_BEAT = new VideoProjectionJCECmd(6, 4103, "HeartBeat");

    /**
     * 获取手机列表
     */
    public static final VideoProjectionJCECmd GET_PHONE_LIST = new VideoProjectionJCECmd(7, 4104, "GetPhoneList");

    /**
     * 上报TV当前视频清晰度信息
     */
    public static final VideoProjectionJCECmd REPORT_TV_CLARITY = new VideoProjectionJCECmd(8, 4105, "ReportTVClarity");

    /**
     * 上报TV当前视频音量信息
     */
    public static final VideoProjectionJCECmd REPORT_TV_VOLUME = new VideoProjectionJCECmd(9, 4106, "ReportTVVolume");

    /**
     * 上报手机的音量信息
     */
    public static final VideoProjectionJCECmd REPORT_PHONE_VOLUME = new VideoProjectionJCECmd(10, 4107, "ReportPhoneVolume");

    /**
     * 设置TV清晰度
     */
    public static final VideoProjectionJCECmd SET_TV_CLARITY = new VideoProjectionJCECmd(11, 4108, "SetTVClarity");

    /**
     * 获取TV基础信息
     */
    public static final VideoProjectionJCECmd GET_TV_BASE_INFO = new VideoProjectionJCECmd(12, 4109, "GetTVBaseInfo");

    /**
     * 删除TV绑定的手机
     */
    public static final VideoProjectionJCECmd DEL_TV_BIND_PHONE = new VideoProjectionJCECmd(13, 4110, "DelTvBindPhone");

    /**
     * 删除手机绑定的TV
     */
    public static final VideoProjectionJCECmd DEL_PHONE_BIND_TV = new VideoProjectionJCECmd(14, 4111, "DelPhoneBindTv");

    /**
     * 设置弹幕锁屏状态
     */
    public static final VideoProjectionJCECmd SET_BARRAGE_LOCK = new VideoProjectionJCECmd(15, 4112, "SetBarrageLock");

    /**
     * 发送弹幕给tv
     */
    public static final VideoProjectionJCECmd SEND_BARRAGE_2_TV = new VideoProjectionJCECmd(16, 4113, "SendBarrage2TV");

    /**
     * 修改设备名称
     */
    public static final VideoProjectionJCECmd MODIFY_DEVICE_NAME = new VideoProjectionJCECmd(17, 4114, "ModifyDeviceName");

    public int value()
    {
        return value;
    }

    public String toString()
    {
        return name;
    }

    /**
     * Linear search over all 18 slots comparing display names exactly, so convert("Push2TV")
     * returns PUSH_2_TV. An unknown or null name finds no match; the assert fails only when
     * assertions are enabled, and otherwise null is returned.
     */
    public static VideoProjectionJCECmd convert(String name)
    {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(name)) {
                return __values[i];
            }
        }

        assert false;
        return null;
    }

    /**
     * Stores the constant in __values at its index; two constants sharing an index would leave the
     * earlier one unreachable through convert.
     */
    private VideoProjectionJCECmd(int index, int value, String name)
    {
        this.name = name;
        this.value = value;
        __values[index] = this;
    }

    /**
     * The empty initial string is replaced by the constructor body, which runs after field
     * initializers.
     */
    private String name = new String();

    private int value;
}
