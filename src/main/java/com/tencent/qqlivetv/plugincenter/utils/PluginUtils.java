/*
 * Static helpers the plugin center uses to copy plugin files out of assets and between folders,
 * unpack zips, delete trees, read device MAC addresses and remote config switches, check APK
 * signatures, and send plugin statistics. Asset copying starts at copyAssetDirToFiles, which tries
 * two named XML files and otherwise falls back to copyAssetDirList walking the asset tree through
 * listFile. listFile reads the shared static mAssetListGetter when one has been installed with
 * setAssetListGetter, so that hook should be set before any copy starts. Each report method
 * funnels PluginItem and int-version arguments into a String-version overload that builds a
 * Properties map for StatisticUtil. Many methods catch their own exceptions and signal failure
 * with false, an empty string, null or a log line.
 */
package com.tencent.qqlivetv.plugincenter.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.qqlivetv.plugincenter.data.PluginItem;
import com.tencent.qqlivetv.plugincenter.proxy.AppSettingProxy;
import com.tencent.qqlivetv.plugincenter.proxy.StatisticUtil;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共工具
 */
public class PluginUtils {
    private static final String TAG = "PluginUtils";

    /**
     * Process-wide listing hook, null until setAssetListGetter is called; while it is set,
     * listFile uses it instead of AssetManager.list for every asset directory walk.
     */
    public static AssetListGetter mAssetListGetter;
    /**
     * Implementations must return a non-null array, empty for a leaf file, because
     * copyAssetDirList reads the length of the result directly and treats zero as "this path is a
     * file".
     */
    public interface AssetListGetter{
        String[] getAssetList(Context context, String asset);
    }

    /**
     * Replaces the shared hook; passing null makes listFile go back to the context's AssetManager.
     */
    public static void setAssetListGetter(AssetListGetter getter){
        mAssetListGetter=getter;
    }

    /** 插件安装目录 */
    public static final String PLUGIN_INSTALL_DIR_NAME = "plugin_install";
    /** 插件缓存目录名 */
    public static final String PLUGIN_CACHE_DIR_NAME = "plugin_cache";

    /**
     * isPluginModel lists this asset directory; it holds the same string as PLUGIN_ASSET_ROOT
     * below.
     */
    public static final String PLUGIN_INSTALL_DIR_BASE_NAME="plugin_install_base";
    //assets/plugin_install_base 插件安装目录，如果存在说明为插件模式
    public static final String PLUGIN_ASSET_ROOT="plugin_install_base";

    /** xwalk模块名字 */
    public static final String MODULE_XWALK = "xwalk";
    /** tinker模块名字 */
    public static final String MODULE_TINKER = "tinker";
    /** 清理空间模块名字 */
    public static final String MODULE_CLEAR_SPACE = "clearspace";
    /** 热更新模块名字 */
    public static final String MODULE_ULTIMATE_FIX = "ultimatefix";
    /**
     * hippylib
     */
    public static final String MODULE_HIPPY_LIB = "hippylib";
    /**
     * qqlivetv
     */
    public static final String MODULE_QQLIVE_TV = "qqlivetv";
    /**
     * mediaplayercore
     */
    public static final String MODULE_MEDIAPLAYER_CORE = "mediaplayercore";
    /**
     * mediaplayerckey
     */
    public static final String MODULE_MEDIAPLAYER_CKEY = "mediaplayerckey";
    /**
     * mediaplayerp2p
     */
    public static final String MODULE_MEDIAPLAYER_P2P = "mediaplayerp2p";
    /** 插件优先级 */
    public static final int MAX_PRIORITY = 10;
    public static final int NORM_PRIORITY = 0;
    public static final int MIN_PRIORITY = 1;

    public static final int WRONG_PLUGIN_VERSON = -1;

