/*
 * Narrows the accept-all base check. A non-empty string counts as valid only if it parses as a
 * JSON object. Null or empty input falls back to Validator, which returns true.
 */
package com.lanvenex.video.logic.validation;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonValidator extends Validator {
	/**
	 * 判断是不是一个合法的json格式的字符串
	 */
	@Override
	public boolean isValid(String json) {
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				return (jsonObject.length() >= 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		} else {
			return super.isValid(json);
		}
	}
}
