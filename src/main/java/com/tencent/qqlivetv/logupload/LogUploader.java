/*
 * Collects coverage output from two directories, zips it and posts each archive over HTTP through
 * MultipartUploader. The directories sit under external storage, or under the app files directory
 * when storage is not mounted. uploadAll runs the cov pass and then the gcov pass. Each pass lists
 * its directory, sorts the names into the shared txtFiles, zipFiles and gcdaFiles lists via
 * collectFileNames, uploads zips already present, then compresses what remains with ZipUtils and
 * uploads the result. zipIfAbsent reports failure only through the zipFailed field, so callers
 * must check it right after each call and before deleting sources. Upload outcomes arrive later at
 * UploadResultHandler, which logs them and shows a toast.
 */
package com.tencent.qqlivetv.logupload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.util.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LogUploader {
    /**
     * Held weakly so the single instance can be collected when unused; getInstance then builds a
     * fresh one from whatever context it receives.
     */
    private static WeakReference<LogUploader> instance;
    private final Context context;
    private final UploadResultHandler uploader;
    private final String covDirPath;
    private final String gcovDirPath;
    private String deviceTag;

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    /**
     * Reuses the live instance while the weak reference still holds one, otherwise constructs and
     * caches a new one. The context argument only matters on that construction path; later calls
     * ignore it.
     */
    public static LogUploader getInstance(Context context) {
        LogUploader uploader = null;
        if (instance != null) {
            uploader = instance.get();
        }
        if (uploader == null) {
            uploader = new LogUploader(context);
            instance = new WeakReference<>(uploader);
        }
        return uploader;
    }

    private LogUploader(Context context) {
        this.context = context;
        // Handler's no-argument constructor binds to the calling thread's Looper, so the call that
        // constructs the instance must run on a thread that has one, such as the main thread.
        this.uploader = new UploadResultHandler(context);
        // Both directory paths are fixed once here; with a null context the storage root is "" and
        // the paths become "/cov" and "/gcov".
        String storage = getStorageDir();
        this.covDirPath = storage + File.separator + "cov";
        this.gcovDirPath = storage + File.separator + "gcov";
        TvLog2.debug("UploadLog", "uploadJavaFilePath=" + covDirPath + ",uploadGcdaFilePath=" + gcovDirPath);
    }

    /**
     * External storage is used only when its state is exactly MEDIA_MOUNTED; read-only, removed or
     * unmounted media fall back to the internal files directory.
     */
    private String getStorageDir() {
        if (context == null) {
            return "";
        }
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return Environment.getExternalStorageDirectory().getPath();
        } else {
            return context.getFilesDir().getPath();
        }
    }

    /**
     * Runs the two passes one after the other on the calling thread; only the uploads themselves
     * are asynchronous.
     */
    public void uploadAll() {
        TvLog2.info("UploadLog", "start upload cov files");
        uploadCovFiles();
        TvLog2.info("UploadLog", "start upload gcda files");
        uploadGcdaFiles();
    }


    /**
     * Instance-level accumulators filled by collectFileNames and emptied only by the pass that
     * consumes them: the cov pass clears txtFiles and zipFiles, and the gcov pass clears zipFiles
     * and gcdaFiles. So .gcda names seen in the cov directory are still present when the gcov pass
     * starts.
     */
    ArrayList<String> txtFiles = new ArrayList<>();
    ArrayList<String> zipFiles = new ArrayList<>();
    ArrayList<String> gcdaFiles = new ArrayList<>();

    /**
     * Set by zipIfAbsent when the last zip attempt threw.
     */
    private boolean zipFailed;

    private void uploadGcdaFiles() {
        File gcdaDir = new File(gcovDirPath);
        if (!gcdaDir.exists()) {
            TvLog2.debug("UploadLog", "uploadGcdaFilePath[" + gcovDirPath + "] not exists.");
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        // Names come from the whole tree but without their subdirectory, so a nested zip is later
        // addressed as if it sat directly in gcovDirPath.
        listFilesRecursive(gcovDirPath, names);
        TvLog2.info("UploadLog", "gcda:count files");
        collectFileNames(names);
        // zipFiles is never null here; the size check just skips the loop when no archive names
        // were collected.
        if (zipFiles != null && zipFiles.size() > 0) {
            TvLog2.info("UploadLog", "gcda: mZiplogList," + zipFiles.size());
            TvLog2.info("UploadLog", "gcda: mZiplogList," + gcdaFiles.size());
            int times = zipFiles.size();
            for (int i = 0; i < times; i++) {
                String zipFileName = zipFiles.get(i);
                TvLog2.info("UploadLog", "start upload zip file: times, " + i + " ;zipFileName:"
                        + zipFileName);
                uploadZipFile(gcovDirPath, zipFileName);
            }
            zipFiles.clear();
        }
        if (gcdaFiles != null && gcdaFiles.size() > 0) {
            TvLog2.info("UploadLog", "gcda: start commpress gcda files");
            // A null name can never match an existing zip, so the whole gcov directory is always
            // compressed; zipSibling writes it beside the directory, e.g. /sdcard/gcov becomes
            // /sdcard/gcov.zip.
            zipIfAbsent(gcovDirPath, null);
            if (zipFailed) {
                TvLog2.warn("UploadLog", "gcda: compress failed, keep gcda files");
                gcdaFiles.clear();
                return;
            }
            TvLog2.info("UploadLog", "gcda: finished commpress gcda files");

            // The raw directory is removed only after compression succeeded, so a failed zip
            // leaves the gcda data in place.
            deleteRecursively(gcdaDir);
            // The archive lives in the parent of gcovDirPath, not inside the deleted directory;
            // its name containing "gcov" also selects the cpp projectInfo in uploadZipFile.
            File parentFile = new File(gcovDirPath);
            parentFile = parentFile.getParentFile();
            String parentPath = parentFile.getPath();
            String fileName = "gcov.zip";

            uploadZipFile(parentPath, fileName);
            gcdaFiles.clear();
        }
    }

    private void uploadCovFiles() {
        File covDir = new File(covDirPath);
        if (!covDir.exists()) {
            TvLog2.debug("UploadLog", "uploadJavaFilePath[" + covDirPath + "] not exists.");
            return;
        }
        // Only top-level entries are listed here, unlike the gcov pass, which recurses.
        String[] list = covDir.list();

        ArrayList<String> names = new ArrayList<>();
        if (list != null) {
            names.addAll(Arrays.asList(list));
        }
        collectFileNames(names);
        // Archives already present in the directory are uploaded as they are, before any text file
        // is compressed.
        if (zipFiles != null && zipFiles.size() > 0) {
            int times = zipFiles.size();
            for (int i = 0; i < times; i++) {
                String zipFileName = zipFiles.get(i);
                TvLog2.info("UploadLog", "start upload zip file: times, " + i + " ;zipFileName:" + zipFileName);
                uploadZipFile(covDirPath, zipFileName);
            }
            zipFiles.clear();
        }
        if (txtFiles != null && txtFiles.size() > 0) {
            int times = txtFiles.size();
            for (int i = 0; i < times; i++) {
                String txtFileName = txtFiles.get(i);
                TvLog2.info("UploadLog", "start upload txt file: times, " + i + " ;txtFileName:" +
                        txtFileName);
                // Each text file is zipped on its own, e.g. "a.txt" becomes "a.zip" in the same
                // directory.
                zipIfAbsent(covDirPath, txtFileName);
                if (zipFailed) {
                    TvLog2.warn("UploadLog", "compress failed, keep txt file: " + txtFileName);
                    // On failure the text file is kept and nothing is uploaded for it.
                    continue;
                }
                // Deletion comes before upload, so from here on the zip is the only copy;
                // MultipartUploader removes that too once the server accepts it.
                deleteTxtFile(txtFileName);
                // Example: "run.log.txt" yields "run" and then "run.zip", the same name zipSibling
                // produced, since both cut at the first dot.
                String zipName = stripExtension(txtFileName) + ".zip";
                uploadZipFile(covDirPath, zipName);
            }
            txtFiles.clear();
        }
    }


    /**
     * Matching is by substring, not by suffix, so one name can land in several lists, e.g.
     * "x.zip.txt" goes into both txtFiles and zipFiles. Null or empty input adds nothing.
     */
    private void collectFileNames(ArrayList<String> names) {
        if (names == null) {
            return;
        }
        if (names.isEmpty()) {
            return;
        }

        for (String name : names) {
            if (name.contains(".txt")) {
                txtFiles.add(name);
            }
            if (name.contains(".zip")) {
                zipFiles.add(name);
            }
            if (name.contains(".gcda")) {
                gcdaFiles.add(name);
            }
        }
    }

    /**
     * Zipping is skipped only when txtFileName exactly equals a zip-named entry in filePath. A
     * null or empty name never matches. Zip errors are printed and recorded in zipFailed, so the
     * caller can skip deleting and uploading.
     */
    private void zipIfAbsent(String filePath, String txtFileName) {
        // Reset first so the flag reflects only this call.
        zipFailed = false;
        // Candidates are all entries in filePath whose name contains "zip" anywhere, directories
        // included.
        ArrayList<String> targetFileNames = listZipFiles(filePath);
        boolean zipFileIsExisted = false;
        if (targetFileNames.size() > 0)
            for (int j = 0; j < targetFileNames.size(); j++) {
                String targetZipFileName = targetFileNames.get(j);
                if (!TextUtils.isEmpty(txtFileName)) {
                    if (txtFileName.equals(targetZipFileName)) {
                        zipFileIsExisted = true;
                        break;
                    }
                }
            }
        if (!zipFileIsExisted) {
            try {
                // Under a gcov path the whole directory is compressed whatever txtFileName is; any
                // other path compresses just the named file.
                if (filePath.contains("gcov")) {
                    ZipUtils.zipPath(filePath);
                } else {
                    String filePathName = filePath + File.separator + txtFileName;
                    ZipUtils.zipPath(filePathName);
                }
            } catch (Exception e) {
                // Any exception, not only IOException, marks the attempt as failed.
                ThrowableExtension.printStackTrace(e);
                zipFailed = true;
            }
        }
    }

    /**
     * Returns bare names; a missing or unreadable directory yields an empty list rather than null.
     */
    private ArrayList<String> listZipFiles(String filePath) {
        ArrayList<String> list = new ArrayList<>();
        File zipFile = new File(filePath);
        File[] children = zipFile.listFiles();
        if (children != null) {
            for (File file : children) {
                String fileName = file.getName();
                if (fileName.contains("zip")) {
                    list.add(fileName);
                }
            }
        }
        return list;
    }

    /**
     * Cuts at the first dot, e.g. "a.b.txt" gives "a"; a name without a dot gives "" rather than
     * the name itself.
     */
    private String stripExtension(String fileName) {
        if (fileName == null) return "";
        if (fileName.contains(".")) {
            return fileName.substring(0, fileName.indexOf("."));
        }
        return "";
    }

    /**
     * Builds one multipart request per archive. The map key is the zip name, which
     * MultipartUploader also uses as the form filename and, through the "fileName" parameter, to
     * find the file to delete after success.
     */
    private void uploadZipFile(String filePath, String zipFileName) {
        Map<String, File> files = new HashMap<>();
        Map<String, String> params = new HashMap<>();

        File file = new File(filePath + "/" + zipFileName);
        files.put(zipFileName, file);

        params.put("fileName", zipFileName);
        params.put("apiName", "testCodeCoverageWithGcovForVideo");
        // "gcov.zip" takes the first branch; per-file cov archives such as "a.zip" take the second
        // unless their name contains "gcov".
        if (zipFileName.contains("gcov")) {
            params.put("projectInfo", "qqlive_keting_cpp");
        } else {
            params.put("projectInfo", "qqlive_keting");
        }
        String versionName = AppUtils.getVersionName(context);
        params.put("buildInfo", versionName);
        // Fields are joined with '#'; a deviceTag that was never set appears as the text "null".
        String deviceInfo = Build.MODEL + "#" + Build.VERSION.RELEASE + "#" + deviceTag;
        TvLog2.debug("UploadLog", "deviceType=" + deviceInfo);
        params.put("deviceInfo", deviceInfo);
        String url = "http://203.0.113.10:8080";
        // Each file gets its own uploader, and all of them report to the one shared handler;
        // uploadFilesAsync queues the request on ThreadPoolManager.
        MultipartUploader uploder = new MultipartUploader(uploader);
        uploder.uploadFilesAsync(url, params, files);
    }

    /**
     * Removes only a regular file; a missing path or a directory with that name is skipped
     * silently.
     */
    private void deleteTxtFile(String txtName) {
        if (!TextUtils.isEmpty(txtName)) {
            File txtFile = new File(covDirPath + "/" + txtName);
            if (txtFile.isFile()) {
                if (txtFile.delete()) {
                    TvLog2.info("UploadLog", "delete file name:" + txtName);
                } else {
                    TvLog2.warn("UploadLog", "deleteTxtFile: failed to delete " + txtName);
                }
            }
        }
    }

    /**
     * Post-order: children are removed before their directory, because File.delete fails on a
     * non-empty directory. A missing path is only logged.
     */
    private void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                boolean delete = file.delete();
                if (!delete) {
                    TvLog2.warn("UploadLog", "deleteFile: failed to delete file " + file.getAbsolutePath());
                }
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File file1 : files) {
                        deleteRecursively(file1);
                    }
                }
                boolean delete = file.delete();
                if (!delete) {
                    TvLog2.warn("UploadLog", "deleteFile: failed to delete dir " + file.getAbsolutePath());
                }
            }
        } else {
            TvLog2.info("UploadLog", "所删除的文件不存在");
        }
    }

    /**
     * Depth first, appends the name of every entry at each level, directories as well as files;
     * directory names only matter to collectFileNames if they contain a tracked extension.
     */
    private void listFilesRecursive(String filePath, ArrayList<String> names) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        // listFiles returns null when the path is not a directory or cannot be read, which ends
        // the recursion at that point.
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return;
        }
        String[] subs = file.list();
        if (subs != null) {
            names.addAll(Arrays.asList(subs));
        }
        for (File chl : listFiles) {
            if (chl.isDirectory()) {
                listFilesRecursive(chl.getAbsolutePath(), names);
            }
        }
    }

    /**
     * Static nested class that holds the context weakly, so queued messages do not keep it alive.
     */
    private static class UploadResultHandler extends Handler {
        private final WeakReference<Context> contextRef;

        private UploadResultHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // If the context has been collected the message is dropped and no toast is shown.
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            switch (msg.what) {
                // MultipartUploader sends 291 after a successful upload, with the zip name in obj,
                // and 292 after a failed one, with no payload; any other code falls through to the
                // superclass.
                case 291:
                    // 上传成功，提示文件名
                    String fileName = (String) msg.obj;
                    TvLog2.debug("LogMgr", "压缩文件上传成功，文件名：" + fileName);
                    Toast.makeText(context, "文件上传成功,上传文件名：" + fileName, Toast.LENGTH_SHORT).show();
                    break;
                case 292:
                    // 上传失败
                    TvLog2.error("LogMgr", "压缩文件上传失败");
                    Toast.makeText(context, "文件上传失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
