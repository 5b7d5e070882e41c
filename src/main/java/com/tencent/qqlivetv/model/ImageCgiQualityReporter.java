/*
 * Reports image-download quality the same two ways BaseCgiRequest reports CGI calls, to StatUtil
 * and to ReportManager, but with the response type "image".
 */
package com.tencent.qqlivetv.model;

import com.lanvenex.tencent.volley.toolbox.ImageCGIQualityReportListener;
import com.tencent.qqlive.report.ReportManager;
import com.tencent.qqlivetv.capability.model.ResponseReportData;
import com.tencent.qqlivetv.model.stat.StatUtil;

public class ImageCgiQualityReporter implements ImageCGIQualityReportListener {

	/*
	 * 重载接入质量统计，将CGI请求数据汇报到ReportManager
	 */
	@Override
	public void reportCgiAccessQuality(String baseUrl, String ip,
			int httpStatusCode, int retCode, int outerRetCode, int costTime,
			int dataSize, int curflow, String dtlog, int connectid,
			int transNum, int trycnt, int isTcp) {
		// StatUtil records baseUrl with "/get_cdn_image" appended rather than the bare base, while
		// ReportManager gets no URL at all.
		String url = baseUrl + "/get_cdn_image";
		StatUtil.reportCgiAccessQuality(
				url, ip, httpStatusCode,
				retCode, outerRetCode, costTime, dataSize,
				curflow, dtlog, connectid, transNum, trycnt, isTcp);
        // 同时将数据汇报给统计模块，类型为图片
        ResponseReportData prd = new ResponseReportData(costTime, dataSize,
        		curflow, dtlog, ip, connectid, transNum, trycnt, isTcp, "image");
        ReportManager.getInstance().reportResponse(prd);
	}

}