    /**
     * Event IDs for the statistics reports; the two FAILED IDs are sent directly by
     * reportPluginUpdateFailed and reportPluginLoadFailed, the rest are passed in by callers
     * through reportPluginEvent.
     */
    public static final String EVENT_PLUGIN_UPDATE_INFO = "plugin_update_info";
    public static final String EVENT_PLUGIN_UPDATE_SUCCEED = "plugin_update_succeed";
    public static final String EVENT_PLUGIN_UPDATE_FAILED = "plugin_update_failed";
    public static final String EVENT_PLUGIN_LOAD_INFO = "plugin_load_info";
    public static final String EVENT_PLUGIN_LOAD_FAILED = "plugin_load_failed";
    public static final String EVENT_PLUGIN_LOAD_SUCCEED = "plugin_load_succeed";
    public static final String ACTION_PLUGIN_DOWNLOAD_FAIL = "plugin_download_fail";
    public static final String ACTION_PLUGIN_UPDATE_SUCCESS = "plugin_update_success";
    /**
     * Codes sent as the error_code property of the failure reports: the 100-110 block covers
     * update and load steps, 201-210 package, version, dex and type checks, 500 patch loading.
     */
    public static final int ERROR_CODE_GETUPDATEINFO_FAIL = 100;
    public static final int ERROR_CODE_DOWNLOAD_FAIL = 101;
    public static final int ERROR_CODE_UNZIP_FAIL = 102;
    public static final int ERROR_CODE_IO_FAIL = 103;
    public static final int ERROR_CODE_PLUGINVERSION_FAIL = 104;
    public static final int ERROR_CODE_HOSTVERSION_FAIL = 105;
    public static final int ERROR_CODE_DEPENDVERSION_FAIL = 106;
    public static final int ERROR_CODE_PARSERCONFIG_FAIL = 107;
    public static final int ERROR_CODE_CHECKMD5_FAIL = 108;
    public static final int ERROR_CODE_LOADPLUGIN_FAIL = 109;
    public static final int ERROR_CODE_CHECKSIGN_FAIL = 110;
    public static final int ERROR_CODE_PACKAGE_CHECK_FAIL = 201; // 插件包检查失败
    public static final int ERROR_CODE_VERSION_CHECK_FAIL = 202; // 插件版本检查失败
    public static final int ERROR_CODE_DEX_OPT_FAIL       = 203; // odex dex文件异常
    public static final int ERROR_CODE_TYPE_EXTRACT_FAIL = 210;//插件类型不存在
    public static final int ERROR_CODE_LOAD_TINKER_FAIL = 500;//加载tinker补丁失败

