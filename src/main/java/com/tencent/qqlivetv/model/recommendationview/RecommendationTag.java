/*
 * Models a small labeled tag, with an id, text, param and style id, parsed from a JSON object,
 * plus a pixel size chosen from the style id. getImageTag looks for four fixed keys and builds one
 * tag for each key present, in key order. Each tag is filled by getImgTag, which then sizes it
 * through getImgTagDimetion. Sizes come from the app's dimension resources, so parsing needs the
 * application context.
 */
package com.tencent.qqlivetv.model.recommendationview;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendationTag {

    public static final String TAG_1 = "tag_1";
    public static final String TAG_2 = "tag_2";
    public static final String TAG_3 = "tag_3";
    public static final String TAG_4 = "tag_4";

    /**
     * Stays zero until getImgTagDimetion runs, and remains zero when css_id is null or empty.
     */
    private int width = 0;
    private int height = 0;
    private String param;
    private String Id;
    private String text;
    private String css_id;

    public RecommendationTag() {

    }

    public RecommendationTag(String text, String param) {
        this.param = param;
        this.text = text;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getCss_id() {
        return css_id;
    }

    public void setCss_id(String css_id) {
        this.css_id = css_id;
    }

    public String getparam() {
        return param;
    }

    public void setparam(String param) {
        this.param = param;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getId() {
        return Id;
    }

    /**
     * The result holds 0 to 4 tags, ordered tag_1 to tag_4, and absent keys are skipped. A present
     * key whose object lacks "text" or "css_id" throws JSONException, which aborts the whole list.
     */
    public static ArrayList<RecommendationTag> getImageTag(JSONObject tagObj)
            throws JSONException {
        ArrayList<RecommendationTag> mImgTagList = new ArrayList<RecommendationTag>();
        if (tagObj.has(TAG_1)) {
            RecommendationTag img = new RecommendationTag();
            if (img.getImgTag(tagObj, TAG_1)) {
                mImgTagList.add(img);
            }
        }
        if (tagObj.has(TAG_2)) {
            RecommendationTag img = new RecommendationTag();
            if (img.getImgTag(tagObj, TAG_2)) {
                mImgTagList.add(img);
            }
        }
        if (tagObj.has(TAG_3)) {
            RecommendationTag img = new RecommendationTag();
            if (img.getImgTag(tagObj, TAG_3)) {
                mImgTagList.add(img);
            }
        }
        if (tagObj.has(TAG_4)) {
            RecommendationTag img = new RecommendationTag();
            if (img.getImgTag(tagObj, TAG_4)) {
                mImgTagList.add(img);
            }
        }
        return mImgTagList;
    }

    /**
     * id and param default to "" when missing because they use optString. text and css_id are
     * required, and getString throws if either is absent. Returns false only when tagObj is null
     * or lacks the key.
     */
    private boolean getImgTag(JSONObject tagObj, String tag_name)
            throws JSONException {
        if (tagObj != null && tagObj.has(tag_name)) {
            JSONObject json = tagObj.getJSONObject(tag_name);
            setId(json.optString("id"));
            setparam(json.optString("param"));
            setText(json.getString("text"));
            setCss_id(json.getString("css_id"));
            getImgTagDimetion();
            return true;
        }
        return false;
    }

    /**
     * Matching is by substring and checked in order, so a css_id containing both "square" and
     * "short" is treated as square. Example: "x_short" gets height margin_30 and width margin_60,
     * while any other non-empty id gets margin_30 by margin_80. getDimension returns pixels as a
     * float, and the cast truncates them.
     */
    public void getImgTagDimetion() {
        if (css_id == null || css_id.isEmpty()) {
            return;
        }
        if (css_id.contains("square")) {
            setHeight((int) QQLiveApplication.getAppContext().getResources()
                    .getDimension(R.dimen.app_exit_dialog_margin_80));
            setWidth((int) QQLiveApplication.getAppContext().getResources()
                    .getDimension(R.dimen.app_exit_dialog_margin_80));
        } else if (css_id.contains("short")) {
            setHeight((int) QQLiveApplication.getAppContext().getResources()
                    .getDimension(R.dimen.app_exit_dialog_margin_30));
            setWidth((int) QQLiveApplication.getAppContext().getResources()
                    .getDimension(R.dimen.app_exit_dialog_margin_60));
        } else {
            setHeight((int) QQLiveApplication.getAppContext().getResources()
                    .getDimension(R.dimen.app_exit_dialog_margin_30));
            setWidth((int) QQLiveApplication.getAppContext().getResources()
                    .getDimension(R.dimen.app_exit_dialog_margin_80));
        }
    }
}
