/*
 * Static helpers for reading Android assets and for file system chores. Asset lookups rely on an
 * optional index asset that lists one relative path per line. loadAssetIndex reads it once into a
 * name set and a map from parent directory to entries. isAssetExist, isAssetListed and
 * listAssetMatches check those structures before falling back to AssetManager.list. The rest reads
 * asset text with whitespace stripped, deletes directory trees, checks free space with StatFs,
 * copies an asset out to a file, and overwrites a file while holding an inter-process file lock
 * with a short retry.
 */
package com.lanvenex.video.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils2 {
    /**
     * Maps each parent path, as getParentPath computes it, to the full index entries directly
     * under it; built together with assetNames and null until the index opens.
     */
    private static volatile HashMap<String, HashSet<String>> assetDirectories;
    /**
     * Every line of the index file, stored untrimmed; stays null while the index asset cannot be
     * opened, which is what isAssetExist reports, so a later call retries the load.
     */
    private static volatile CopyOnWriteArraySet<String> assetNames;
    private static String assetIndexFile = "asset.index";

    /**
     * Answers whether fileName names an asset. With the index loaded it is an exact lookup of the
     * trimmed name among index lines. Without it, only the top level of the assets root is listed,
     * so a nested name such as "a/b.txt" can be found only through the index. Holds the class lock
     * shared with loadAssetIndex and listAssetMatches.
     */
    private synchronized static boolean isAssetListed(Context context, String fileName) {
        AssetManager assets = context.getAssets();


        try {
            final long start = SystemClock.uptimeMillis();

            // True exactly when the index loaded, and loadAssetIndex then leaves assetNames
            // non-null.
            if (isAssetExist(context, fileName)) {
                if (assetNames != null) {
                    final long end = SystemClock.uptimeMillis();
                    // Index lines are kept as read, so an index line with trailing spaces never
                    // equals the trimmed name.
                    boolean result = assetNames.contains(fileName.trim());
                    TvLog2.info("FileUtils", "isAssetsFileExist no list cost time： " + (end - start));
                    return result;
                }
            } else {
                final long start_list = SystemClock.uptimeMillis();
                String[] list = assets.list("");
                final long end_list = SystemClock.uptimeMillis();

                if (list != null) {
                    for (String s : list) {
                        if (s.equals(fileName.trim())) {
                            TvLog2.info("FileUtils", fileName + "list exist");
                            if(TvLog2.isDebugMode()) {
                                TvLog2.debug("FileUtils", "isAssetsFileExist list cost time： " + (end_list - start_list));
                            }
                            return true;
                        }
                    }
                }
            }
        } catch (IOException e) {
            TvLog2.error("FileUtils", "isAssetsFileExist error:" + e.getMessage());
        }

        TvLog2.info("FileUtils", fileName + " is not exist");
        return false;
    }

    /**
     * Returns null only when the asset cannot be opened; a read failure after that yields whatever
     * was appended so far. Lines are joined with no separator after stripping, so "a b\tc"
     * followed by "d" becomes "abcd".
     */
    private static StringBuffer readAssetText(Context context, String fileName) {
        StringBuffer result = null;
        InputStream in = null;
        BufferedReader fileReader = null;

        try {
            TvLog2.info("FileUtils", "getAssertFileBuffer:" + fileName);
            in = context.getAssets().open(fileName);
            fileReader = new BufferedReader(new InputStreamReader(in));

            result = new StringBuffer();
            String line;
            // Because \s* matches any whitespace run, spaces and tabs inside a line are removed,
            // not just at its ends; readLine has already dropped the line terminators.
            String filter = "\\s*|\t|\r|\n";
            while ((line = fileReader.readLine()) != null) {
                Pattern p = Pattern.compile(filter);
                Matcher m = p.matcher(line);
                String r = m.replaceAll("");
                result.append(r);
            }
        } catch (FileNotFoundException e) {
            TvLog2.error("FileUtils", "getAssertFileBuffer FileNotFoundException " + e.getMessage());
        } catch (IOException e) {
            TvLog2.error("FileUtils", "getAssertFileBuffer IOException " + e.getMessage());
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();

                } catch (IOException e) {
                    TvLog2.error("FileUtils", "getAssertFileBuffer finally close file error  " + e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    TvLog2.error("FileUtils", "getAssertFileBuffer finally close is error  " + e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Loads the index at most once while loading succeeds. assetNames is assigned only after open
     * succeeds, so a missing index keeps it null and each later call tries again. Each line goes
     * into assetNames and, when non-empty, into the set for its parent path: "img/a/b.png" lands
     * under "img/a", "top.txt" under "". An exception mid-read is logged and keeps the lines read
     * so far.
     */
    private synchronized static CopyOnWriteArraySet<String> loadAssetIndex(Context context) {
        if (assetNames == null) {

            BufferedReader fileReader = null;
            InputStream is = null;
            try {
                is = context.getAssets().open(assetIndexFile);
                assetNames = new CopyOnWriteArraySet<String>();
                assetDirectories = new HashMap<String, HashSet<String>>();
                String line;
                fileReader = new BufferedReader(new InputStreamReader(is));

                while ((line = fileReader.readLine()) != null) {
                    assetNames.add(line);

                    // Empty lines give null here and are kept only in assetNames.
                    String path = getParentPath(line);
                    if (path != null) {
                        HashSet<String> fileList = assetDirectories.get(path);
                        if (fileList == null) {
                            fileList = new HashSet<String>();
                            assetDirectories.put(path, fileList);
                        }

                        fileList.add(line);
                    }
                }
            } catch (Exception e) {
                TvLog2.error("FileUtils", "isAssetsFileExist error:" + e.getMessage());
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();

                    } catch (IOException e) {
                        TvLog2.error("FileUtils", "isAssetsFileExistFromeAssetIndexFile finally close file error  " + e.getMessage());
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        TvLog2.error("FileUtils", "isAssetsFileExistFromeAssetIndexFile finally close is error  " + e.getMessage());
                    }
                }
            }
        }
        return assetNames;
    }

    /**
     * Returns the text before the last slash: "a/b/c.png" gives "a/b", "dir/" gives "dir". A name
     * with no slash gives "" for the assets root, and null or empty input gives null.
     */
    private static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        int nameSplit = path.lastIndexOf('/');
        if (nameSplit < 0) {
            return "";
        }

        return path.substring(0, nameSplit);
    }


    /**
     * 判断asset.index是否已加载，fileName本身不做检查
     *
     * @param context
     * @param fileName 资源相对于assets目录的完整路径
     * @return
     */
    public static boolean isAssetExist(Context context, String fileName) {
        // fileName is not examined; the result only says whether the index loaded, and the first
        // call triggers the load.
        final CopyOnWriteArraySet<String> indexSet = loadAssetIndex(context);
        return indexSet != null;
    }


    /**
     * 读取'assets/fileNaem'中的内容
     *
     * @param context
     * @param fileName "assets/"之后的路径
     * @return
     */
    public static String readAssetFile(Context context, String fileName) {
        // A null first result means the open failed; the listing check then decides whether one
        // more attempt is made.
        StringBuffer result = readAssetText(context, fileName);

        if (result == null) {
            if (isAssetListed(context, fileName)) {
                result = readAssetText(context, fileName);
            }
        }


        // An unreadable or unlisted asset yields "" rather than null.
        return (result != null) ? result.toString() : "";
    }

    /**
     * 检测目录下是否存在文件
     * 1.如果存在asset.index，则直接读取asset.index中的内容
     * 2.否则调用AssetManager.list来获取
     *
     * @param context
     * @param prefix  相对于assets目录的完整路径
     * @return
     */
    public synchronized static String[] listAssetMatches(Context context, String prefix) {
        String[] result = null;
        // With the index loaded the answer comes only from it. The prefix must equal a parent path
        // exactly, so "img" matches "img/a.png" but "img/" matches nothing, and the array holds
        // full index lines rather than bare names. An unknown prefix gives an empty array, not
        // null, so the fallback below is skipped.
        if (isAssetExist(context, prefix)) {
            result = new String[0];
            HashSet<String> targets = assetDirectories.get(prefix);
            if (targets != null) {
                result = targets.toArray(result);
            }
        }

        // Reached only when the index is absent; the result is the AssetManager.list output and
        // stays null if that call throws.
        if (result == null) {
            try {
                result = context.getAssets().list(prefix);
            } catch (IOException e) {
                TvLog2.error("FileUtils", "matchPrefix failed fileName:" + prefix);
            }
        }

        return result;
    }

    /**
     * 删除目录和该目录下所有文件
     *
     * @param path
     */
    public static void deleteFolder(String path) {

        TvLog2.info("FileUtils", "deleteFolder path=" + path);
        try {

            // Contents go first because File.delete removes only an empty directory.
            deleteFolderContents(path);

            File tmpFile = new File(path);
            // A path that is a plain file or does not exist is left untouched.
            if (tmpFile != null && tmpFile.isDirectory() && tmpFile.exists()) {
                tmpFile.delete();
            }
        } catch (Exception e) {

            TvLog2.error("FileUtils", "deleteFolder is not exist");
        }

    }


    /**
     * Deletes files directly and, for each subdirectory, empties it recursively and then deletes
     * it through deleteFolder; the directory at path itself is kept. listFiles returns null on an
     * I/O error, which ends the pass without deleting anything.
     */
    private static void deleteFolderContents(String path) {
        File tmpFile = new File(path);

        if (tmpFile != null && tmpFile.isDirectory()
                && tmpFile.exists()) {
            File[] filelist = tmpFile.listFiles();

            if (filelist != null && filelist.length > 0) {
                for (File file : filelist) {
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    } else if (file.isDirectory() && file.exists()) {
                        //递归删除文件夹
                        deleteFolderContents(file.getAbsolutePath());
                        deleteFolder(file.getAbsolutePath());
                    }
                }
            }

        }

    }


    /**
     * 检测存储空间是否足够
     *
     * @param dstPsth 需要检查的存储空间路径
     * @param needed  需要的空间
     * @return true空间足够，false空间不足
     */
    public static boolean checkAvailableStorage(String dstPsth, long needed) {
        // Any exception, including a StatFs failure, is logged and falls through to true, so a
        // failure to measure is reported as enough space.
        try {

            File dir = new File(dstPsth);

            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return false;
                }
            }

            // 判断是否有足够空间
            StatFs statFs = new StatFs(dstPsth);

            // The cast before multiplying keeps the product in long: 1,000,000 available blocks of
            // 4096 bytes is 4,096,000,000, which is beyond int range.
            long localSize = (long)statFs.getAvailableBlocks() * statFs.getBlockSize();

            // An equal amount counts as too little: 10 blocks of 4096 bytes with needed 40960
            // returns false.
            if (localSize <= needed) {
                TvLog2.error("FileUtils", "checkAvailableStorage, <<<<<AVAILABLE_SPACE_SIZE   localSize: " + localSize);
                return false;
            }

            TvLog2.info("FileUtils", "checkAvailableStorage, localSize: " + localSize);

        } catch (Exception e) {
            TvLog2.error("FileUtils", "checkAvailableStorage exception " + e.getMessage());
        }


        return true;
    }


    /**
     * 拷贝asset中的文件到其他路径
     *
     * @param fromPath asset中的原路径
     * @param toPath   输出文件的路径
     * @return true 复制成功，false 复制失败
     */
    public static boolean copyAssetToFile(Context context, String fromPath, String toPath) {
        TvLog2.info("FileUtils", "copyAssetToFile input : " + fromPath + ", output : " + toPath);
        BufferedInputStream in = null;
        FileOutputStream out = null;
        BufferedOutputStream bstream = null;

        File output = new File(toPath);
        try {
            // An existing file is not recreated; the FileOutputStream below truncates it instead.
            if (!output.exists()) {
                output.getParentFile().mkdirs();
                output.createNewFile();
                TvLog2.info("FileUtils", "copyAssetToFile createNewFile");
            }
            in = new BufferedInputStream(context.getAssets().open(fromPath));

            out = new FileOutputStream(output);
            bstream = new BufferedOutputStream(out);

            byte[] buf = new byte[4096];
            int i = 0;
            // read returns -1 at end of stream, which ends the loop; each chunk of up to 4096
            // bytes is flushed straight through to the file.
            while ((i = in.read(buf, 0, 4096)) > 0) {
                bstream.write(buf, 0, i);
                bstream.flush();
            }

        } catch (FileNotFoundException e) {
            TvLog2.error("FileUtils", "copyAssetToFile FileNotFoundException" + e.getMessage());
            // The partly written or freshly created output is removed so no truncated copy is left
            // behind.
            output.delete();
            return false;
        } catch (IOException e) {
            TvLog2.error("FileUtils", "copyAssetToFile IOException" + e.getMessage());
            output.delete();
            return false;
        } finally {

            // Each chunk was already flushed in the loop, so closing out before bstream loses no
            // buffered bytes; a close failure is only printed and the method still returns true.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (bstream != null) {
                    bstream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * 写入字符串到文件，并加文件锁的同步。（多个进程抢文件时，会重试获取锁）
     *
     * @param fileName
     * @param strData
     */
    public static void writeStringToFileWithLock(File fileName, String strData) {

        FileOutputStream fileOs = null;
        FileChannel fileChannel = null;
        FileLock flock = null;
        BufferedWriter bw = null;

        try {

			/* Test file and directory */
            // can file write
            if (fileName.exists()) {
                // An existing directory or an unwritable file is rejected with an IOException,
                // which the catch below logs.
                if (fileName.isDirectory()) {
                    throw new IOException(
                            "File '"
                                    + fileName
                                    + "' exists but is a directory");
                }
                if (fileName.canWrite() == false) {
                    throw new IOException(
                            "File '" + fileName
                                    + "' cannot be written to");
                }
            } else {
                File parent = fileName.getParentFile();
                // mkdirs returns false when the directory already exists, so isDirectory separates
                // that case from a real failure.
                if (parent != null && !parent.mkdirs()
                        && !parent.isDirectory()) {
                    throw new IOException(
                            "Directory '" + parent
                                    + "' could not be created");
                }
            }

            // The file is opened in append mode so nothing is erased before the lock is held; the
            // truncate below clears it only after locking.
            fileOs = new FileOutputStream(fileName, true);
            fileChannel = fileOs.getChannel();

            // Makes up to three tryLock attempts and sleeps 100 ms after each miss, so a busy lock
            // costs about 300 ms before giving up. tryLock returns null when another process holds
            // the lock and throws if this JVM already holds one.
            for (int i = 0; i < 3; i++) {
                flock = fileChannel.tryLock();
                //lock held elsewhere
                if (flock == null) {
                    //try again 100 ms
                    Thread.sleep(100);
                } else {
                    break;
                }
            }

            if (flock != null) {
                // After truncation the append position is the new end, offset 0, so strData
                // replaces the old contents; the writer uses the platform default charset.
                fileChannel.truncate(0);
                bw = new BufferedWriter(new OutputStreamWriter(fileOs));
                bw.write(strData);
            } else {
                throw new IOException("File '" + fileName
                        + "' cannot get lock.");
            }


        } catch (Exception ex) {
            // Every failure, including an interrupted sleep or a lock never obtained, is only
            // logged, and the caller gets no signal.
            TvLog2.error("FileUtils", "### writeLineStringToFileWithProcessLock ex:" + ex.toString());
        } finally {
            if (bw != null) {
                try {
                    bw.close();//close will close the fileOs
                } catch (IOException e) {
                    TvLog2.error("FileUtils", "### writeLineStringToFileWithProcessLock bw.close ex:" + e.toString());
                }
            }
            //release Lock
            if (flock != null && flock.isValid()) {
                try {
                    flock.release();
                } catch (IOException e) {
                    TvLog2.error("FileUtils", "### writeLineStringToFileWithProcessLock lock.release ex:" + e.toString());
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();//close will close the fileOs
                } catch (IOException e) {
                    TvLog2.error("FileUtils", "### writeLineStringToFileWithProcessLock channel.close ex:" + e.toString());
                }
            }
        }
    }
}
