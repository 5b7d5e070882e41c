/*
 * Turns a JCE request into a projection CGI call and delivers the decoded result through a
 * ResponseCallback, while caching host, app id and TV settings read from the "projection"
 * SharedPreferences file. sendRequest builds the request with buildRequest, which attaches the
 * cached TVInfo and the app id as token, then hands it to the shared network engine on the main
 * looper. Replies are unpacked through RequestPackager and mapped to a single result code. The
 * TVInfo is kept in memory and persisted as a URL-encoded Java-serialized string, and getTvInfo is
 * the call that loads it back and reconciles its GUID with the device's.
 */
package com.tencent.qqlive.projection.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.projection.ProjectionLog;
import com.tencent.qqlive.projection.manager.ProjectionManager;
import com.tencent.qqlive.projection.cgi.ProjectionCgiRequest;
import com.tencent.qqlive.projection.videoprojection.jce.PhoneLoginToken;
import com.tencent.qqlive.projection.videoprojection.jce.PhoneQUA;
import com.tencent.qqlive.projection.videoprojection.jce.ResponseCommand;
import com.tencent.qqlive.projection.videoprojection.jce.TVInfo;
import com.tencent.qqlivetv.GlobalManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Comments：按业务封装的cgi逻辑层请求类。在基础层的cgi之上封装了拼包逻辑。
 */
public class ProjectionClient {

    /**
     * Lazily created by getInstance; the synchronized getter keeps concurrent first calls from
     * creating two clients.
     */
    private static ProjectionClient instance;

    static int taskIdCounter = 1;
    /**
     * Each of these four caches one SharedPreferences value; null means not yet read or the key
     * was absent, so the getter reads the file again on the next call.
     */
    private String longPollHost = null;
    private String cgiHost = null;
    private String extraInfo = null;
    private String appId = null;

    /**
     * Set through setTvInfo or loaded by getTvInfo; buildRequest and getCgiUrl read this field
     * directly, so they see null until one of those has run.
     */
    private TVInfo tvInfo;

    private ProjectionClient()
    {
    }

    public static synchronized ProjectionClient getInstance()
    {
        if (instance == null)
        {
            instance = new ProjectionClient();
        }
        return instance;
    }


    /**
     * Returns the incremented counter, so the first id handed out is 2. Once the counter reaches
     * Integer.MAX_VALUE the next increment wraps to a negative value, which is reset to 1, keeping
     * every id positive.
     */
    static public synchronized int nextTaskId()
    {
        taskIdCounter++;
        if (taskIdCounter < 1)
            taskIdCounter = 1;
        return taskIdCounter;
    }

    /**
     * Returns taskId at once; the callback fires later, once the network engine answers, or
     * synchronously here if validation fails. With a null callback results are only logged.
     */
    public int sendRequest(final String url, final int taskId, final JceStruct request,
                           final PhoneQUA qua, final ArrayList<PhoneLoginToken> loginTokens,
                           final ResponseCallback callback)
    {
        ProjectionLog.info("Projection", "sendRequest taskId: " + taskId);
        final ProjectionCgiRequest cgiRequest = buildRequest(url, taskId, request, qua, loginTokens);
        if (cgiRequest.validate() == true) {
            // The network engine is initialised on demand with the projection context before the
            // first request is queued.
            if (GlobalManager.isInitialized() == false)
                GlobalManager.initVolley(ProjectionManager.getContext(), 4, true, null);


            // addRequest is posted to the main looper, so it runs on the main thread after
            // sendRequest has returned, whatever thread called it.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GlobalManager.getInstance().getAppEngine().addRequest(cgiRequest, new com.tencent.qqlive.network.ResponseCallback<byte []>()
                    {
                        @Override
                        public void onSuccess(final byte [] responseBuffer, boolean isFromCache)
                        {
                            ProjectionLog.info("Projection", "taskId: " + taskId + "; JceStruct: " + request.getTag() + "; success url:" + url);
                            if (callback != null)
                            {
                                // Result mapping: -861 when the buffer cannot be unpacked, -840
                                // when the head is missing, the server's own resultCode when it is
                                // non-zero, -872 for an empty body, -862 when the body will not
                                // decode, and 0 with the response otherwise.
                                ResponseCommand responseCommand = RequestPackager.unpackResponse(responseBuffer);
                                if (responseCommand == null)
                                {
                                    callback.onResponse(-861, null);
                                }
                                else if (responseCommand.head != null)
                                {
                                    if (responseCommand.head.resultCode == 0)
                                    {
                                        if (responseCommand.body != null && responseCommand.body.length > 0)
                                        {
                                            //已经成功解包出请求头和请求体
                                            JceStruct response = RequestPackager.decodeResponse(cgiRequest.getRequest(), responseCommand.body, null);
                                            if (response != null)
                                                callback.onResponse(0, response);
                                            else
                                                callback.onResponse(-862, null);
                                        }
                                        else
                                            callback.onResponse(-872, null);
                                    }
                                    else
                                        callback.onResponse(responseCommand.head.resultCode, null);
                                }
                                else
                                {
                                    callback.onResponse(-840, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(final RequestError error)
                        {
                            ProjectionLog.info("Projection", "taskId: " + taskId + ";error: " + error.errorCode +  "; JceStruct:" + request.getTag() + ";onFailure url:" + url);
                            // Transport failures pass the network error code straight through,
                            // with a null response.
                            if (callback != null)
                                callback.onResponse(error.errorCode, null);
                            switch (error.errorCode)
                            {
                                case 2:
                                {
                                    int errorCode = error.errorCode;
                                }
                                break;
                            }
                        }
                    });
                }
            });
        }
        else
        {
            // A request that fails validation is never queued; the caller gets the request's own
            // error code synchronously.
            ProjectionLog.info("Projection", "taskId: " + taskId + "; errorCode: " + cgiRequest.getErrorCode() + "; JceStruct: " + request.getTag() + "fail url:" + url);
            if (callback != null)
                callback.onResponse(cgiRequest.getErrorCode(), null);
        }
        return taskId;
    }

