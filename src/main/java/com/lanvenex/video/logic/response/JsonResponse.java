/*
 * Fixes BaseResponse's payload type to JSONObject and adds no members.
 */
package com.lanvenex.video.logic.response;

import org.json.JSONObject;

public class JsonResponse extends BaseResponse<JSONObject>  {

}
