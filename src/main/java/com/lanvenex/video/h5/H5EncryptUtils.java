/*
 * Serves the H5 page's encrypt call and returns the result as a JSAPI return message. SHA1 and
 * SHA256 put the EncryptUtils output under stxt. AES-256-GCM uses the caller's key and iv, and any
 * other type gets an "unsupported" message.
 */
package com.lanvenex.video.h5;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.h5.H5Utils;
import com.tencent.qqlivetv.utils.EncryptUtils;
import com.tencent.qqlivetv.utils.TextInfo;

import java.util.HashMap;

public class H5EncryptUtils {

    private static final String TAG = "H5EncryptUtils";

    public static String encrypt(String encryptType, String text, String key, String iv) {
        TvLog2.info("H5EncryptUtils", " encrypted type = " + encryptType);

        // Both an empty type and empty text stop here, before the switch, with a message and no
        // data.
        if (TextUtils.isEmpty(encryptType) || TextUtils.isEmpty(text)) {
            return H5Utils.getJSAPIReturnMsg(0, "invalid type or empty text", null);
        }

        String jsReturn;
        HashMap<String, Object> out = new HashMap<String, Object>();
        switch (encryptType) {
            case "SHA1":
                out.put("stxt", EncryptUtils.digestText(text));
                jsReturn = H5Utils.getJSAPIReturnMsg(0, "encrypted success", out);
                break;
            case "SHA256":
                out.put("stxt", EncryptUtils.digestTextAlt(text));
                jsReturn = H5Utils.getJSAPIReturnMsg(0, "encrypted success", out);
                break;
            case "AES-256-GCM":
                TextInfo encryptInfo = EncryptUtils.encryptAesGcmWithKey(text, key, iv);
                if (encryptInfo != null) {
                    // When the result is valid, its name, value and path go out as stxt, iv and
                    // tag. When it is not valid, the map stays empty and the message comes from
                    // getExtra.
                    if (encryptInfo.isValid()) {
                        out.put("stxt", encryptInfo.getName());
                        out.put("iv", encryptInfo.getValue());
                        out.put("tag", encryptInfo.getPath());
                    }
                    jsReturn = H5Utils.getJSAPIReturnMsg(0, encryptInfo.getExtra(), out);
                } else {
                    jsReturn = H5Utils.getJSAPIReturnMsg(0, "encrypted failed", null);
                }
                break;
            default:
                TvLog2.warn(TAG, "encrypted: unsupported encrypt type: " + encryptType);
                jsReturn = H5Utils.getJSAPIReturnMsg(0, "unsupported encrypt type: " + encryptType, null);
                break;
        }

        return jsReturn;
    }
}
