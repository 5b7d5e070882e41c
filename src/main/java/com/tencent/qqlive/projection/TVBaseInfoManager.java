/*
 * Holds this TV's base info (name, QR string, id) fetched from the server and caches it in the
 * "projection" shared preferences under "tvBaseInfo". On first access the singleton loads the
 * cached copy, broadcasts the QR string and name, and then asks the server. A reply with tvId,
 * tvName and tvQrcode all non-null is saved and broadcast again. The object is its own response
 * callback, and the loaded flag stops sendQrcodeBroadcast from requesting again after such a
 * reply.
 */
package com.tencent.qqlive.projection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.projection.net.ProjectionClient;
import com.tencent.qqlive.projection.net.ResponseCallback;
import com.tencent.qqlive.projection.videoprojection.jce.GetTVBaseInfoRequest;
import com.tencent.qqlive.projection.videoprojection.jce.GetTVBaseInfoResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TVBaseInfoManager implements ResponseCallback {
    private Context context;
    private static TVBaseInfoManager instance = null;
    private ProjectionClient config;
    /**
     * Set only by a complete server reply. While it is false, each sendQrcodeBroadcast call also
     * sends a new request.
     */
    private boolean loaded = false;
    /**
     * Starts as an empty response, then is replaced by the cached copy or by a server reply.
     */
    private GetTVBaseInfoResponse tvBaseInfo = new GetTVBaseInfoResponse();
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The first caller's Context is kept, and init needs it to read preferences.
     */
    public static synchronized TVBaseInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TVBaseInfoManager.class) {
                if (instance == null) {
                    instance = new TVBaseInfoManager();
                    instance.context = context;
                    instance.init();
                }
            }
        }

        return instance;
    }

    private TVBaseInfoManager() {

    }

    /**
     * Order matters: the cache must be loaded before broadcasting, and config must be set before
     * sendQrcodeBroadcast can call requestTVBaseInfo.
     */
    private void init() {
        loadTVBaseInfo();
        config = ProjectionClient.getInstance();
        sendQrcodeBroadcast();
    }


    /**
     * Copies guid, deviceInfo and tvName from the client's TV info into the request. The reply
     * comes back through this object's onResponse.
     */
    public void requestTVBaseInfo() {
        ProjectionLog.info("ProjectionTVBaseInfoManager", "getTVBaseInfo updateFromNet");
        GetTVBaseInfoRequest getTVBaseInfoRequest = new GetTVBaseInfoRequest();
        getTVBaseInfoRequest.guid = ProjectionClient.getInstance().getTvInfo().guid;
        getTVBaseInfoRequest.deviceInfo = ProjectionClient.getInstance().getTvInfo().deviceInfo;
        getTVBaseInfoRequest.tvName = ProjectionClient.getInstance().getTvInfo().tvName;
        ProjectionLog.info("ProjectionTVBaseInfoManager", "getCgiUrl:" + ProjectionClient.getInstance().getCgiUrl());
        config.sendRequest(ProjectionClient.getInstance().getCgiUrl(), ProjectionClient.nextTaskId(), getTVBaseInfoRequest, null, null, this);
    }

    /**
     * Uses the same encoding as the member store: Java serialization, bytes to chars through
     * ISO-8859-1, then URL-encoding as UTF-8. deserialize undoes these steps in reverse order.
     */
    private String serialize(GetTVBaseInfoResponse page) throws java.io.IOException {
        // 序列化
        ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteArrayOut);
        out.writeObject(page);
        String serStr = byteArrayOut.toString("ISO-8859-1");
        serStr = java.net.URLEncoder.encode(serStr, "UTF-8");
        out.close();
        byteArrayOut.close();
        ProjectionLog.debug("Porjection","serialize str ="+serStr);
        return serStr;
    }

    private GetTVBaseInfoResponse deserialize(String str) throws IOException,
            ClassNotFoundException {
        String redStr = java.net.URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        GetTVBaseInfoResponse result = null;
        result = (GetTVBaseInfoResponse) objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return result;
    }


    /**
     * If serialization fails, the editor still commits, with nothing changed.
     */
    public void saveTVBaseInfo() {
        if (tvBaseInfo != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("projection", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            try {
                String qrcodeStr = serialize(tvBaseInfo);
                editor.putString("tvBaseInfo", qrcodeStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }

    /**
     * If the cached value cannot be read, tvBaseInfo keeps the value it held before.
     */
    private void loadTVBaseInfo() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("projection", Context.MODE_PRIVATE);
        String qrcode = sharedPreferences.getString("tvBaseInfo", null);
        if (qrcode != null) {
            try {
                tvBaseInfo = deserialize(qrcode);
                ProjectionLog.info("ProjectionTVBaseInfoManager", "read qrcodeString:" + tvBaseInfo.tvName + " name:" + tvBaseInfo.tvQrcode);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public GetTVBaseInfoResponse getTVBaseInfo() {
        return tvBaseInfo;
    }

    public void setTVBaseInfo(GetTVBaseInfoResponse getTVBaseInfo) {
        this.tvBaseInfo = getTVBaseInfo;
    }

    /**
     * Empty QR string and name are filled in place from the client's guid and tvName, so a TV with
     * no server data yet still broadcasts its guid as the QR string. The broadcast is sent when
     * either field is non-empty. Nothing is sent or requested when tvBaseInfo or the client's TV
     * info is null.
     */
    public void sendQrcodeBroadcast() {
        if (tvBaseInfo != null && ProjectionClient.getInstance().getTvInfo() != null) {
            ProjectionLog.info("ProjectionTVBaseInfoManager", "sendQrcodeMsg qrcodeString:" + tvBaseInfo.tvName + " name:" + tvBaseInfo.tvQrcode);
            if (TextUtils.isEmpty(tvBaseInfo.tvQrcode)) {
                tvBaseInfo.tvQrcode = ProjectionClient.getInstance().getTvInfo().guid;
            }
            if (TextUtils.isEmpty(tvBaseInfo.tvName)) {
                tvBaseInfo.tvName = ProjectionClient.getInstance().getTvInfo().tvName;
            }
            if (!TextUtils.isEmpty(tvBaseInfo.tvQrcode) || !TextUtils.isEmpty(tvBaseInfo.tvName)) {
                Intent intent = new Intent();
                intent.setAction("projection_qrcode_data");
                intent.putExtra("qr_string", tvBaseInfo.tvQrcode);
                intent.putExtra("qr_name",tvBaseInfo.tvName);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
            if (!loaded) {
                requestTVBaseInfo();
            }
        } else {
            ProjectionLog.error("ProjectionTVBaseInfoManager", "sendQrcodeMsg null error");
        }

    }

    /**
     * The reply replaces tvBaseInfo before its fields are checked. An incomplete reply is
     * therefore still kept, but loaded stays false and nothing is saved or broadcast. A non-zero
     * errCode is ignored.
     */
    @Override
    public void onResponse(int errCode, JceStruct response) {
        if (errCode == 0) {
            if (response != null) {
                setTVBaseInfo((GetTVBaseInfoResponse) response);
                if (getTVBaseInfo().tvId == null || getTVBaseInfo().tvName == null || getTVBaseInfo().tvQrcode == null) {
                    ProjectionLog.error("ProjectionTVBaseInfoManager", "getTVBaseInfo para error");
                } else {
                    loaded = true;
                    ProjectionLog.info("ProjectionTVBaseInfoManager", "getTVBaseInfo tvName:" + getTVBaseInfo().tvName + " tvQrcode:" + getTVBaseInfo().tvQrcode);
                    saveTVBaseInfo();
                    sendQrcodeBroadcast();
                }
            } else {
                ProjectionLog.error("ProjectionTVBaseInfoManager", "getTVBaseInfo response is null");
            }
        }
    }
}