    /**
     * Session id is fixed at -1 and the token slot carries the stored app id; the url is passed
     * for both string constructor arguments.
     */
    private ProjectionCgiRequest buildRequest(final String url, final int taskId, final JceStruct request,
                                              final PhoneQUA qua, final ArrayList<PhoneLoginToken> loginTokens) {
        //构建一个cgi请求对象并赋值各请求属性
        ProjectionCgiRequest cgiRequest = new ProjectionCgiRequest(taskId, url, url);
        cgiRequest.setRequest(request);
        cgiRequest.setTvInfo(tvInfo);
        cgiRequest.setPhoneQua(qua);
        cgiRequest.setToken(getAppId());
        cgiRequest.setLoginTokens(loginTokens);
        cgiRequest.setSessionId(-1);
        cgiRequest.buildBody();
        cgiRequest.setRequestMode(3);

        return cgiRequest;
    }

    /**
     * Returns an empty string when no CGI host is stored; otherwise host plus path, with guid and
     * qua appended only when a TVInfo is held, e.g. host "h" and guid "g" give
     * "h/airplay/videopro/pro_logic_cgi?guid=g&qua=" followed by the qua value.
     */
    public String getCgiUrl()
    {
        String url = "";
        String host = this.getCgiHost();
        if (!TextUtils.isEmpty(host))
        {
            url = host + "/airplay/videopro/pro_logic_cgi";
            if (tvInfo != null)
                url += "?guid=" + tvInfo.tvGuid + "&qua=" + tvInfo.qua;
        }
        return url;
    }

    public String getCgiHost()
    {
        if (cgiHost == null)
        {
            // Without a context the host stays null and is looked up again on the next call.
            if (ProjectionManager.getContext() != null) {
                SharedPreferences prefs = ProjectionManager.getContext().getSharedPreferences("projection", Context.MODE_PRIVATE);
                if (prefs != null)
                    cgiHost = prefs.getString("mCgiHost", null);
            }
            ProjectionLog.info("Projection", "getCgiHost:" + cgiHost);
        }
        return cgiHost;
    }

    public String getExtraInfo()
    {
        if (extraInfo == null)
        {
            SharedPreferences prefs= ProjectionManager.getContext().getSharedPreferences("projection", Context.MODE_PRIVATE);
            extraInfo = prefs.getString("ExtraInfo", null);
            ProjectionLog.info("Projection", "ExtraInfo:" + extraInfo);
        }
        return extraInfo;
    }
    public String getLongPollHost()
    {
        if (longPollHost == null)
        {
            SharedPreferences prefs = ProjectionManager.getContext().getSharedPreferences("projection", Context.MODE_PRIVATE);
            longPollHost = prefs.getString("mLongPollHost", null);
            ProjectionLog.info("Projection", "getLongPollHost:" + longPollHost);
        }
        return longPollHost;
    }
    /**
     * Built fresh on each call from the cached long-poll host.
     */
    public String getLongPollUrl()
    {
        return this.getLongPollHost() + "/airplay/longpoll/connect";
    }

