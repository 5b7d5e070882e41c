/*
 * Singleton that stores splash cover metadata in a private SharedPreferences file and manages the
 * matching image files in the splash cache directory. Covers are stored under local_covers as a
 * JSON array of each cover's toString form and rebuilt with SplashCover.getCoverFromString.
 * getLocalCovers also prunes expired covers by deleting their files and rewriting the list. Image
 * paths are the cache directory joined with a cover's file name, the rule shared by
 * getLocalSplashPath, deleteLocalFile and checkFileIsLoaded. Boolean flags and the currently shown
 * cover live in the same preferences file, which is opened lazily if the constructor had no
 * context.
 */
package com.tencent.qqlivetv.model.splash;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.SplashCover;
import com.tencent.qqlive.constants.APPCacheType;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlive.utils.QQLiveUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashUtils {
    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile SplashUtils Instance;
    private final String SPLASH_FILE = "/splash";
    /**
     * Resolved once at construction and used only by deleteFileInCache; the other file methods
     * look the directory up again on each call.
     */
    public String ImageCacheDir;
    public final String SHANPING_CONFIG = "shanping_config";
    public final String CONFIG_LOCAL_COVERS = "local_covers";
    public final String IS_SPLASH_NEEDED = "isSplashNeeded";
    public final String CONFIG_CURRENT_IMAGE = "currentshowimage";
    public final String IS_APP_STOP_SERVICE = "isAppStopService";
    private Context mContext;
    /**
     * Stays null when the application context was unavailable at construction; each accessor opens
     * it on first use.
     */
    private SharedPreferences mSharedPreferences;

    private SplashUtils() {
        this.mContext = QQLiveApplication.getAppContext();
        this.mSharedPreferences = null;
        this.ImageCacheDir = AppFilePaths.getCacheDirByType(this.mContext, APPCacheType.SPLASH);
        this.mContext = QQLiveApplication.getAppContext();
        if (this.mContext != null) {
            this.mSharedPreferences = this.mContext.getSharedPreferences("shanping_config", Context.MODE_PRIVATE);
        }
    }

    public static SplashUtils getInstance() {
        if (Instance == null) {
            synchronized (SplashUtils.class) {
                if (Instance == null) {
                    Instance = new SplashUtils();
                }
            }
        }
        return Instance;
    }

    /**
     * Asks for the application context again if construction had none, then opens the same
     * preferences file the constructor would have used.
     */
    private SharedPreferences openPreferences() {
        if (this.mContext == null) {
            this.mContext = QQLiveApplication.getAppContext();
        }
        return this.mContext.getSharedPreferences("shanping_config", Context.MODE_PRIVATE);
    }

    public boolean getAppStopServiceFlag() {
        if (this.mSharedPreferences == null) {
            this.mSharedPreferences = openPreferences();
        }
        // Defaults to false when the flag was never saved.
        return this.mSharedPreferences.getBoolean("isAppStopService", false);
    }

    public void setAppStopServiceFlag(boolean flag) {
        if (this.mSharedPreferences == null) {
            this.mSharedPreferences = openPreferences();
        }
        this.mSharedPreferences.edit().putBoolean("isAppStopService", flag).apply();
    }

    /**
     * Returns null when nothing is stored or no string could be read. It can still return an empty
     * list when every stored cover was unparseable or expired.
     */
    public ArrayList<SplashCover> getLocalCovers() {
        ArrayList<String> coverList = new ArrayList();
        boolean isClearOutDateCover = false;
        if (this.mSharedPreferences == null) {
            this.mSharedPreferences = openPreferences();
        }
        String jsonString = this.mSharedPreferences.getString("local_covers", null);
        if (jsonString != null) {
            try {
                JSONArray jArray = new JSONArray(jsonString);
                int i = 0;
                while (i < jArray.length()) {
                    coverList.add(jArray.getString(i));
                    i++;
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                TvLog2.error("exception", "splash splashUtils::getLocalCoversJSONException: " + e);
            }
        }
        if (coverList.size() <= 0) {
            return null;
        }
        ArrayList<SplashCover> covers = new ArrayList();
        Iterator<String> it = coverList.iterator();
        while (it.hasNext()) {
            // Entries that fail to parse are skipped; they leave storage only when a pruned
            // expired cover triggers a rewrite.
            SplashCover ic = SplashCover.getCoverFromString(it.next());
            if (ic != null) {
                // Max show time -1 keeps a cover even after it expires; an expired cover with any
                // other value has its image file deleted and is left out.
                if (!ic.isExpired() || ic.getMaxShowTime() == -1) {
                    covers.add(ic);
                } else {
                    deleteLocalFile(ic.getFileName());
                    isClearOutDateCover = true;
                }
            }
        }
        // The list is rewritten only when something was pruned, so a plain read causes no write;
        // the rewrite also drops entries that failed to parse.
        if (isClearOutDateCover) {
            saveCovers(covers);
        }
        return covers;
    }

    public SplashCover getCurrentShowSplash() {
        if (this.mSharedPreferences == null) {
            this.mSharedPreferences = openPreferences();
        }
        String currentShow = this.mSharedPreferences.getString("currentshowimage", null);
        return currentShow != null ? SplashCover.getCoverFromString(currentShow) : null;
    }

    /**
     * Keeps the non-null covers whose isEffective is true, in their original order; null or empty
     * input yields null.
     */
    public ArrayList<SplashCover> getValidCovers(ArrayList<SplashCover> allCovers) {
        if (allCovers == null || allCovers.size() == 0) {
            return null;
        }
        ArrayList<SplashCover> covers = new ArrayList();
        ListIterator<SplashCover> it = allCovers.listIterator();
        while (it.hasNext()) {
            SplashCover ic = it.next();
            if (ic != null && ic.isEffective()) {
                covers.add(ic);
            }
        }
        return covers;
    }

    /**
     * The old value is removed first, so a null cover or one without a file name leaves no stored
     * current cover.
     */
    public void saveCurrentShowCover(SplashCover cover) {
        if (this.mSharedPreferences == null) {
            this.mSharedPreferences = openPreferences();
        }
        SharedPreferences.Editor edit = this.mSharedPreferences.edit();
        edit.remove("currentshowimage");
        if (cover != null) {
            if (cover.getFileName() != null) {
                edit.putString("currentshowimage", cover.toString());
            }
        }
        edit.apply();
    }

    /**
     * Replaces the whole stored list; the change is committed with apply, which writes to disk
     * asynchronously.
     */
    public void saveCovers(ArrayList<SplashCover> data) {
        if (this.mSharedPreferences == null) {
            this.mSharedPreferences = openPreferences();
        }
        SharedPreferences.Editor edit = this.mSharedPreferences.edit();
        if (edit == null) {
            return;
        }
        if (this.mSharedPreferences.getString("local_covers", null) != null) {
            edit.remove("local_covers");
        }
        // When QQLiveUtils.isEmpty reports data as empty, only the removal is applied and no
        // local_covers key remains.
        if (!QQLiveUtils.isEmpty(data)) {
            JSONArray arr = new JSONArray();
            Iterator<SplashCover> it = data.iterator();
            while (it.hasNext()) {
                arr.put(it.next().toString());
            }
            edit.putString("local_covers", arr.toString());
            TvLog2.debug("SplashUtils", "saveCovers.value=" + arr.toString());
        }
        edit.apply();
    }

    /**
     * Clears the stored list first, then deletes each direct entry of the splash cache directory;
     * File.delete does not remove a non-empty subdirectory.
     */
    public void clearLocalCovers() {
        saveCovers(null);
        String dir = AppFilePaths.getCacheDirByType(QQLiveApplication.getAppContext(), APPCacheType.SPLASH);
        File parentFile = new File(dir);
        if (parentFile != null && parentFile.exists() && parentFile.isDirectory()) {
            File[] subFiles = parentFile.listFiles();
            if (subFiles != null && subFiles.length > 0) {
                for (File file : subFiles) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }

    public void deleteLocalFile(String fileName) {
        String savePath = AppFilePaths.getCacheDirByType(QQLiveApplication.getAppContext(), APPCacheType.SPLASH) + File.separator + fileName;
        File localFile = new File(savePath);
        if (localFile.exists()) {
            localFile.delete();
        }
    }

    /**
     * The cached file name is two String.hashCode values joined as text, one for the first half of
     * filePath and one for the rest. For example, "abcd" splits into "ab" (3105) and "cd" (3169),
     * giving "31053169"; for odd lengths the second part is one character longer.
     */
    public void deleteFileInCache(String filePath) {
        int length = filePath.length() / 2;
        String fileName = String.valueOf(filePath.substring(0, length).hashCode()) + String.valueOf(filePath.substring(length).hashCode());
        File originalFile = new File(this.ImageCacheDir + File.separator + fileName);
        if (originalFile.exists()) {
            TvLog2.debug("qqlivetv", "splash delete file exists");
            originalFile.delete();
        }
    }

    /**
     * Does not check that the file exists; checkFileIsLoaded does that on the same path.
     */
    public String getLocalSplashPath(String fileName) {
        String cachePath = AppFilePaths.getCacheDirByType(QQLiveApplication.getAppContext(), APPCacheType.SPLASH);
        return cachePath + File.separator + fileName;
    }

    public void setSplashNeeded(boolean flag) {
        if (this.mSharedPreferences == null) {
            this.mSharedPreferences = openPreferences();
        }
        this.mSharedPreferences.edit().putBoolean("isSplashNeeded", flag).apply();
    }

    /**
     * Defaults to false when the flag was never saved.
     */
    public boolean isSplashNeeded() {
        if (this.mSharedPreferences == null) {
            this.mSharedPreferences = openPreferences();
        }
        return this.mSharedPreferences.getBoolean("isSplashNeeded", false);
    }

    /**
     * Lists the names of direct entries in the splash cache directory and returns null, not an
     * empty list, when there are none.
     */
    private ArrayList<String> getLocalSplashFile() {
        ArrayList<String> localFiles = new ArrayList();
        String dir = AppFilePaths.getCacheDirByType(QQLiveApplication.getAppContext(), APPCacheType.SPLASH);
        File parentFile = new File(dir);
        if (parentFile != null && parentFile.exists() && parentFile.isDirectory()) {
            File[] subFiles = parentFile.listFiles();
            if (subFiles != null && subFiles.length > 0) {
                for (File file : subFiles) {
                    if (file.exists()) {
                        localFiles.add(file.getName());
                    }
                }
            }
        }
        if (localFiles.size() > 0) {
            return localFiles;
        }
        return null;
    }

    public boolean checkFileIsLoaded(String fileName) {
        if (new File(getLocalSplashPath(fileName)).exists()) {
            return true;
        }
        return false;
    }

    /**
     * Deletes each local splash file whose name is not in fileNameList. For example, local files
     * a, b and c with the list [a, c, x] mark a and c, leave b at 0 and delete b; x is ignored
     * because no such file exists. An empty list or an empty directory deletes nothing.
     */
    public void deleteUnusedFile(ArrayList<String> fileNameList) {
        HashMap<String, Integer> localFileMap = new HashMap();
        ArrayList<String> unusedSplashList = getLocalSplashFile();
        ArrayList<String> deletedList = new ArrayList();
        int i;
        if (unusedSplashList != null) {
            for (i = 0; i < unusedSplashList.size(); i++) {
                localFileMap.put(unusedSplashList.get(i), Integer.valueOf(0));
            }
        }
        if (fileNameList.size() > 0 && localFileMap.size() > 0) {
            for (i = 0; i < fileNameList.size(); i++) {
                String name = fileNameList.get(i);
                boolean exist = false;
                Iterator<String> localFileIterator = localFileMap.keySet().iterator();
                while (localFileIterator.hasNext()) {
                    if (localFileIterator.next().equals(name)) {
                        exist = true;
                    }
                }
                // Flag 1 marks a file that is still referenced; entries left at 0 after every name
                // is checked are the ones deleted.
                if (exist) {
                    localFileMap.put(name, Integer.valueOf(1));
                }
            }
            for (Map.Entry<String, Integer> entry : localFileMap.entrySet()) {
                if (entry.getValue().intValue() == 0) {
                    deletedList.add(entry.getKey());
                }
            }
            if (deletedList.size() > 0) {
                for (i = 0; i < deletedList.size(); i++) {
                    deleteLocalFile(deletedList.get(i));
                }
            }
        }
    }
}
