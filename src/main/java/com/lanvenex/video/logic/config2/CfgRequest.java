/*
 * Builds the URL for fetching named configuration items from the video domain's get_cfg endpoint,
 * then unwraps the JSON reply. The constructor stores a request number, used only in the request
 * name, and the list of config names, which makeRequestUrl joins with "+" before URL-encoding.
 * parse hands the response text to parseJson, which returns the "data" object only when result.ret
 * is 0, and null otherwise. The remaining base-class hooks are overridden as empty methods or
 * pass-throughs.
 */
package com.lanvenex.video.logic.config2;

import android.text.TextUtils;

import com.lanvenex.tencent.volley.NetworkResponse;
import com.lanvenex.tencent.volley.Response;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.tencent.qqlive.network.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CfgRequest extends BaseRequest {

	private int cfgNumber;
	private List<String> cfgNames;
	
	public CfgRequest(int number, List<String> names) {
		cfgNumber = number;
		cfgNames = names;
		setRequestMode(3);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		return super.parseNetworkResponse(response);
	}
	
	@Override
	public Object parse(String data) {
		return parseJson(data);
	}

	/**
	 * Returns null in several cases: empty input, malformed JSON, a missing "result" object or
	 * "ret" field (getJSONObject and getInt throw JSONException, caught below), or a nonzero ret.
	 * optJSONObject also gives null when "data" is absent. Example:
	 * {"result":{"ret":0},"data":{"a":1}} yields {"a":1}.
	 */
	public JSONObject parseJson(String json) {
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				JSONObject result = object.getJSONObject("result");
				int ret = result.getInt("ret");
				if (ret == 0) {
					return object.optJSONObject("data");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	@Override
	protected String makeRequestUrl() {
		// Names are joined with "+" and no trailing separator, so ["a","b"] gives "a+b". A null or
		// empty list leaves cfg_names empty. After encoding below, each "+" is sent as "%2B".
		StringBuilder nameCond = new StringBuilder("");
		if (cfgNames != null && !cfgNames.isEmpty()) {
			for (int i = 0; i < cfgNames.size(); i++) {
				if (i == cfgNames.size() - 1) {
					nameCond.append(cfgNames.get(i));
				} else {
					nameCond.append(cfgNames.get(i));
					nameCond.append("+");
				}
			}
		}
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(HttpProtocolHelper.getHttpScheme())
					.append(GlobalCompileConfig.getVideoDomain())
					.append("/i-tvbin/cfg/get_cfg")
					.append("?protocol_version=1")
					.append("&user_info=").append(URLEncoder.encode("{}", "UTF-8"))
					.append("&format=").append("json")
					.append("&version=0")
					.append("&need_client_ip=1")
					.append("&need_server_time=1")
					.append("&guid=").append(DeviceHelper.getGuid())
					.append("&Q-UA=").append(DeviceHelper.getQuaParam(true))
					.append("&cfg_names=").append(URLEncoder.encode(nameCond.toString(), "UTF-8"));
			
			return builder.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getRequstName() {
		// The stored number tells requests apart by name, e.g. 2 gives "get_cfg_num_2".
		return "get_cfg_num_" + cfgNumber;
	}

	@Override
	public void reportCgiAccessQuality(String cgiDomain, String ip, int linkType,
									   int netType, int errorCode, int retcode, int errorType, int useTime,
									   String cur_tpl, int dataSize, int netSpeed, int recvBufLen, int sendBufLen) {
	}

	@Override
	public String getCommonCookie() {
		return "";
	}

	@Override
	public String escapeQZOutputJson(String data) {
		return data;
	}

}