    /**
     * Extracts every entry of the zip at zipFileString under outPathString, creating folders as
     * needed. Errors are printed and the method returns normally either way, so callers get no
     * result to test; entries written before a failure stay on disk.
     */
    public static void unZipFolder(String zipFileString, String outPathString) {
        ZipInputStream inZip = null;
        FileOutputStream out = null;
        try {
            inZip = new ZipInputStream(new FileInputStream(zipFileString));
            ZipEntry zipEntry;
            String szName = "";


            // getNextEntry moves the stream to the start of the next entry's data; the read loop
            // below then sees -1 at the end of that entry, not of the whole archive.
            while ((zipEntry = inZip.getNextEntry()) != null)
            {
                szName = zipEntry.getName();

                //check if path contains "..", in case of unsecurity zipfile
                if(TextUtils.isEmpty(szName) || szName.contains("../")){
                    // Throwing lands in the outer catch, so extraction stops at this entry and the
                    // remaining entries are skipped.
                    throw new Exception("unsecurity zipfile!");
                }

                // Directory entry names end with a slash, which the substring strips, e.g.
                // "lib/arm/" becomes "lib/arm" before mkdirs.
                if (zipEntry.isDirectory())
                {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(outPathString + File.separator + szName);
                    folder.mkdirs();
                } else
                {
                    File file = new File(outPathString + File.separator + szName);

                    // A file entry can arrive before or without its directory entry, so its parent
                    // folders are made here.
                    if (!file.getParentFile().exists())
                    {
                        file.getParentFile().mkdirs();
                    }

                    // Held in the outer variable so the finally block can close a file left open
                    // when a read or write throws mid-entry.
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];

                    int len;

                    while ((len = inZip.read(buffer)) != -1)
                    {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    // close each extracted file before opening the next one
                    out.close();
                    // Cleared so the finally block only closes a stream that an exception left
                    // open.
                    out = null;
                }
            }
        } catch (Exception e)
        {
            ThrowableExtension.printStackTrace(e);
        } finally {

            try
            {
                if(null != inZip) {
                    // Closing the ZipInputStream also closes the FileInputStream it wraps.
                    inZip.close();
                }
            } catch (IOException e)
            {
                ThrowableExtension.printStackTrace(e);
            }
            try
            {
                if(null != out) {
                    out.close();
                }
            } catch (IOException e)
            {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Deletes the given file, or the given directory with everything in it.
     * @param fileInput file or directory to delete
     */
    public static void recursionDeleteFile(File fileInput)
    {
        // Depth-first: a file is deleted at once; a directory is emptied child by child and then
        // removed. A path that is neither a file nor a directory, such as one that does not exist,
        // is left alone. Results of delete are not checked, so if a child stays behind the
        // parent's delete also fails without any report.
        if (fileInput.isFile())
        {
            fileInput.delete();
        } else if (fileInput.isDirectory())
        { // 如果它是一个目录
            File files[] = fileInput.listFiles(); // 声明目录下所有的文件 files[];

            // listFiles gives null on an I/O error; both that case and an empty folder go straight
            // to deleting the folder itself.
            if(null == files || files.length == 0){
                fileInput.delete();
                return;
            }
            for (int i = 0; i < files.length; i++)
            { // 遍历目录下所有的文件
                recursionDeleteFile(files[i]); // 把每个文件用这个方法进行迭代
            }
            fileInput.delete();
        }

    }

    /**
     * Returns silently on a null context or any empty string argument. Otherwise copies
     * dirname/configXmlFilename and then dirname/<version>.xml into outDirPath/<version>; e.g.
     * dirname "plugin_install_base/xwalk", config "config.xml", version "12" gives
     * out/12/config.xml and out/12/12.xml. When both copies succeed nothing else is copied; when
     * either fails the whole asset tree is copied through copyAssetDirList. IOException from
     * listing the assets propagates to the caller.
     */
    public static void copyAssetDirToFiles(Context context, String dirname, String outDirPath, String requiredPluginVersion, String configXmlFilename) throws IOException {
        if (context == null || TextUtils.isEmpty(dirname) || TextUtils.isEmpty(outDirPath) ||
                TextUtils.isEmpty(requiredPluginVersion) || TextUtils.isEmpty(configXmlFilename)) {
            return;
        }

        TvLog.i(TAG, "copyAssetDirToFiles assetPath:"+dirname+" destPath:"+outDirPath);

        File file = new File(outDirPath + File.separator + requiredPluginVersion);
        // Made up front because copyAssetFileToFiles creates only outDirPath, not the version
        // subfolder it writes into; an already existing folder is fine.
        file.mkdirs();

        boolean copySucess = false;

        String xmlFileFullName = dirname + File.separator + configXmlFilename;

        copySucess = copyAssetFileToFiles(context, xmlFileFullName, outDirPath, requiredPluginVersion);

        // The versioned XML is only tried after the config file copied, so a missing config goes
        // straight to the fallback.
        if(copySucess) {
            xmlFileFullName = dirname + File.separator + requiredPluginVersion + ".xml";
            copySucess = copyAssetFileToFiles(context, xmlFileFullName, outDirPath, requiredPluginVersion);
        }

        if(!copySucess) {
            TvLog.i(TAG, "copyAssetFileToFiles error");
            copyAssetDirList(context, dirname, outDirPath, requiredPluginVersion);
        }


    }

    /**
     * Copies srcPath into desPath as a subfolder named after srcPath's last segment, e.g.
     * "/a/b/plugin" into "/c" gives "/c/plugin". Children with a non-empty listing are recursed
     * into; everything else, plain files and empty folders alike, goes through copyFile, where
     * opening a folder fails and is only printed, so empty folders are not recreated.
     */
    public static void copyDir(String srcPath, String desPath) {
       if(TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(desPath)) {
            return;
       }
        // With no separator lastIndexOf is -1 and the whole string is kept; a trailing separator
        // leaves lastName empty, so the copy lands directly in desPath.
        String lastName = srcPath.substring(srcPath.lastIndexOf(File.separator) + 1, srcPath.length());
        String newDir = desPath + File.separator + lastName;
        new File(newDir).mkdirs();
        File src = new File(srcPath);
        String[] list = src.list();
        int length=0;
        // list is null when srcPath is not a readable directory; the method returns after having
        // already made newDir.
        if(list!=null){
            length=list.length;
        }else{
            return;
        }
        for (int i = 0; i < length; i++) {
            String path=srcPath + "/" + list[i];
            File file=new File(path);

            String[] list1 = file.list();
            if(list1!=null&&list1.length!=0){
                copyDir(path, newDir);
            }else{
                copyFile(path, newDir);
            }
        }
    }

    /**
     * Copies one file into the folder desPath under its own name, e.g. "/a/b.so" into "/c" gives
     * "/c/b.so". If srcPath has no separator the name stays empty and the data is written to
     * desPath itself. Errors are printed, not thrown.
     */
    public static void copyFile(String srcPath, String desPath) {
        FileInputStream in=null;
        FileOutputStream out=null;
        try {
            File file = new File(srcPath);
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read; the whole buffer is
            // written out below.
            byte[] datas = new byte[in.available()];
            int read = in.read(datas);
            // A zero-length source reads nothing, so no destination file is created for it.
            if(read>0){
                String name="";
                int index = srcPath.lastIndexOf(File.separator);
                if(index!=-1){
                    name=File.separator+srcPath.substring(index+1,srcPath.length());
                }
                new File(desPath).mkdirs();
                file=new File(desPath+name);
                // createNewFile only reports false if the file exists; the FileOutputStream below
                // then truncates and overwrites it.
                file.createNewFile();
                out = new FileOutputStream(file);
                out.write(datas);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if(in!=null){
                try {
                    in.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if(out!=null){
                try {
                    out.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }


    /**
     * Plugin mode means the plugin_install_base asset folder lists at least one entry. A missing
     * AssetManager or any exception yields false. This check goes to AssetManager.list directly,
     * not through the listFile hook.
     */
    public static boolean isPluginModel()
    {
        boolean isPluginModel = false;
        try {
            AssetManager assetManager=AppSettingProxy.getInstance().getAssets();
            if(assetManager==null){
                return false;
            }
            String[] list = assetManager.list(PLUGIN_INSTALL_DIR_BASE_NAME);
            if(list!=null&&list.length!=0){
                isPluginModel=true;
            }
        } catch (Exception e) {
            TvLog.e(TAG, "isPluginModel exception:"+e.getMessage());
        }
        return isPluginModel;
    }

    /**
     * Copies one asset to outDirPath/<version>/<last path segment>; ext keeps the leading slash,
     * so "base/xwalk/lib/a.so" with out "/data/pi" and version "3" becomes "/data/pi/3/a.so".
     * Returns true only when the asset had bytes and the write finished; an empty asset, a missing
     * one, or a name with no slash (substring(-1) throws) all give false.
     */
    public static boolean copyAssetFileToFiles(Context context, String assetFilename, String outDirPath,
                                                String version) {
        if (context == null) {
            return false;
        }
        FileOutputStream out = null;
        InputStream is = null;
        boolean retValue = false;
        try {
            is = context.getAssets().open(assetFilename);
            byte[] bytes = new byte[is.available()];
            // Empty assets count as failures, which in copyAssetDirToFiles triggers the full-tree
            // fallback.
            if (is.read(bytes) > 0) {
                String ext = assetFilename.substring(assetFilename.lastIndexOf("/"));
                File dir = new File(outDirPath);
                // Only outDirPath is created here; the version subfolder must already exist or
                // opening the output file fails.
                if (!dir.exists())
                    dir.mkdirs();

                File outFile = new File(outDirPath + File.separator + version + ext);
                outFile.createNewFile();
                out = new FileOutputStream(outFile);
                out.write(bytes);

                retValue = true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.i(TAG, "copyAssetFileToFiles destPath:"+outDirPath+" dirName:"+version+" IOException:"+e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return retValue;
    }
    /**
     * Walks the asset tree depth-first. Any path whose listing is empty is copied as a file, and
     * since copyAssetFileToFiles keeps only the last segment, every file lands flat in
     * outDirPath/<version>; two files with the same name in different subfolders overwrite each
     * other, the later one remaining. Results of individual file copies are ignored; listing
     * errors propagate as IOException.
     */
    public static void copyAssetDirList(Context context, String assetDirName, String outDirPath,
                                         String version) throws IOException {
        TvLog.i(TAG, "copyAssetDirList assetPath:"+assetDirName+" destPath:"+outDirPath);
        File file = new File(outDirPath + File.separator + version);
        file.mkdirs();

        String[] files = listFile(context,assetDirName);
        for(String file2:files) {
            String fullDir = assetDirName + File.separator + file2;
            TvLog.i(TAG,"copyAssetDirToFiles assetPath:"+assetDirName+" child:"+fullDir);
            // An empty asset folder also lists zero entries, so it is handed to
            // copyAssetFileToFiles, whose open fails and returns false.
            int length = listFile(context,fullDir).length;
            if(length == 0) {
                copyAssetFileToFiles(context, fullDir, outDirPath, version);
            } else {
                copyAssetDirList(context, fullDir, outDirPath, version);
            }
        }

    }

    /**
     * Uses the installed hook when present, otherwise the context's AssetManager; a null context
     * with no hook throws NullPointerException.
     */
    public static String[] listFile(Context context,String assetDirName) throws IOException{
        if(mAssetListGetter!=null){
           return mAssetListGetter.getAssetList(context,assetDirName);
        }else{
            return context.getAssets().list(assetDirName);
        }
    }

    /**
     * Joins the lines with their terminators dropped, e.g. a file holding "aa:bb\n" gives "aa:bb".
     * Any failure is logged and yields an empty string.
     */
    public static String getStringFromFile(File file) {
        String result = "";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String line = null;
            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            result = sb.toString();
        } catch (Exception e) {
            TvLog.e(TAG, "getStringFromFile " + e.getMessage() );
        } finally {
            // Covers the path where reading throws before the explicit close above; closing the
            // reader again has no further effect.
            closeIO(br);
        }
        return result;
    }

    /**
     * Read string from inner(asset) fileName
     * @param context
     * @param assetFileName
     * @return
     */
    public static String readStringFromAsset(Context context, String assetFileName) {
        // Returns an empty string for an empty name, a null context or any read or decode failure;
        // otherwise the whole asset read in 1 KB chunks and decoded as UTF-8.
        if (TextUtils.isEmpty(assetFileName) || context == null) {
            return "";
        }
        InputStream is = null;
        String result = "";

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {

            // Read the entire resource into a local byte buffer.
            byte[] buffer = new byte[1024];
            is = context.getAssets().open(assetFileName);
            int count;
            while ((count = is.read(buffer)) != -1)
                output.write(buffer, 0, count);
            byte[] data = output.toByteArray();
            if (data == null) {
                return "";
            }
            result = new String(data, "UTF-8");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            closeSafely(is);
            closeSafely(output);
        }
        return result;
    }

    /**
     * Writes cache into the app-private file filename; mode is passed straight to openFileOutput,
     * e.g. Context.MODE_APPEND appends while MODE_PRIVATE replaces. getBytes uses the platform
     * default charset. Returns true only after write and flush succeed; a null context or cache
     * throws inside the try and gives false.
     */
    public static final boolean writeCache(Context context, String filename, String cache, int mode){
        boolean bSuc = false;
        FileOutputStream fos = null;
        try{
            fos = context.openFileOutput(filename, mode);
            fos.write(cache.getBytes());
            fos.flush();
            bSuc = true;
        }catch(Exception e){
            TvLog.e(TAG, "writeCache " + e.getMessage());
        }finally{
            closeIO(fos);
        }
        return bSuc;
    }

    /**
     * Close helper that logs the message of a close failure through TvLog; null is ignored.
     */
    public static final void closeIO(Closeable is) {
        if(is != null)
            try {
                is.close();
            } catch (Exception e) {
                TvLog.e(TAG, "closeIO " + e.getMessage() );
            }
    }

    /**
     * Tries three sources in order. First, for each interface whose display name starts with
     * "wlan", reads /sys/class/net/<name>/address and returns the first non-empty value
     * uppercased. Below Android M with a context it then asks WifiManager. Otherwise it formats
     * the hardware address of each interface and returns it only for the one named wlan0. Every
     * other outcome gives an empty string.
     */
    public static String getWifiMacAddress(Context context) {
        String mac = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while(interfaces.hasMoreElements()){ // 遍历所有的网络接口
                NetworkInterface iF = interfaces.nextElement();
                String devName = iF.getDisplayName();

                if(devName != null && devName.startsWith("wlan")){ // 这是wlan的接口
                    String macFilename = "/sys/class/net/"
                            + devName
                            + "/address";
                    mac = PluginUtils.getStringFromFile(new File(macFilename));
                    // Sysfs holds lower-case text such as "aa:bb:cc:dd:ee:ff", returned as
                    // "AA:BB:CC:DD:EE:FF"; an empty or unreadable file moves on to the next
                    // interface.
                    if(!TextUtils.isEmpty(mac)){
                        return mac.toUpperCase();
                    }
                }
            }
        } catch (Exception e) {
            TvLog.e(TAG, "getWifiMacAddress1 " + e.getMessage());
        }
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.M && context != null) {
            try {
                WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if(wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // Returned as-is, even when empty; this branch never continues on to the
                    // interface scan below.
                    return wifiInfo != null ? wifiInfo.getMacAddress():"";
                }
            } catch (Exception e) {
                TvLog.e(TAG, "getWifiMacAddress2 " + e.getMessage() );
            }
            return "";
        }else {
            try {
                Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
                while (all.hasMoreElements()) {
                    NetworkInterface nif = all.nextElement();
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null||macBytes.length==0) {
                        continue;
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Formatter treats a negative byte as unsigned, so bytes {0x00, 0x1A,
                        // 0xFF} give "00:1A:FF:", whose trailing colon is removed below.
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    mac = res1.toString();
                    // mac is rebuilt for each interface but returned only for wlan0; if none
                    // matches the method returns an empty string.
                    if (nif.getName().equals("wlan0")) {
                        return mac;
                    }
                }
            } catch (SocketException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return "";

    }

    /**
     * Returns the uppercased sysfs address of the first interface whose display name starts with
     * "eth", even if that file read back empty; with no such interface, or on an exception, the
     * result is an empty string.
     */
    public static String getEthMacAddress() {
        String mac = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while(interfaces.hasMoreElements()){ // 遍历所有的网络接口
                NetworkInterface iF = interfaces.nextElement();
                String devName = iF.getDisplayName();

                if(devName != null && devName.startsWith("eth")){ // 这是eth的接口
                    String macFilename = "/sys/class/net/"
                            + devName
                            + "/address";
                    mac = PluginUtils.getStringFromFile(new File(macFilename)).toUpperCase();
                    return mac;
                }
            }
        } catch (Exception e) {
            TvLog.e(TAG, "getEthMacAddress " + e.getMessage());
        }
        return mac;

    }

    /**
     * 上报插件事件状态
     * @param module
     * @param event
     */
    public static void reportPluginEvent(PluginItem module, String event) {
        // A null item sends nothing; otherwise its pluginName and current version are forwarded.
        if (module != null) {
            reportPluginEvent(module.pluginName, module.getCurrentVersion(), event);
        }
    }

    /**
     * The int version is sent as its decimal text, e.g. 3 becomes "3".
     */
    public static void reportPluginEvent(String module, int version, String event) {
        String pluginVersionName = version + "";
        reportPluginEvent(module, pluginVersionName, event);
    }

    /**
     * Sends event with plugin_version and plugin_name properties; a null module is sent as an
     * empty name. Properties rejects null values, so a null version throws inside the try, the
     * catch absorbs it and no event is sent.
     */
    public static void reportPluginEvent(String module, String version, String event) {
        TvLog.i(TAG, "reportPlugin  pluginName=" + module + " pluginVersion=" + version
                + " eventId=" + event);

        try {
            Properties properties = new Properties();

            properties.put("plugin_version", version);

            if (module == null) {
                module = "";
            }
            properties.put("plugin_name", module);
            StatisticUtil.reportCustomEvent(event, properties);


        } catch (Throwable e){
            ThrowableExtension.printStackTrace(e);
            TvLog.e(TAG, "report  Throwable = " + e.getMessage());
        }
    }

    /**
     * Same forwarding as reportPluginEvent: a null item is ignored, otherwise name and current
     * version are passed on.
     */
    public static void reportPluginUpdateFailed(PluginItem module, int errorcode) {
        if (module != null) {
            reportPluginUpdateFailed(module.pluginName, module.getCurrentVersion(), errorcode);
        }
    }
    public static void reportPluginUpdateFailed(String module, int version, int errorcode) {
        String pluginVersionName = version + "";
        reportPluginUpdateFailed(module, pluginVersionName, errorcode);
    }

    /**
     * Logs to both TvLog and Log, then sends EVENT_PLUGIN_UPDATE_FAILED with version, name and
     * code; a null version throws inside the try and nothing is sent.
     */
    public static void reportPluginUpdateFailed(String module, String version, int errorcode) {
        String message = "reportPluginUpdateFailed pluginName=" + module + " pluginVersionName="
                + version + " errorcode=" + errorcode;
        TvLog.i(TAG, message);
        Log.i(TAG, message);

        try {
            Properties properties = new Properties();

            properties.put("plugin_version", version);

            if (module == null) {
                module = "";
            }
            properties.put("plugin_name", module);
            // Autoboxed to an Integer, so unlike the two String properties this value is not a
            // String.
            properties.put("error_code", errorcode);
            StatisticUtil.reportCustomEvent(EVENT_PLUGIN_UPDATE_FAILED, properties);


        } catch (Throwable e){
            ThrowableExtension.printStackTrace(e);
            TvLog.e(TAG, "report  Throwable = " + e.getMessage());
        }
    }
    public static void reportPluginLoadFailed(String module, int version, int errorcode) {
        String pluginVersionName = version + "";
        reportPluginLoadFailed(module, pluginVersionName, errorcode);
    }

    /**
     * Mirrors reportPluginUpdateFailed but sends EVENT_PLUGIN_LOAD_FAILED; a null module is sent
     * as an empty name.
     */
    public static void reportPluginLoadFailed(String module, String version, int errorcode) {
        TvLog.i(TAG, "reportPluginLoadFailed  pluginName = "+ module +"pluginVersion = "+version+"errorcode = "+errorcode);
        Log.i(TAG, "reportPluginLoadFailed " + module + "pluginVersion = " + version + "errorcode = "+errorcode);
        try {
            Properties properties = new Properties();

            properties.put("plugin_version", version);

            if (module == null) {
                module = "";
            }
            properties.put("plugin_name", module);
            properties.put("error_code", errorcode);
            StatisticUtil.reportCustomEvent(EVENT_PLUGIN_LOAD_FAILED, properties);


        } catch (Throwable e){
            ThrowableExtension.printStackTrace(e);
            TvLog.e(TAG, "report  Throwable = " + e.getMessage());
        }
    }

    /**
     * Support defaults to true when the plugin_support config is empty or not valid JSON. Once it
     * parses, optBoolean decides, and a missing key gives false: "" gives true, "abc" gives true,
     * {} gives false, {"plugin_support_value":false} gives false.
     */
    public static boolean checkSupportPlugin() {
        boolean isOpen = true;
        String json = AppSettingProxy.getInstance().getCommonConfig("plugin_support");
        if(!TextUtils.isEmpty(json)){
            try {
                JSONObject jsonObject=new JSONObject(json);
                isOpen=jsonObject.optBoolean("plugin_support_value");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        TvLog.i(TAG,"getPluginSupport isOpen:"+isOpen);
        return isOpen;
    }
    /**
     * Returns null when the plugin_list config is empty or is not a JSON array. Array elements
     * that are not objects are skipped and an object without "name" adds an empty string, e.g.
     * [{"name":"xwalk"},3,{}] gives ["xwalk", ""].
     */
    public static ArrayList<String> getRemotePluginNameList() {
        String json = AppSettingProxy.getInstance().getCommonConfig("plugin_list");
        if(!TextUtils.isEmpty(json)){
            try {
                JSONArray array=new JSONArray(json);
                ArrayList<String> items=new ArrayList<String>();
                int len=array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject=array.optJSONObject(i);
                    if(jsonObject!=null){
                        items.add(jsonObject.optString("name"));
                    }
                }
                return items;
            } catch (Exception e) {
                TvLog.e(TAG, "getRemotePluginNameList Exception:"+e.getMessage());

            }
            return null;
        }
       return null;

    }
    /**
     * Reads package info with signatures from an APK file without installing it, for use by
     * verifyApkSignature. A null context falls back to the application. Returns null for an empty
     * path, a missing file or an exception, and getPackageArchiveInfo itself gives null for an
     * archive it cannot parse.
     */
    public static PackageInfo parserPackageInfo(Context context, String apkPath) {
        if(context == null) {
            context = AppSettingProxy.getInstance().getApplication();
        }

        if(TextUtils.isEmpty(apkPath)) {
            TvLog.e(TAG, "parserPackageInfo but apk path is empty");
            return null;
        } else {
            File apkFile = new File(apkPath);
            if(!apkFile.exists()) {
                TvLog.e(TAG, "parserPackageInfo but file is not exist:" + apkPath);
                return null;
            }
        }

        PackageInfo packageInfo = null;
        try {
            PackageManager manager = context.getPackageManager();
            packageInfo = manager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);

        } catch (Exception e) {
            TvLog.e(TAG, "parserPackageInfo with exception:" + e.getMessage());
            ThrowableExtension.printStackTrace(e);
        }
        return packageInfo;
    }

    /**
     * Compares the plugin's signatures with the host app's as sets, so order and duplicates are
     * ignored but every certificate must match: plugin {A} against host {A, B} is false. A null
     * PackageInfo, null signature arrays or any exception also give false.
     */
    public static boolean verifyApkSignature(PackageInfo pluginInfo) {
        if (pluginInfo == null) {
            return false;
        }
        boolean bSameSignatures = false;
        try {
            PackageInfo localPackageInfo = AppSettingProxy.getInstance().getApplication().getPackageManager().getPackageInfo(
                    AppSettingProxy.getInstance().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (pluginInfo.signatures == null || localPackageInfo.signatures == null) {
                return false;
            }

            Set<Signature> signapk = new HashSet<>();
            for (Signature s : pluginInfo.signatures) {
                signapk.add(s);
            }
            Set<Signature> signbase = new HashSet<>();
            for (Signature s : localPackageInfo.signatures) {
                signbase.add(s);
            }
            if (signapk.equals(signbase)) {
                bSameSignatures = true;
            }
        } catch (Exception e){
            TvLog.e(TAG, "verifyApkSignature  Exception = " + e.getMessage());
            ThrowableExtension.printStackTrace(e);
        }
        return bSameSignatures;
    }

    /**
     * Close helper that ignores null and discards any close failure without logging.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // do nothing.
            }
        }
    }
    /**
     * Close helper that ignores null and prints the stack trace of a close failure.
     */
    public static void closeSafely(Closeable input) {
        try {
            if (input != null) {
                input.close();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
