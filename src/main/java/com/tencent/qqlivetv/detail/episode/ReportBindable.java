package com.tencent.qqlivetv.detail.episode;

import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;

/**
 * 上报接口
 */
public interface ReportBindable {

    /**
     * 应用上报信息
     *
     * @param info    上报信息
     * @param visible 是否可见
     */
    void applyReport(ReportInfo info, boolean visible);

    /**
     * 是否支持上报
     *
     * @return 是否支持上报
     */
    boolean isReportEnabled();

}
