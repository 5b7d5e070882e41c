/*
 * Wraps a method name and a JSON parameter object into one JSON string and passes it to a native
 * handler. SendMessageWithParameters serializes the wrapper and calls the native method, logging
 * and swallowing any exception. setPullFrom builds a payload carrying a ticket, a message type and
 * the pull source with its jump flag, then sends it as a call to the native
 * `TvCommonJni::onResponseFromJava`. The static ticket counter is shared by every setPullFrom
 * call.
 */
package com.lanvenex.tvapp.easyndk;

import com.lanvenex.utils.log.TvLog2;

import org.json.JSONException;
import org.json.JSONObject;

public class TVCommonNDKHelper
{
    private static final String TAG = "TVCommonNDKHelper";
    private static String __CALLED_METHOD__="calling_method_name";
    private static String __CALLED_METHOD_PARAMS__="calling_method_params";
    public static final int TYPE_PULLFROM = 1;
    /**
     * Incremented before each setPullFrom message is built, so the first message carries ticket 1,
     * the second ticket 2.
     */
    public static int cppticket;
    public static void SendMessageWithParameters(String name, JSONObject val)
    {
        JSONObject msg = new JSONObject();
        try {
            msg.put(__CALLED_METHOD__,name);
            msg.put(__CALLED_METHOD_PARAMS__,val);
            // The string sent has the form
            // {"calling_method_name":name,"calling_method_params":{...}}; callers get no failure
            // signal because exceptions are only logged.
            CPPNativeCallHandler(msg.toString());
        }catch (Exception e){
            TvLog2.error(TAG,"SendMessageWithParameters.exception."+e.toString());
        }
    }
    private static native void CPPNativeCallHandler(String val);

    //将pullfrom和是否跳转的信息发送给cpp层
    public static void setPullFrom(String from, boolean fromJump){
        TvLog2.debug(TAG,"setPullFrom.="+from);
        try{
            JSONObject msg = new JSONObject();
            cppticket++;
            msg.put("ticket",cppticket);
            msg.put("type",TYPE_PULLFROM);
            JSONObject data = new JSONObject();
            data.put("pullfrom",from);
            data.put("jump",fromJump);
            // Example payload: {"ticket":1,"type":1,"data":{"pullfrom":"10000","jump":false}}.
            msg.put("data",data);
            SendMessageWithParameters("TvCommonJni::onResponseFromJava",msg);
        }catch (JSONException e){
            TvLog2.error(TAG,"setPullFrom.exception="+e.toString());
        }

    }



}
