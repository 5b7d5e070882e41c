package com.lanvenex.video.hippy.update.sign;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Authorization value of the bundle update request: the app key, the time in seconds and an
 * HMAC-SHA256 of both under the private key.
 */
public class HippySign {

    public static String getSign(String appKey, String privateKey) {
        long timestamp = System.currentTimeMillis() / 1000;
        String plain = "appkey=" + appKey + "&timestamp=" + timestamp;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(privateKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sign = MD5.toHex(mac.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
            return plain + "&sign=" + sign;
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
