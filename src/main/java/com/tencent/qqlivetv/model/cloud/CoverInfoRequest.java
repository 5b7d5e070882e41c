/*
 * Requests details for a list of covers by id and turns the JSON reply into CloudCoverInfo
 * objects. makeRequestUrl joins the id and field lists into query parameters. parse hands the body
 * to parseCoverInfos, which checks the response header and then builds one CloudCoverInfo per
 * element of the data array through parseCoverInfo. That method fills basic fields and tag lists
 * from base_info, then optional strings from other_info, each wrapped as an ActionValue.
 */
package com.tencent.qqlivetv.model.cloud;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.framemgr.ActionValue;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.jce.Database.OttTagImage;
import com.tencent.qqlivetv.model.jce.Database.SquareTag;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoverInfoRequest extends BaseCgiRequest {
	public List<String> cidList = null;
	public List<String> fieldList = null;
	public CoverInfoRequest(List<String> tempCidList, List<String> tempFieldList) {
		cidList = tempCidList;
		fieldList = tempFieldList;
		setRequestMode(REQUEST_MODE_NETWORK_ONLY);
	}
	@Override
	protected String makeRequestUrl() {
		// Each list is joined with commas, and a null list still emits its key with an empty
		// value; ids [a, b] and fields [x] append &cid_list=a,b&field_list=x& followed by the
		// common parameters.
		StringBuilder builder = new StringBuilder(ApiUrls.CgiUrls.coverInfosUrl);
		builder.append("&cid_list=");
        if (null != cidList) {
            for (int i = 0; i < cidList.size(); i++) {
                builder.append(cidList.get(i));
                if (i < cidList.size() - 1) builder.append(",");
            }
        }
        builder.append("&field_list=");
        if (null != fieldList) {
            for (int i = 0; i < fieldList.size(); i++) {
                builder.append(fieldList.get(i));
                if (i < fieldList.size() - 1) builder.append(",");
            }
        }
        builder.append("&").append(CommonParams.getCommonUrlParams());
        return builder.toString();
	}

	@Override
	public String getRequstName() {
		return "request_cover_infos";
	}

	@Override
	public Object parse(String response) {
		return parseCoverInfos(response);
	}
	/**
	 * Returns null for an empty body, a missing header, a non-zero ret or any JSONException,
	 * including a missing data array; an empty data array yields an empty list. mReturnCode is
	 * stored before the ret check, so a failing code is still kept.
	 */
	public ArrayList<CloudCoverInfo> parseCoverInfos(String response) {
		if (TextUtils.isEmpty(response) == false) {
			ArrayList<CloudCoverInfo> coverInfos = null;
			try {
			    JSONObject jsonObj = new JSONObject(response);
			    ResponseDataHeader respDataHeader = parseRespDataHeader(jsonObj);
            	if (null == respDataHeader) return null;
            	mReturnCode = respDataHeader.getRet();
            	if (respDataHeader.getRet() != 0) return null;
            	coverInfos = new ArrayList<CloudCoverInfo>();
            	JSONArray array = jsonObj.getJSONArray("data");
            	if (array.length() > 0) {
			    	for (int i = 0; i < array.length(); i++) {
			    		CloudCoverInfo info = parseCoverInfo(array.getJSONObject(i));
			    		// Elements without a base_info object come back null and are dropped, so
			    		// the list can be shorter than the data array.
			    		if (null != info) coverInfos.add(info);

			    	}
			    }

			}
			catch (JSONException e) {
				TvLog2.debug("CoverInfoRequest", "parse.JSONException e=" + e.toString());
			    return null;
			}
			return coverInfos;

		}


		return null;
	}
	/**
	 * A CloudCoverInfo is created only when base_info is a JSON object; otherwise other_info is
	 * ignored and null is returned. Every key is optional, and absent keys leave the field at its
	 * default.
	 */
	private CloudCoverInfo parseCoverInfo(JSONObject obj) {
		CloudCoverInfo info = null;
		JSONObject baseobj = null;
		if (obj.has("base_info")) {
			try {
				baseobj = obj.getJSONObject("base_info");
			}
			catch (JSONException ex) {
				TvLog2.error("CoverInfoRequest", "parseCoverInfo.has baseobj.exception=" + ex.toString());
			}
			if (baseobj != null) {
				info = new CloudCoverInfo();
				if (baseobj.has("cover_id")) {
					info.coverId = baseobj.optString("cover_id");
				}
				if (baseobj.has("title")) {
					info.title = baseobj.optString("title");
				}
				if (baseobj.has("type")) {
					info.type = baseobj.optInt("type");
				}
				if (baseobj.has("desc")) {
	                info.desc = baseobj.optString("desc");
	            }
				if (baseobj.has("score")) {
					info.score = baseobj.optInt("score");
				}
				// A present ott_tags key always gets a list, which stays empty if the value is not
				// an array; an element that is not an object is skipped silently rather than
				// failing the whole cover.
				if (baseobj.has("ott_tags")) {
					info.ottTags = new ArrayList<OttTagImage>();
					JSONArray tagArray = baseobj.optJSONArray("ott_tags");
					if (tagArray != null) { 
						for (int i = 0; i < tagArray.length(); i++) {
							try {
								JSONObject tagObject = tagArray.getJSONObject(i);
								OttTagImage ottTag = parseOttTag(tagObject);
								info.ottTags.add(ottTag);
							}
						    catch (JSONException ex) {
						    	
						    }
						}
					}
				}
				if (baseobj.has("square_tags")) {
				    info.squareTags = new ArrayList<SquareTag>();
				    JSONArray tagArray = baseobj.optJSONArray("square_tags");
				    if (tagArray != null) {
				        for (int i = 0; i < tagArray.length(); i++) {
                            try {
                                JSONObject tagObject = tagArray.getJSONObject(i);
                                SquareTag squareTag = parseSquareTag(tagObject);
                                info.squareTags.add(squareTag);
                            }
                            catch (JSONException ex) {
                                
                            }
                        }
				    }
				}
			}
		}
		
		JSONObject otherobj = null;
		if (obj.has("other_info") && info != null) {
			try {
				otherobj = obj.getJSONObject("other_info");
			}
			catch (JSONException ex) {
				TvLog2.error("CoverInfoRequest", "parseCoverInfo.has other_info.exception=" + ex.toString());
			}
			if (null != otherobj) {
				if (otherobj.has("episode_updated")) {
					try {
						// Each other_info entry is an object parsed into an ActionValue, and only
						// string-typed values are copied; each key has its own try, so one bad
						// entry does not stop the rest.
						ActionValue actionvalue = TvVideoUtils.parseActionValue( otherobj.getJSONObject("episode_updated") );
						if ( actionvalue.getValueType() == ActionValue.ValueType.VT_STRING.ordinal() ) {
							info.episodeUpdated = actionvalue.getStrVal();
						}
					} catch ( JSONException e ){
						e.printStackTrace();
					}
				}
				// imgtag_ver holds a JSON string. When it has a "1" entry, that entry's text
				// replaces any episodeUpdated set just above, so this order decides which value
				// wins, and missing text becomes an empty string.
				if (otherobj.has("imgtag_ver")) {
					try {
						ActionValue actionvalue = TvVideoUtils.parseActionValue( otherobj.getJSONObject("imgtag_ver") );
						if ( actionvalue.getValueType() == ActionValue.ValueType.VT_STRING.ordinal() ) {
							String imgtagVer = actionvalue.getStrVal();
							if (!TextUtils.isEmpty(imgtagVer)) {
								JSONObject tagobj = new JSONObject(imgtagVer);
								if (tagobj != null && tagobj.has("1")){
									info.episodeUpdated = tagobj.getJSONObject("1").optString("text","");
								}
								
							}
						}
					} catch ( JSONException e ){
						e.printStackTrace();
					}
				}
				if (otherobj.has("new_pic_vt")) {
					try {
						ActionValue actionvalue = TvVideoUtils.parseActionValue( otherobj.getJSONObject("new_pic_vt") );
						if ( actionvalue.getValueType() == ActionValue.ValueType.VT_STRING.ordinal() ) {
							info.pic3Url = actionvalue.getStrVal();
						}
					} catch ( JSONException e ){
						e.printStackTrace();
					}
				}
				if (otherobj.has("new_pic_hz")) {
					try {
						ActionValue actionvalue = TvVideoUtils.parseActionValue( otherobj.getJSONObject("new_pic_hz") );
						if ( actionvalue.getValueType() == ActionValue.ValueType.VT_STRING.ordinal() ) {
							info.picUrl = actionvalue.getStrVal();
						}
					} catch ( JSONException e ){
						e.printStackTrace();
					}
				}
				if (otherobj.has("publish_date")) {
					try {
						ActionValue actionvalue = TvVideoUtils.parseActionValue( otherobj.getJSONObject("publish_date") );
						if ( actionvalue.getValueType() == ActionValue.ValueType.VT_STRING.ordinal() ) {
							info.publishDate = actionvalue.getStrVal();
						}
					} catch ( JSONException e ){
						e.printStackTrace();
					}
				}
				if (otherobj.has("second_title")) {
					try {
						ActionValue actionvalue = TvVideoUtils.parseActionValue( otherobj.getJSONObject("second_title") );
						if ( actionvalue.getValueType() == ActionValue.ValueType.VT_STRING.ordinal() ) {
							info.secondTitle = actionvalue.getStrVal();
						}
					} catch ( JSONException e ){
						e.printStackTrace();
					}
				}

			}
		}
		return info;
	}
	/**
	 * Copies whichever keys exist: tagPos is stored as tagImageTyp, and missing keys keep the new
	 * object's defaults.
	 */
	private OttTagImage parseOttTag(JSONObject tagobject) {
		OttTagImage ottTag = new OttTagImage();
		if (tagobject.has("picUrl")) {
			ottTag.strPicUrl = tagobject.optString("picUrl");
		}
		if (tagobject.has("tagPos")) {
			ottTag.tagImageTyp = tagobject.optInt("tagPos");
		}
		if (tagobject.has("height")) {
			ottTag.height = tagobject.optInt("height");
		}
		if (tagobject.has("width")) {
			ottTag.width = tagobject.optInt("width");
		}
		return ottTag;
	}
	/**
	 * Reads tags the same way as parseOttTag, but without a position key.
	 */
	private SquareTag parseSquareTag(JSONObject tagObj) {
	    SquareTag tag = new SquareTag();
        if (tagObj.has("picUrl")) {
            tag.strPicUrl = tagObj.optString("picUrl");
        }
        if (tagObj.has("height")) {
            tag.height = tagObj.optInt("height");
        }
        if (tagObj.has("width")) {
            tag.width = tagObj.optInt("width");
        }
        return tag;
	}
}