    /**
     * The stored app id is what buildRequest sends as the request token.
     */
    public String getAppId()
    {
        if (appId == null)
        {
            SharedPreferences prefs= ProjectionManager.getContext().getSharedPreferences("projection", Context.MODE_PRIVATE);
            appId = prefs.getString("appId", null);
            ProjectionLog.info("Projection", "appId:" + appId);
        }
        return appId;
    }

    /**
     * Replaces the cached TVInfo and writes it to preferences at once; passing null clears the
     * memory copy but leaves the stored one, since saveTvInfo skips a null.
     */
    public void setTvInfo(TVInfo info)
    {
        tvInfo = info;
        saveTvInfo();
    }
    /**
     * While no TVInfo is held, each call reloads the stored copy and then checks the device GUID,
     * so a missing or unreadable entry costs a preferences read and a reflection lookup every
     * time.
     */
    public TVInfo getTvInfo()
    {
        if (tvInfo == null)
        {
            loadTvInfo();
            refreshTvGuid();
        }
        return tvInfo;
    }

    private String serializeTvInfo(TVInfo jceStruct) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(jceStruct);
        // ISO-8859-1 maps each byte to one char and back, so the binary stream survives as a
        // String; URL-encoding then makes it plain text for the preference value.
        String serStr = baos.toString("ISO-8859-1");
        serStr = URLEncoder.encode(serStr, "UTF-8");
        oos.close();
        baos.close();
        return serStr;
    }

    private TVInfo deserializeTvInfo(String str) throws IOException, ClassNotFoundException {
        // Reverses serializeTvInfo step by step: URL-decode, then ISO-8859-1 back to the original
        // bytes, then Java deserialization.
        String redStr = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        TVInfo jceStruct = (TVInfo) ois.readObject();
        ois.close();
        bais.close();
        return jceStruct;
    }

    /**
     * 保存跟投屏相关的信息到SharePreference
     */
    public void saveTvInfo()
    {
        if (tvInfo != null) {
            SharedPreferences prefs = ProjectionManager.getContext().getSharedPreferences("projection", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // A serialization failure is printed and the old stored value kept, but commit still
            // runs; commit writes synchronously on the calling thread.
            try {
                editor.putString("tvInfo", serializeTvInfo(tvInfo));
            } catch (IOException e) {
                e.printStackTrace();
            }

            editor.commit();
        }
    }

    /**
     * 从SharePreference中加载跟投屏相关的信息
     */
    private void loadTvInfo() {
        SharedPreferences prefs = ProjectionManager.getContext().getSharedPreferences("projection", Context.MODE_PRIVATE);

        String tvInfoStr = prefs.getString("tvInfo", null);
        // An absent key, or a stored value that fails to deserialize, leaves tvInfo null.
        if (tvInfoStr != null) {
            try {
                tvInfo = deserializeTvInfo(tvInfoStr);
                if (tvInfo != null && !TextUtils.isEmpty(tvInfo.tvGuid))
                    ProjectionLog.info("Projection", "tvInfo.tvGuid:" + tvInfo.tvGuid);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    private void refreshTvGuid()
    {
        try {
            // The device GUID comes from a static getGUID method looked up by reflection; if that
            // class or method is absent or the call throws, the exception is printed and the
            // TVInfo is left as loaded.
            Class classType = Class.forName("com.lanvenex.utils.helper.TvBaseHelper");
            Method m = classType.getMethod("getGUID");
            String tvGuid = (String) m.invoke(null);
            ProjectionLog.info("Projection", "main thread tvGuid:" + tvGuid);
            // The GUID is written back, and saved, only when a TVInfo was loaded and the device
            // reports a non-empty GUID different from the stored one.
            if (tvInfo != null && (!TextUtils.isEmpty(tvGuid) && !TextUtils.equals(tvGuid, tvInfo.tvGuid)))
            {
                tvInfo.tvGuid = tvGuid;
                saveTvInfo();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
