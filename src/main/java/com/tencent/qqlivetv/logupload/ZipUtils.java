/*
 * Compresses a file or a directory tree into a zip archive with java.util.zip. zipPath and
 * zipSibling put the archive next to the source, named after the source up to its first dot.
 * zipFileTo writes the archive, and addEntry recurses through directories so that entry names keep
 * the path from the source's own name downward. Errors propagate to the caller as IOException.
 */
package com.tencent.qqlivetv.logupload;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class ZipUtils {
    /**
     * 将同名的文件（去掉后缀名）压缩为相同文件名的Zip，放在同级文件夹
     *
     * @param filePath 要压缩的文件（夹）名
     * @throws IOException 当压缩过程出错时抛出
     */
    public static void zipSibling(File filePath) throws IOException {
        //原文件的名字
        String fileName = filePath.getName();
        //去掉扩展名的文件名
        String pathName = fileName!=null&&fileName.contains(".")?fileName.substring(0, fileName.indexOf(".")):fileName;
        // Example: /sdcard/cov/a.txt becomes /sdcard/cov/a.zip, and the directory /sdcard/gcov
        // becomes /sdcard/gcov.zip. FileOutputStream overwrites any existing file with that name.
        zipFileToPath(filePath, filePath.getParent() + File.separator + pathName + ".zip");
    }

    /**
     * 将文件（夹）压缩为指定文件
     *
     * @param filePath 要压缩的文件（夹）名
     * @param zipFile  压缩后要存储的文件
     * @throws IOException 当压缩过程出错时抛出
     */
    public static void zipFileTo(File filePath, File zipFile) throws IOException {
        CheckedOutputStream cos = new CheckedOutputStream(new FileOutputStream(zipFile),
                new CRC32());
        // Closing out writes the zip's central directory and closes the wrapped streams and the
        // file.
        ZipOutputStream out = new ZipOutputStream(cos);
        // With an empty root prefix the source's own name becomes the first path component, e.g.
        // "gcov/x.gcda" or just "a.txt".
        addEntry(filePath, out, "");
        out.flush();
        out.close();
    }

    /**
     * 将文件（夹）压缩为指定路径的文件
     *
     * @param filePath 要压缩的文件（夹）名
     * @param zipFile  压缩后要存储的文件路径
     * @throws IOException 当压缩过程出错时抛出
     */
    public static void zipFileToPath(File filePath, String zipFile) throws IOException {
        File file = new File(zipFile);
        zipFileTo(filePath, file);
    }

    /**
     * 将filePath文件（夹）添加到压缩流中，条目名以rootPath为前缀
     */
    private static void addEntry(File filePath, ZipOutputStream out, String rootPath) throws IOException {
        // Anything that is not a directory, including a missing path, goes to addFileEntry, where
        // opening it throws an IOException.
        if (filePath.isDirectory()) {
            addDirectoryEntries(filePath, out, rootPath);
        } else {
            addFileEntry(filePath, out, rootPath);
        }
    }

    public static void zipPath(String filePathName) throws IOException {
        File file=new File(filePathName);
        zipSibling(file);
    }

    private static void addDirectoryEntries(File filePath, ZipOutputStream out,
                                            String rootPath) throws IOException {
        // A null listing from an unreadable directory adds nothing, not even a directory entry.
        File[] tmp = filePath.listFiles();
        if (tmp == null) {
            return;
        }
        // Empty directories get an explicit "name/" entry so they survive extraction; non-empty
        // ones are implied by their children's paths.
        if (tmp.length < 1) {
            out.putNextEntry(new ZipEntry(rootPath + filePath.getName() + "/"));
            out.closeEntry();
        }
        for (File file : tmp) {
            addEntry(file, out, rootPath + filePath.getName() + "/");
        }
    }

    private static void addFileEntry(File filePath, ZipOutputStream out, String rootPath) throws IOException {
        final int sBufferSize = 1024;
        // The entry is opened before the source file. If opening the file fails, finally still
        // closes the entry, leaving an empty entry in the archive, and the exception propagates.
        out.putNextEntry(new ZipEntry(rootPath + filePath.getName()));
        int len;
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(filePath));
            byte[] data = new byte[sBufferSize];
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            while ((len = in.read(data, 0, sBufferSize)) != -1) {
                out.write(data, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            out.closeEntry();
        }
    }
}
