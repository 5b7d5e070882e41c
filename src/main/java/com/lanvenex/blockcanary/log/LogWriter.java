/*
 * Appends time-stamped lines to separate "block" and "fps" log files in
 * BlockCanaryFiles.getLogDir(). Each file is reused until it reaches 2 MiB, and then a new
 * name-stamped file is started. One static lock serialises file selection, appends and deletion. A
 * single shared fileFilter has its prefix switched before each directory listing, so the prefix
 * must be set immediately before each listFiles or getLogFile call. cleanOldLogs trims each kind
 * to five files on the writer handler.
 */
package com.lanvenex.blockcanary.log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.blockcanary.BlockCanaryFiles;
import com.tencent.qqlivetv.capability.threads.HandlerThreads;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * log写文件管理类
 */
public class LogWriter {
    // 文件锁
    private static final Object lock = new Object();

    /**
     * Shared by block, fps and cleanup paths; its prefix decides which files a listing returns.
     */
    private static LogFileFilter fileFilter = new LogFileFilter();
    private static LogComparator comparator = new LogComparator();

    // 当前log文件
    private static File blockLogFile;
    /**
     * Cached per kind so later writes skip the directory scan until the file grows too large.
     */
    private static File fpsLogFile;

    /**
     * 文件是否超过大小
     *
     * @param log 文件
     * @return 是否达到2M
     */
    private static boolean isTooLarge(File log) {
        long size = log.length();
        // 1048576 bytes is one MiB. A 2,097,151-byte file gives about 1.99999 and is kept, while
        // 2,097,152 bytes gives exactly 2 and is rotated.
        float sizeM = size / 1048576.0f;
        return sizeM >= 2;
    }

    /**
     * 获取日志文件
     *
     * @param fileFilter 文件过滤类
     * @param create     强制创建
     * @return 日志文件
     */
    private static File getLogFile(LogFileFilter fileFilter, boolean create) {
        File logDir = BlockCanaryFiles.getLogDir();
        File[] oldFiles;

        // 是否强制创建新的log文件
        if (!create && null != (oldFiles = logDir.listFiles(fileFilter)) && oldFiles.length > 0) {
            synchronized (lock) {
                List<File> files = Arrays.asList(oldFiles);
                Collections.sort(files, comparator);
                // 从最新log文件开始检查
                for (int i = files.size() - 1; i >= 0; i--) {
                    File oldFile = files.get(i);
                    if (!isTooLarge(oldFile)) {
                        // 找到不超过阈值的log文件返回
                        return oldFile;
                    }
                }
            }
        }

        // 创建新的log文件
        String filePrefix = fileFilter.getPrefix();
        long timeMillis = System.currentTimeMillis();
        String daynow = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS", Locale.US).format(timeMillis);
        return new File(logDir, filePrefix + "-" + daynow + ".log");
    }

    /**
     * 记录block日志
     *
     * @param msg 日志信息
     */
    public static void logBlock(String msg) {
        // 首次写入时
        if (null == blockLogFile) {
            // The prefix must be set before getLogFile, because the shared filter decides which
            // existing files can be reused.
            fileFilter.setPrefix("block");
            blockLogFile = getLogFile(fileFilter, false);
        } else if (isTooLarge(blockLogFile)) {
            fileFilter.setPrefix("block");
            // Passing true skips reuse, because the cached file was just found to be full.
            blockLogFile = getLogFile(fileFilter, true);
        }
        appendLine(blockLogFile, msg);
    }


    /**
     * 记录fps日志
     *
     * @param msg 日志信息
     */
    public static void logFps(String msg) {
        // 首次写入时
        if (null == fpsLogFile) {
            fileFilter.setPrefix("fps");
            fpsLogFile = getLogFile(fileFilter, false);
        } else if (isTooLarge(fpsLogFile)) {
            fileFilter.setPrefix("fps");
            fpsLogFile = getLogFile(fileFilter, true);
        }
        appendLine(fpsLogFile, msg);
    }


    private static void appendLine(File file, String msg) {
        Closeable closeable = null;
        synchronized (lock) {
            try {
                // true opens in append mode, so earlier lines are kept.
                FileOutputStream fileOutputStream = new FileOutputStream(file, true);
                closeable = fileOutputStream;

                FileChannel fileChannel = fileOutputStream.getChannel();
                long time = System.currentTimeMillis();
                // Each line is prefixed with a second-precision timestamp and ends with CRLF. The
                // bytes use the platform default charset.
                byte[] array = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                        .format(time) + ": " + msg + "\r\n").getBytes();
                ByteBuffer byteBuffer = ByteBuffer.allocate(array.length);
                byteBuffer.put(array);
                // flip() resets position to 0 and the limit to the data length, so write() sends
                // the bytes just put.
                byteBuffer.flip();
                fileChannel.write(byteBuffer);

            } catch (Exception e) {
                // Write failures are only printed; the message is dropped and the caller is not
                // told.
                ThrowableExtension.printStackTrace(e);
            } finally {
                // Runs on success and on failure; closeable stays null if opening the stream
                // threw.
                closeQuietly(closeable);
            }
        }
    }

    /**
     * 清理旧的日志
     */
    public static void cleanOldLogs() {
        // The cleanup runs later on the writer handler rather than on the caller's thread.
        HandlerThreads.writerHandler().post(new Runnable() {
            @Override
            public void run() {
                // 删除block日志
                fileFilter.setPrefix("block");
                File[] blockOldFiles;
                if (null != (blockOldFiles = BlockCanaryFiles.getLogDir().listFiles(fileFilter))
                        && blockOldFiles.length > 5) {
                    synchronized (lock) {
                        List<File> files = Arrays.asList(blockOldFiles);
                        Collections.sort(files, comparator);
                        // With 8 block files, count is 3, so the first three in comparator order
                        // are deleted and the last five remain.
                        for (int i = 0, count = files.size() - 5; i < count; i++)
                            files.get(i).delete();
                    }
                }

                // 删除fps日志
                fileFilter.setPrefix("fps");
                File[] fpsOldFiles;
                if (null != (fpsOldFiles = BlockCanaryFiles.getLogDir().listFiles(fileFilter))
                        && fpsOldFiles.length > 5) {
                    synchronized (lock) {
                        List<File> files = Arrays.asList(fpsOldFiles);
                        Collections.sort(files, comparator);
                        // Same rule as for block files: all but the last five in sorted order are
                        // deleted.
                        for (int i = 0, count = files.size() - 5; i < count; i++)
                            files.get(i).delete();
                    }
                }
            }
        });
    }

    /**
     * Closes if non-null; an exception from close() is printed and not rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
            return;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
