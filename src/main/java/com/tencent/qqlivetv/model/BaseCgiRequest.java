/*
 * Supplies the shared behaviour for the app's CGI requests on top of BaseRequest. The cookie for
 * each request comes from AccountProxy. Access-quality figures go both to StatUtil and, as a
 * ResponseReportData tagged "json", to ReportManager, and response text is escaped through
 * QQLiveUtils. Subclasses such as ABTestRequest build their own URL and parse the body, and can
 * read the common "result" header with parseRespDataHeader.
 */
package com.tencent.qqlivetv.model;

import com.lanvenex.tencent.volley.Response;
import com.tencent.qqlive.network.BaseRequest;
import com.tencent.qqlive.report.ReportManager;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.capability.model.ResponseReportData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;
import com.tencent.qqlivetv.model.stat.StatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCgiRequest<T> extends BaseRequest<T> {
	public BaseCgiRequest() {
		this(null, null);
	}

	public BaseCgiRequest(Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(listener, errorListener);
	}

	/*
	 * 重载添加Cookie入口，从AccountProxy中获取Cookie
	 */
	@Override
	public String getCommonCookie() {
		// Combines the account cookie with any native-side request cookie, joined by ";".
		return AccountProxy.getCommonCookie();
	}

	/*
	 * 重载接入质量统计，将CGI请求数据汇报到ReportManager
	 */
	@Override
	public void reportCgiAccessQuality(String url, String ip, int httpStatusCode,
            int retCode, int outerRetCode, int costTime, int data_size,
            int curflow, String dtlog, int connectid, int trans_num, int trycnt,
            int isTcp) {
		StatUtil.reportCgiAccessQuality(url, ip, httpStatusCode, 
            retCode, outerRetCode, costTime, data_size, curflow, dtlog, 
            connectid, trans_num, trycnt, isTcp);
		// 同时将数据汇报给统计模块
		ResponseReportData prd = new ResponseReportData(costTime, data_size, 
				curflow, dtlog, ip, connectid, trans_num, trycnt, isTcp, 
				"json");
		// ResponseReportData receives only ip and the timing, size, connection and retry figures;
		// the url, HTTP status and both return codes go to StatUtil alone.
		ReportManager.getInstance().reportResponse(prd);
	}

	/*
	 * 重载格式化入口，直接使用QQLiveUtils中的函数进行处理
	 */
	@Override
	public String escapeQZOutputJson(String response) {
		return QQLiveUtils.escapeQZOutputJson(response);
	}

	// response header parse.
	protected ResponseDataHeader parseRespDataHeader(JSONObject jsonObj) throws JSONException {
		// Returns null when the body has no "result" key, so callers must null-check the header. A
		// "result" that is not an object makes getJSONObject throw JSONException. Missing fields
		// inside it fall back through optInt and optString to 0 and "".
		ResponseDataHeader dataHeader = null;
		if (jsonObj.has("result")) {
			dataHeader = new ResponseDataHeader();
			JSONObject jsonResponse = jsonObj.getJSONObject("result");
			dataHeader.setCode(jsonResponse.optInt("code"));
			dataHeader.setRet(jsonResponse.optInt("ret"));
			dataHeader.setMsg(jsonResponse.optString("msg"));
			dataHeader.setCosttime(jsonResponse.optInt("costtime"));
		}
		return dataHeader;
	}
}
