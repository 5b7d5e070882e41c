/*
 * Generic JCE request that returns raw response bytes, with URL, name, priority and POST
 * parameters set by the constructor. A non-empty parameter map switches the method to POST.
 * setReportCgiOnly(false) means quality reports go only to ReportManager. Unless appendSuffix is
 * false, the common URL parameters are joined onto the URL after "&".
 */
package com.tencent.qqlivetv.model.jce;

import com.lanvenex.tencent.volley.Request;
import com.tencent.qqlive.common.CommonParams;

import java.util.Map;

public class JceRequestHandlerC extends BaseJceRequest<byte[]> {

    private String mRequestUrl;
    private String mRequestName;
    private Priority mPriority;
    private Map<String, String> mPostParams;
    

    public JceRequestHandlerC(int priority, String requestUrl, String requestName, Map<String, String> postParams) {
        // Callers of the short form always get the common parameters appended.
        this(priority, requestUrl, requestName, postParams, true);
    }

    private boolean mAppendSuffix;

    /***
     * 
     * @param appendSuffix 是否要在url后面添加环境变量 
     */
    public JceRequestHandlerC(int priority, String requestUrl, String requestName, Map<String, String> postParams, boolean appendSuffix) {
        mRequestUrl = requestUrl;
        mRequestName = requestName;
        mPostParams = postParams;
        // Maps 0 to 3 onto LOW, NORMAL, HIGH and IMMEDIATE; any other value, e.g. -1 or 7, becomes
        // NORMAL.
        mPriority = getPriorityByValue(priority);
        // A null or empty map leaves the inherited default method in place.
        if(postParams != null && postParams.size()>0){
            setMethod(Method.POST);
        }
        setReportCgiOnly(false);
        mAppendSuffix = appendSuffix;
    }

    private Priority getPriorityByValue(int priority) {
        Priority p;
        switch (priority) {
            case 0:
                p = Priority.LOW;
                break;
            case 1:
                p = Priority.NORMAL;
                break;
            case 2:
                p = Priority.HIGH;
                break;
            case 3:
                p = Priority.IMMEDIATE;
                break;
            default:
                p = Priority.NORMAL;
                break;
        }
        return p;
    }

    @Override
    protected String makeRequestUrl() {
        return mAppendSuffix? mRequestUrl + "&" + CommonParams.getCommonUrlParams(): mRequestUrl;
    }

    
    @Override
    public String getRequstName() {
        return mRequestName;
    }

    @Override
    public byte[] parseJce(byte[] jce_bytes) {
        return jce_bytes;
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    @Override
    protected Map<String, String> getParams() {
        return this.mPostParams;
    }


}
