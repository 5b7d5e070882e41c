/*
 * Parses a launch Intent's data URI of the form scheme:xxx?key1=value1&key2=value2 into an action
 * string and a per-instance parameter map. pull_from is stored in a static field shared by all
 * instances and read by TvCommonSyncHelper. When the URI is absent or malformed, or its scheme
 * differs, parsing falls back to a "pull_from" string extra. setPullFromToJNI forwards the static
 * pull source and jump flag to the native layer, so it should follow parsing.
 */
package com.lanvenex.utils.app;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.tvapp.easyndk.TVCommonNDKHelper;
import com.lanvenex.utils.log.TvLog2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class JumpAction {
    private  String tag = "JumpAction";
    /**
     * Static default; it is replaced only by non-empty values, and the value stays across
     * instances.
     */
    private static String pullFrom = "10000";
    /**
     * Read by isJumpOther and sent with the pull source in setPullFromToJNI.
     */
    private static boolean jumpOther = false;
    private HashMap<String,String> params;
    public String action="0";//跳转动作，默认0

    public JumpAction(Activity activity){
        params = new HashMap<String,String>();
    }

    public void putParam(String key, String value){
        params.put(key,value);
    }
    /**
     * Returns "" for a missing key, so setPullFrom leaves pullFrom unchanged when no pull_from was
     * parsed.
     */
    public String getParam(String key){
        if(params.containsKey(key)){
            return params.get(key);
        }else {
            return "";
        }
    }
    //格式: scheme:xxx?key1=value1&key2=value2
    public boolean parseJumpUri(Intent intent,String schemename){
        if(intent == null){
            TvLog2.debug(tag,"intent is null");
            return false;
        }

        String  jumpString = intent.getDataString();
        if(TextUtils.isEmpty(jumpString)){
            TvLog2.debug(tag,"jumpString is null");
            return parseIntent(intent);
        }

        // The URI must contain exactly one "?": "tv:x?a=1?b=2" gives three parts. "tv:x?" gives
        // one part, because split drops trailing empties. Both fall back to the intent extra.
        String[] uri = jumpString.split("\\?");
        if (uri.length != 2){
            for (int i=0;i<uri.length;i++)
            TvLog2.debug(tag,"body is null.i="+i+",body="+uri[i]);
            TvLog2.debug(tag,"body is null");
            return parseIntent(intent);
        }
        //获取协议类型
        String proto = uri[0];
        //获取body
        String body = uri[1];
        //获取scheme,类型
        String[] protocol = proto.split(":");
        if (protocol.length != 2){
            TvLog2.debug(tag,"proto is null");
            return parseIntent(intent);
        }

        String schemetype = protocol[0];
        // The scheme comparison ignores case, so "TV" matches "tv".
        if(TextUtils.isEmpty(schemetype)||!schemetype.equalsIgnoreCase(schemename)){
            TvLog2.debug(tag,"schemename is error");
            return parseIntent(intent);
        }

        //处理每一个跳转路由的key和value
        String[] strList = body.split("&");
        for (int i = 0;i<strList.length;i++){
            if(TextUtils.isEmpty(strList[i])){
                continue;
            }
            int index = strList[i].indexOf("=");
            // indexOf returns -1 when there is no "=" and 0 when the key is empty; both pairs are
            // skipped.
            if(index<=0||index>=strList[i].length()){
                continue;
            }
            String key = strList[i].substring(0, index);
            String value = strList[i].substring(index + 1, strList[i].length());
            TvLog2.debug(tag,"parse:key="+key+",value="+value);
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                    try {
                        // Decoding also turns "+" into a space; if decoding fails, the raw
                        // undecoded value is kept.
                        value =URLDecoder.decode(value,"UTF-8");
                    }catch (UnsupportedEncodingException e){
                        TvLog2.error(tag,"UnsupportedEncodingException="+e.getMessage());
                    }catch (IllegalArgumentException e){
                        TvLog2.error(tag,"IllegalArgumentException="+e.getMessage());
                    }

                    // Any casing of "action" sets the action field instead of the map; a later
                    // duplicate key overwrites an earlier one.
                    if(key.equalsIgnoreCase("action")){
                        action = value;
                    }else{
                        putParam(key,value);
                    }


            }else
                continue;
        }

        // Example: "tv:home?action=2&pull_from=abc%20x" with schemename "tv" gives action "2",
        // params {pull_from:"abc x"} and a static pullFrom of "abc x". It returns true even if no
        // pair was usable.
        setPullFrom(getParam("pull_from"));
        return true;
    }

    public static String getPullFrom(){
        return pullFrom;
    }

    private void setPullFrom(String proFrom){
        if(!TextUtils.isEmpty(proFrom)){
            pullFrom = proFrom;
        }
    }
    public void setPullFromToJNI(){
        try{
            // Exceptions are printed, not logged through TvLog2, and are not passed on to the
            // caller.
            TVCommonNDKHelper.setPullFrom(pullFrom,jumpOther);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static boolean isJumpOther(){
        return jumpOther;

    }

    private boolean parseIntent(Intent intent){
        //从intent的extra中读取pull_from
        if(intent == null)
            return false;
        // Returns true only when this extra is non-empty; other extras are ignored.
        String bPull_frm = intent.getStringExtra("pull_from");
        if(!TextUtils.isEmpty(bPull_frm)){
            setPullFrom(bPull_frm);
            TvLog2.debug(tag,"parseIntent.pullfrom="+bPull_frm);
            return true;
        }
        return false;

    }
}
