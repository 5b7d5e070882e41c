/*
 * Reads Hippy page parameters out of a JSON string passed where a URL is expected, and edits
 * key=value query strings. isHippyUrl accepts the string only when it parses as JSON with
 * non-empty hippyModule and hippyEntryPage values. getHippyIntentPara reads those two keys plus
 * hippyQuery and hippyTransparent into a HippyIntentPara, then sets the query's from parameter
 * through replaceOrAppend. Other classes also call replaceOrAppend to set their own keys. The
 * class keeps no state between calls.
 */
package com.lanvenex.video.hippy.intent;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.CapabilityHelper;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 提供对 数据的简单解析功能
 */
public class HippyConfigParser {

    private static final String TAG = "HippyConfigParser";

    //Hippy package_name
    private static final String PROP_KEY_HIPPY_MODULE = "hippyModule";

    //Hippy 入口页面
    private static final String PROP_KEY_HIPPY_ENTRY_PAGE = "hippyEntryPage";

    //Hippy Query
    private static final String PROP_KEY_HIPPY_QUERY = "hippyQuery";

    //Hippy 页面是否透明
    private static final String PROP_KEY_TRANSPARENT = "hippyTransparent";

    /**
     * 判断当前的 url 是否属于 hippy 的url：
     * 非json串，无法json化，或者json化出来没有全关键字，则不是 hippy url
     *
     * @param url 用户请求的url
     * @return true:表示是hippy url,false:表示是正常页面url
     */
    public static boolean isHippyUrl(String url) {
        TvLog2.info(TAG, "isHippyUrl url : " + url);
        if (TextUtils.isEmpty(url)) return false;
        String hippyModule;
        String hippyEntryPage;
        try {
            // Any parse failure, or a key that getString cannot find, lands in the catch and
            // returns false, so JSON without both keys is treated as an ordinary page URL.
            JSONObject jsonObject = new JSONObject(url);
            hippyModule = jsonObject.getString(PROP_KEY_HIPPY_MODULE);
            hippyEntryPage = jsonObject.getString(PROP_KEY_HIPPY_ENTRY_PAGE);
        } catch (JSONException e) {
            TvLog2.info(TAG, "isHippyUrl JSONException : " + e.getMessage());
            return false;
        }
        //表示是hippy页面
        return (!TextUtils.isEmpty(hippyModule) && !TextUtils.isEmpty(hippyEntryPage));
    }

    public static boolean isSupportHippy() {
        int capability = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "is_support_hippy", -1);
        TvLog2.info(TAG, "isSupportHippy : " + capability);
        // Only a capability value of exactly 1 reports no support; the default -1, used when the
        // capability is absent, reports support.
        boolean isSupport = (capability != 1);
        return isSupport;
    }

    /**
     * 返回当前传进来的 url 里面解析出来的 hippy参数（内部是json格式）
     *
     * @param url
     */
    public static HippyIntentPara getHippyIntentPara(String url, String from) {
        String hippyModule = null;
        String hippyEntryPage = null;
        String hippyQuery = null;
        boolean hippyTransparent = false;

        // All four reads share one try and run in order, so the first missing key among
        // hippyModule, hippyEntryPage and hippyQuery stops the rest; JSON lacking hippyQuery keeps
        // module and entry page but leaves the query null and transparency false even when
        // hippyTransparent is present.
        try {
            JSONObject jsonObject = new JSONObject(url);

            hippyModule = jsonObject.getString(PROP_KEY_HIPPY_MODULE);
            hippyEntryPage = jsonObject.getString(PROP_KEY_HIPPY_ENTRY_PAGE);
            hippyQuery = jsonObject.getString(PROP_KEY_HIPPY_QUERY);
            // optBoolean does not throw; a missing value gives false.
            hippyTransparent = jsonObject.optBoolean(PROP_KEY_TRANSPARENT);
        } catch (JSONException e) {
            TvLog2.info(TAG, "getHippyIntentPara JSONException : " + e.getMessage());
        }

        // 设置字段
        HippyIntentPara hippyIntentPara = new HippyIntentPara();

        hippyIntentPara.setModuleName(hippyModule);
        hippyIntentPara.setEntranceName(hippyEntryPage);

        //在原来的查询的基础上附加from字段
        hippyQuery = specifyUrlFrom(hippyQuery, from);
        hippyIntentPara.setQuery(hippyQuery);
        hippyIntentPara.setTransparent(hippyTransparent);

        return hippyIntentPara;
    }

    private static String specifyUrlFrom(String format, String appendValue) {
        return replaceOrAppend(format, "from", appendValue);
    }

    /**
     * 在 特殊字符（offset）后面 添加 需要 appendValue；
     * 如果已经存在，则替换原有的内容；
     */
    public static String replaceOrAppend(String query, String replaceTarget, final String appendValue) {
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(replaceTarget) || TextUtils.isEmpty(appendValue)) {
            return query; // ignore
        }

        // Matching needs the leading '&', so a key at the very start of the query is not found and
        // gets appended again: 'from=x&a=1' with from=y becomes 'from=x&a=1&from=y'.
        String find = "&" + replaceTarget + "=";

        int offset = query.indexOf(find);
        String result;
        if (offset < 0) {
            // Absent key: 'a=1' with from=y becomes 'a=1&from=y'.
            result = query + find + appendValue;
        } else {
            // The old value runs up to the next '&' or to the end. Example: 'a=1&from=x&b=2' with
            // from=y gives offset 3, the next '&' at 10, and the result 'a=1&from=y&b=2'; without
            // '&b=2' there is no tail, giving 'a=1&from=y'.
            int nStartToke = query.indexOf("&", offset + find.length());
            if (nStartToke < 0) {
                result = query.substring(0, offset) + find + appendValue;
            } else {
                result = query.substring(0, offset) + find + appendValue + query.subSequence(nStartToke, query.length());
            }
        }
        TvLog2.info(TAG, "replaceOrAppend query: " + query + ", replaceTarget: " + replaceTarget + ", appendValue: " + appendValue + ",ret:" + result);
        return result;
    }
}
