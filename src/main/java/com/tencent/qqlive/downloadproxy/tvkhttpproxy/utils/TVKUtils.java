/*
 * Static helpers shared across the proxy. The class holds an injected ITVKUtils logger and an
 * ITVKAppUtils instance. printTag sends log lines to the injected logger, or to android.util.Log
 * when none is set. setUtils also installs a LogPrinter into ModuleLogger that forwards through
 * the same logger. The remaining helpers parse numbers with fallback defaults, join and split
 * "vid.format" record IDs, decode UTF-8 bytes and produce MD5 hex strings.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKAppUtils;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKUtils;
import com.tencent.qqlive.moduleupdate.LogPrinter;
import com.tencent.qqlive.moduleupdate.ModuleLogger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TVKUtils
{
    // 日志打印
    private static final String   FILE_NAME                = "TVKUtils.java";
    public static boolean         isQQlive                 = true;
    /**
     * When this is null, printTag falls back to Log.i.
     */
    private static ITVKUtils      mUtils;
    private static ITVKAppUtils   mAppUtils;
    private static final String   TAG                      = "downloadProxy";
    private static final int      REQUEST_DRM_SUCCESS = 1;
    private static final int      REQUEST_DRM_FAILED            = 0;
    
    /**
     * 设置Utils
     */
    public static void setUtils(ITVKUtils aUtils)
    {
        // The field is assigned first because setUpdateLog installs a printer only when mUtils is
        // non-null. Passing null leaves any previously installed ModuleLogger printer in place.
        mUtils = aUtils;
        setUpdateLog();
    }
    
    /**
     * 获取Utils
     */
    public static ITVKUtils getUtils()
    {
        return mUtils;
    }
    
    public static ITVKAppUtils getAppUtils()
    {
        return mAppUtils;
    }
    
    /**
     * 设置AppUtils
     * 
     */
    public static void setAppUtils(ITVKAppUtils aAppUtils)
    {
        
        // A null argument is ignored, so this setter can never clear an instance once it has been
        // set.
        if (aAppUtils == null)
        {
            return;
        }
        mAppUtils = aAppUtils;
    }
    
    /**
     * 日志打印
     * 
     * @param fileName
     *            文件名
     * @param lineNumber
     *            行号
     * @param logLevel
     *            日志级别
     * @param tag
     *            日志TAG
     * @param message
     *            日志内容
     */
    public static void printTag(String fileName, int lineNumber, int logLevel, String tag, String message)
    {
        // An empty message is dropped entirely. An empty file name or tag is replaced with a
        // default so that the output format stays intact.
        if (TextUtils.isEmpty(message))
            return;
        if (TextUtils.isEmpty(fileName))
            fileName = "proxy_default_name";
        if (TextUtils.isEmpty(tag))
            tag = "proxy_default_tag";
        if (mUtils == null)
        {
            try
            {
                // This fallback ignores logLevel and always logs at info level. For example, it
                // prints "[TVKUtils.java:0] text".
                Log.i(tag, String.format("[%s:%s] %s", fileName, String.valueOf(lineNumber), message));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            mUtils.printLog(fileName, lineNumber, logLevel, tag, message);
        }
    }
    
    /**
     * 合并vid和format生成记录ID
     * 
     * @param vid
     *            ID
     * @param format
     *            按格式请求该视频的标准.
     * @return vid.format
     */
    public static String makeRecordID(String vid, String format)
    {
        // For example, ("abc", "hd") gives "abc.hd" and ("abc", null) gives "abc.". An empty vid
        // gives null.
        if (TextUtils.isEmpty(vid))
            return null;
        
        if (format == null)
        {
            format = "";
        }
        return String.format("%s.%s", vid, format);
    }
    
    /**
     * 将vid.format按"."拆分为数组
     * 
     * @param id
     *            vid.format
     * @return 解析后的结果
     */
    public static String[] getVidAndFormat(String id)
    {
        if (TextUtils.isEmpty(id))
            return null;
        
        // The character class makes the dot literal rather than "any character". For example,
        // "abc.hd" gives ["abc", "hd"], while "abc." gives ["abc"] because trailing empty strings
        // are removed. An ID with extra dots splits into more than two parts.
        return id.split("[.]");
    }
    
    /**
     * 接口处使用工具，对String直接转换为Integer
     * 
     * @param string
     *            整数
     * @param defaultValue
     *            出错时的缺省值
     * @return 解析后的结果
     */
    public static int optInt(String string, int defaultValue)
    {
        try
        {
            // An empty or null input returns the default without logging. A malformed value, such
            // as "12a" or the overflowing "2147483648", logs the exception and then returns the
            // default.
            if (!TextUtils.isEmpty(string))
            {
                return Integer.parseInt(string);
            }
        }
        catch (NumberFormatException e)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, e.toString());
        }
        
        return defaultValue;
    }
    
    /**
     * 解析String为Float
     * 
     * @param string
     *            , 例如：“150.00”
     * @param defaultValue
     *            出错时的缺省值
     * @return 解析后的结果
     */
    public static float optFloat(String string, float defaultValue)
    {
        try
        {
            if (!TextUtils.isEmpty(string))
            {
                // For example, "150.00" gives 150.0f. A parse failure logs and returns the
                // default, as in optInt.
                return Float.parseFloat(string);
            }
        }
        catch (NumberFormatException e)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, e.toString());
        }
        
        return defaultValue;
    }
    
    /**
     * 解析String为Long
     * 
     * @param string
     *            , 例如：“15000000”
     * @param defaultValue
     *            出错时的缺省值
     * @return 解析后的结果
     */
    public static long optLong(String string, long defaultValue)
    {
        try
        {
            if (!TextUtils.isEmpty(string))
            {
                // An empty input or a value outside the long range returns the default, with
                // logging only for the parse failure.
                return Long.parseLong(string);
            }
        }
        catch (NumberFormatException e)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, e.toString());
        }
        
        return defaultValue;
    }
    
    /**
     * 解析String为Double
     * 
     * @param string
     *            , 例如：“15000000”
     * @param defaultValue
     *            出错时的缺省值
     * @return 解析后的结果
     */
    public static double optDouble(String string, double defaultValue)
    {
        try
        {
            if (!TextUtils.isEmpty(string))
            {
                // Follows the same rules as the other opt helpers: empty input returns the default
                // silently, and malformed input logs and then returns the default.
                return Double.parseDouble(string);
            }
        }
        catch (NumberFormatException e)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, e.toString());
        }
        
        return defaultValue;
    }
    
    /**
     * 将字节流按UTF-8转换成字符串
     * 
     * @param data
     *            , 原字节流数据
     * @return 解析后的String
     */
    public static String byteArrayToString(byte[] data)
    {
        String result = "";
        // A null input yields "" rather than null, so callers can use the result without a null
        // check.
        if (data == null)
            return result;
        
        try
        {
            result = new String(data, "UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 将外部的日志设置给模块更新
     */
    public static void setUpdateLog()
    {
        if (mUtils != null)
        {
            LogPrinter printer = new LogPrinter()
            {
                @Override
                public void printLog(String fileName, int lineNumber, int logLevel, String tag, String message)
                {
                    // mUtils is read at every call, so a later setUtils replacement takes effect
                    // without reinstalling the printer. If mUtils is cleared, output goes through
                    // printTag instead.
                    ITVKUtils utils = mUtils;
                    if (utils != null)
                    {
                        utils.printLog(fileName, lineNumber, logLevel, tag, message);
                    }
                    else
                    {
                        printTag(fileName, lineNumber, logLevel, tag, message);
                    }
                }
            };
            ModuleLogger.setPrinter(printer);
        }
    }
    
    /**
     * MD5 生成
     */
    public static String getMd5(String str)
    {
        if (str == null || str.length() == 0)
        {
            // Rejects empty input by throwing an exception rather than returning an empty hash.
            throw new IllegalArgumentException("String to encript cannot be null or zero length");
        }
        StringBuffer hexString = new StringBuffer();
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest depends on that
            // encoding.
            md.update(str.getBytes());
            byte[] hash = md.digest();
            for (int i = 0; i < hash.length; i++)
            {
                // Pads single-digit bytes so that each byte takes two characters; for example 0x0a
                // becomes "0a", giving a 32-character result.
                if ((0xff & hash[i]) < 0x10)
                {
                    hexString.append("0" + Integer.toHexString((0xFF & hash[i])));
                }
                else
                {
                    hexString.append(Integer.toHexString(0xFF & hash[i]));
                }
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            // If MD5 is unavailable, the method returns an empty string.
            e.printStackTrace();
        }
        
        return hexString.toString();
    }
    
    public static void getRecordLicense(String fileId, String vid, String rid) {
    }
}
