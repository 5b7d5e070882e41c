/*
 * Reads text from a raw resource or any InputStream into one String, line by line; readRawResource
 * and readStream both end in readStreamWithCharset, with UTF-8 as the default charset.
 */
package com.lanvenex.utils.resource;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class StreamReader {
    public static String readRawResource(Context context, int resId){
        return readStream(context.getResources().openRawResource(resId));
    }

    public static String readStream(InputStream inputStream) {
        return readStreamWithCharset(inputStream, "utf-8");
    }

    /**
     * Returns "" for a null stream, or when the charset is unknown or a read fails, because
     * strContent is only replaced after the whole stream has been read.
     */
    public static String readStreamWithCharset(InputStream inputStream, String charsetName) {
        String strContent = "";
        if(inputStream == null){
            return strContent;
        }
        try {
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream, charsetName));

            StringBuilder content = new StringBuilder();
            String line;

            while ((line = bufReader.readLine()) != null) {
                // Every line, the last included, gets "\n", so input "a\r\nb" yields "a\nb\n":
                // line endings are normalised and a trailing newline is always present.
                content.append(line + "\n");
            }
            inputStream.close();
            strContent = content.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strContent;
    }
}
