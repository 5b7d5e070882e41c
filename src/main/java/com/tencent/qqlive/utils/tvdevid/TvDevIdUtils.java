/*
 * Runs the tv_devid lifecycle. init decides once per process whether to request a new id or check
 * the stored one, and posts that choice as a message to a main-looper Handler. Each request method
 * builds a GetTvDevIdRequest and sends it through the AppEngine with a response callback that is
 * created on first use and reused after that. The save and read helpers are the storage side used
 * by those callbacks and by URL building: the id goes to the cache root, and the comm prefix goes
 * to a fixed tvdevid folder.
 */
package com.tencent.qqlive.utils.tvdevid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.util.FileUtils2;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlivetv.GlobalManager;

import java.io.File;
import java.io.IOException;

/**
 * Utility methods for tv_devid.
 */

public class TvDevIdUtils {
    /**
     * Message 1 requests a new id and message 2 checks the stored one. Returning false lets the
     * Handler's own handleMessage run as well, and here that method does nothing.
     */
    private static Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case 1:
                requestTvDevId();
                break;
            case 2:
                requestCheckTvDevId();
                break;
            default:
                break;
        }
        return false;
    });
    private static GetTvDevIdRequest.GetTvDevIdResponseHandler getTvDevIdHandler;
    private static GetTvDevIdRequest.CheckTvDevIdResponseHandler checkTvDevIdHandler;
    /**
     * Set in init before any request message is posted; GetTvDevIdRequest reads it when it builds
     * a CHECK URL.
     */
    private static String sdTvDevIdList;
    /**
     * Makes init run its body only once; later calls return at once.
     */
    private static boolean initialized;

    public static void requestTvDevId() {
        GetTvDevIdRequest getTvDevIdReq = new GetTvDevIdRequest(GetTvDevIdRequest.RequestType.GET);
        if (getTvDevIdHandler == null) {
            getTvDevIdHandler = new GetTvDevIdRequest.GetTvDevIdResponseHandler();
        }
        // The request object is built on the calling thread; only sendRequest is posted through
        // postToMain.
        ThreadPoolManager.postToMain(() -> GlobalManager.getInstance().getAppEngine().sendRequest(getTvDevIdReq, getTvDevIdHandler));
    }

    public static void requestCheckTvDevId() {
        GetTvDevIdRequest checkTvDevIdReq = new GetTvDevIdRequest(GetTvDevIdRequest.RequestType.CHECK);
        if (checkTvDevIdHandler == null) {
            checkTvDevIdHandler = new GetTvDevIdRequest.CheckTvDevIdResponseHandler();
        }
        ThreadPoolManager.postToMain(() -> GlobalManager.getInstance().getAppEngine().sendRequest(checkTvDevIdReq, checkTvDevIdHandler));
    }

    /**
     * Write tv_devid to sdcard storage.
     * @param tv_devid The tv_devid to be written.
     * @param context application context
     */
    protected static void saveTvDevIdToStorage(String tv_devid, Context context) {
        String dataPath = TvBaseHelper.getCacheRootDir(context);

        File dataDir = new File(dataPath);
        // If the directory is missing and cannot be created, the method logs and returns without
        // writing.
        if (!dataDir.exists() && !dataDir.mkdirs()) {
            TvLog2.error("TvDevIdUtils", "write2SdcardStorage mkdir failed");
            return;
        }

        String fileName = dataPath + File.separator + "tv_devid";
        TvLog2.debug("TvDevIdUtils", "writeGuidToSdcardStorage, file = " + fileName);
        FileUtils2.writeStringToFileWithLock(new File(fileName), tv_devid);
    }

    /**
     * Reads the same path that saveCommPrefix writes, so a prefix saved from one reply is sent on
     * the next request.
     */
    static String readCommPrefix(Context context) {
        return TvBaseHelper.getFromExternalStorageByPath(AppFilePaths.getFixedFilesRootDir(context) + File.separator + "tvdevid"
                + File.separator + "devid_comm_prefix");
    }

    static void saveCommPrefix(Context context, String commPrefix) {
        String filePath = AppFilePaths.getFixedFilesRootDir(context) + File.separator + "tvdevid";
        File dataDir = new File(filePath);
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        String fileName = filePath + File.separator + "devid_comm_prefix";
        TvLog2.info("TvDevIdUtils", "write devid_comm_prefix to: " + fileName);
        File file = new File(fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException ignored) {
            // A failure to create the file is only logged; the write below is still attempted.
            TvLog2.error("TvDevIdUtils", "can not create devid_comm_prefix file: "
                    + fileName);
        }
        FileUtils2.writeStringToFileWithLock(file, commPrefix);
    }

    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        // Without a stored tv_devid, request a new one;
        // otherwise ask the server to check the stored one.
        String tvDevId = TvBaseHelper.getTvDevid();
        // Must be set before the message below is posted, so that a CHECK URL built later includes
        // the list.
        sdTvDevIdList = TvBaseHelper.getSdTvDevIdList(QQLiveApplication.getAppContext());

        if (TextUtils.isEmpty(tvDevId)) {
            handler.obtainMessage(1).sendToTarget();
        } else {
            handler.obtainMessage(2).sendToTarget();
        }
    }

    static String getSdTvDevIdList() {
        return sdTvDevIdList;
    }
}
