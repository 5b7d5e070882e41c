/*
 * Packs failures into ErrorInfo records that carry a type class, an offset model code, a detail
 * value in what, and a message. createErrorInfo handles native errors.
 * createCgiErrorInfoFromResult unwraps a RequestError into createCgiErrorInfo, which separates
 * transport failures from business failures. createFallbackErrorInfo covers other cases. Each path
 * shifts the caller's model by a fixed amount: 2, 3, 4 or 5.
 */
package com.tencent.qqlivetv.model.stat;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.network.RequestError;

public class TVErrorUtil {


    //错误码类型
    public static final int TYPE_KTCP = 3;

    /**
     * Values that the factories below write to ErrorInfo.type.
     */
    public static final int TYPE_SYSTEM1 = 2;
    public static final int TYPE_SYSTEM2 = 6;

    public static final int TYPE_CGI_API1 = 4;
    public static final int TYPE_CGI_API2 = 7;

    public static int errorCodeA = 112160;
    public static int errorCodeB = 112162;


    /**
     * Native errors get type 3 and a model shifted by 3. For example, errorCode 500 gives model
     * 503, and what holds the sub-code.
     */
    public static ErrorInfo createErrorInfo(int errorCode, int subErrorCode) {
        final ErrorInfo errorInfo = new ErrorInfo();

        errorInfo.type = TYPE_KTCP;
        errorInfo.what = subErrorCode;
        errorInfo.model = toCodeThree(errorCode);
        return errorInfo;
    }

    //处理CGI的类型
    public static ErrorInfo createCgiErrorInfoFromResult(final int model, final RequestError result) {
        int errorCode = 0;
        int bizCode = 0;
        String message = "";
        if (result != null) {
            errorCode = result.errorCode;
            bizCode = result.bizCode;
            message = result.errMsg;
        }
        return createCgiErrorInfo(model, errorCode, bizCode, message);
    }

    public static ErrorInfo createCgiErrorInfo(final int model, final int errorCode, final int bizCode, final String errMsg) {
        final ErrorInfo errorInfo = new ErrorInfo();
        // Codes 0 and 200 count as transport success, so bizCode decides the class. Any other
        // errorCode is a system error: model 1000 with errorCode 404 gives model 1002, what 404
        // and type 2.
        if (errorCode == 0 ||
                errorCode == 200) {
            // Both special biz codes collapse to what 1 with model offset 5, so the two cannot be
            // told apart afterwards.
            if (isSpecialCode(bizCode)) {
                errorInfo.model = toCodeFive(model);
                errorInfo.what = 1;
                errorInfo.type = TYPE_CGI_API2;
            } else if (bizCode != 0) {
                errorInfo.model = toCodeFour(model);
                errorInfo.what = bizCode;
                errorInfo.type = TYPE_CGI_API1;
            } else {
                // With both codes successful, nothing is set, leaving model, what and type at
                // their 0 defaults.
                TvLog2.warn("TVErrorUtil", "getCgiErrorData,illegal state.errorcode=" + errorCode + ",bizcode=" + bizCode);
            }
        } else {
            errorInfo.model = toCodeTwo(model);
            errorInfo.what = errorCode;
            errorInfo.type = TYPE_SYSTEM1;
        }
        errorInfo.message = errMsg;
        TvLog2.info("TVErrorUtil", "getCgiErrorData.errorcode=" + errorCode + ",bizcode=" + bizCode + ",model=" + errorInfo.model + ",what=" + errorInfo.what);
        return errorInfo;
    }


    /**
     * Uses the same +5 model offset as the special biz codes, but a different type, 6.
     */
    public static ErrorInfo createFallbackErrorInfo(final int model, final int what) {
        final ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.model = toCodeFive(model);
        errorInfo.what = what;
        errorInfo.type = TYPE_SYSTEM2;

        return errorInfo;
    }

    public static int toCodeThree(final int errorCode) {
        return errorCode + 3;
    }

    public static boolean isSpecialCode(int bizCode) {
        return bizCode == 65537 || bizCode == 65538;
    }

    private static int toCodeTwo(final int errorCode) {
        return errorCode + 2;
    }

    private static int toCodeFour(final int errorCode) {
        return errorCode + 4;
    }

    private static int toCodeFive(final int errorCode) {
        return errorCode + 5;
    }


    public static class ErrorInfo {
        public int model = 0;
        public int what = 0;
        public String message = "";
        public int type = 0;
        public boolean needReport = false;
        public boolean needToast = false;
    }
}
