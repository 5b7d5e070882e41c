/*
 * Downloads one module's zip bundle and checks its MD5 against the server's value. It then unzips
 * the bundle into a directory derived from the module and version, records that version and
 * reports the outcome through an optional UpdateCallBack. Calls go in this order: construct,
 * setUpdateCallBack, then startDownload, which on a complete download hands the file to
 * doAfterDownLoadBusiness and from there to unzipFile. All work, network included, runs on the
 * calling thread.
 */
package com.lanvenex.video.hippy.update;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.hippy.TvHippyBundleManager;
import com.lanvenex.video.hippy.update.sign.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateModuleImpl {
    private static final String TAG = "UpdateImpl";

    /**
     * The URL, MD5, module name and version code come from one module entry of the server reply.
     * The module and version together choose the zip and bundle paths.
     */
    String mUrl;
    String mMd5;
    String mModule;
    Context mContext;
    int version;
    private UpdateCallBack mUpdateCallBack;
    public UpdateModuleImpl(String url, String md5, String module, Context context, int iVersionCode) {
        mUrl = url;
        mMd5 = md5;
        mModule = module;
        mContext = context;
        version = iVersionCode;
    }

    public void setUpdateCallBack(UpdateCallBack updateCallBack) {
        mUpdateCallBack = updateCallBack;
    }

    //文件下载
    void startDownload() {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            HttpURLConnection connection;
            URL url = new URL(mUrl);
            connection = CommonUtils.getCommonHttpsConn(url);
            connection.setDoInput(true);
            // For an HTTP error status, getInputStream throws, which lands in the catch and
            // reports updateFailed before any file is created.
            inputStream = connection.getInputStream();

            //判断hippy文件夹
            File hippyPath = new File(mContext.getFilesDir(), "hippy");
            // Ensures the "hippy" folder under the app's files directory exists before the zip
            // path is opened.
            if(!hippyPath.exists()){
                hippyPath.mkdir();
            }

            //zip文件下载路径
            File file = TvHippyBundleManager.getDownLoadZipPath(mContext, mModule, version);
            TvLog2.info(TAG, "startDownload file :" + file.getPath());
            outputStream = new FileOutputStream(file);
            // Copies in 4096-byte chunks until read returns -1. Only count bytes are written each
            // time, because the last chunk is usually shorter than the buffer.
            byte[] buffer = new byte[4096];
            int count = 0;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            doAfterDownLoadBusiness(file);

        } catch (Exception e) {
            // Any failure in the URL, connection, download or file writing, or one thrown during
            // verification, is reported as updateFailed when a callback is set.
            TvLog2.error(TAG, "startDownload Exception : " + e.getMessage());
            if(mUpdateCallBack != null) {
                mUpdateCallBack.updateFailed();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    TvLog2.error(TAG, "inputstream close failed.");
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    TvLog2.error(TAG, "outputstream close failed.");
                }
            }
        }
    }

    void doAfterDownLoadBusiness(File file) {
        String md5 = MD5.getFileMd5(file.getAbsolutePath());
        TvLog2.info(TAG, "doAfterDownLoadBusiness md5 : " + md5 + ", mMd5 : " + mMd5);
        // The comparison is exact and case-sensitive, so the server MD5 must use the same hex
        // casing as MD5.getFileMd5. A null on either side never matches a non-null value.
        if (TextUtils.equals(md5, mMd5)) {
            if (unzipFile(file)) {
                TvLog2.info(TAG, "解压成功");
                // The new version is recorded only after both the MD5 check and the unzip succeed,
                // so a bad download leaves the stored version unchanged.
                TvHippyBundleManager.saveBundleInfo(mModule, version);
                if(mUpdateCallBack != null) {
                    mUpdateCallBack.updateSuccess();
                }
            } else {
                TvLog2.error(TAG, "解压失败");
                if(mUpdateCallBack != null) {
                    mUpdateCallBack.updateFailed();
                }
            }
        } else {
            TvLog2.error(TAG, "md5 校验失败");
            if(mUpdateCallBack != null) {
                mUpdateCallBack.updateFailed();
            }
        }

        // The downloaded zip is deleted after verification whatever the outcome, leaving only the
        // unzipped bundle.
        file.delete();
    }

    //解压文件
    public boolean unzipFile(File file) {
        // The target directory comes from the module name and version, and Util.unZipFile's
        // boolean return decides success.
        String newjspkg = TvHippyBundleManager.getJsbundlePath(mContext, mModule, version);
        TvLog2.info(TAG, "unzipFile  newjspkg : " + newjspkg);
        return Util.unZipFile(file.getAbsolutePath(), newjspkg);
    }
}
