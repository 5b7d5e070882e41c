/*
 * Replaces or reads one line of a file under an OS file lock, so processes sharing the file do not
 * read half-written content. The writer takes an exclusive lock and the reader a shared one. Each
 * tries three times, with a 100 ms pause after every miss. Failures are only logged: a failed
 * write is dropped and a failed read yields an empty string.
 */
package com.lanvenex.utils.guid;

import com.lanvenex.utils.log.TvLog2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

class ProcessLockFileUtils {
  /**
   * Content replaces the whole file as given, with no line separator added; missing parent
   * directories are created first.
   */
  static void writeLineToFileWithLock(File file, String content) {
    BufferedWriter bw = null;
    FileChannel channel = null;
    FileLock lock = null;
    try {
      if (file.exists()) {
        if (file.isDirectory()) {
          throw new IOException("File '" + file + "' exists but is a directory");
        }

        if (file.canWrite() == false) {
          throw new IOException("File '" + file + "' cannot be written to");
        }
      } else {
        File parent = file.getParentFile();
        if (parent != null) {
          // mkdirs also returns false when the directory already exists, so isDirectory tells that
          // case from a real failure.
          if (!parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("Directory '" + parent + "' could not be created");
          }
        }
      }

      // Append true keeps the old content here; the file is truncated only once the lock is held.
      FileOutputStream fos = new FileOutputStream(file, true);
      channel = fos.getChannel();
      // 准备获取文件锁，如果操作失败，最多重试3次
      for (int i = 0; i < 3; i++) {
        // Returns null while another process holds the lock; an overlapping lock within this
        // process throws instead, which the catch below logs. Three misses cost about 300 ms
        // before giving up.
        lock = channel.tryLock();

        if (lock == null) {
          Thread.sleep(100);
        } else {
          break;
        }
      }

      if (lock != null) {
        // Truncating under the exclusive lock means no locked reader sees the file between
        // emptying and writing.
        channel.truncate(0);
        bw = new BufferedWriter(new OutputStreamWriter(fos));
        bw.write(content);
      } else {
        throw new IOException("File '" + file + "' cannot get lock.");
      }
    } catch (Exception ex) {
      TvLog2.error("TvGuidFileUtils", "### writeLineStringToFileWithProcessLock ex:" + ex.toString());
    } finally {
      if (bw != null) {
        try {
          bw.close();
        } catch (IOException ex) {
          TvLog2.error("TvGuidFileUtils", "### writeLineStringToFileWithProcessLock bw.close ex:" + ex.toString());
        }
      }

      // Closing the writer also closes the stream and its channel, which invalidates the lock, so
      // isValid keeps release from throwing on a closed channel.
      if (lock != null && lock.isValid()) {
        try {
          lock.release();
        } catch (IOException ex) {
          TvLog2.error("TvGuidFileUtils", "### writeLineStringToFileWithProcessLock lock.release ex:" + ex.toString());
        }
      }

      if (channel != null) {
        try {
          channel.close();
        } catch (IOException ex) {
          TvLog2.error("TvGuidFileUtils", "### writeLineStringToFileWithProcessLock channel.close ex:" + ex.toString());
        }
      }
    }
  }

  /**
   * Returns the first line without its terminator, or an empty string if the file is missing,
   * unreadable, empty or cannot be locked.
   */
  static String readLineFromFileWithLock(File file) {
    String result = "";
    BufferedReader br = null;
    FileChannel channel = null;
    FileLock lock = null;
    try {
      if (file.exists() == false) {
        throw new FileNotFoundException("File '" + file + "' does not exist");
      }
      if (file.isDirectory()) {
        throw new IOException("File '" + file + "' exists but is a directory");
      }
      if (file.canRead() == false) {
        throw new IOException("File '" + file + "' cannot be read");
      }

      FileInputStream fis = new FileInputStream(file);
      channel = fis.getChannel();
      // 准备获取文件锁，如果操作失败，最多重试3次
      for (int i = 0; i < 3; i++) {
        // A shared lock over the whole file lets readers overlap each other but not a writer, and
        // it works on this read-only input channel.
        lock = channel.tryLock(0, Long.MAX_VALUE, true);

        if (lock == null) {
          Thread.sleep(100);
        } else {
          break;
        }
      }

      if (lock != null) {
        br = new BufferedReader(new InputStreamReader(fis));
        result = br.readLine();
      } else {
        throw new IOException("File '" + file + "' cannot get lock.");
      }
    } catch (Exception ex) {
      TvLog2.error("TvGuidFileUtils", "### readLineStringFromFileWithProcessLock ex:" + ex.toString());
    } finally {
      if (br != null) {
        try {
          br.close();
        } catch (IOException ex) {
          TvLog2.error("TvGuidFileUtils", "### readLineStringFromFileWithProcessLock br.close ex:" + ex.toString());
        }
      }

      if (lock != null && lock.isValid()) {
        try {
          lock.release();
        } catch (IOException ex) {
          TvLog2.error("TvGuidFileUtils", "### readLineStringFromFileWithProcessLock lock.release ex:" + ex.toString());
        }
      }

      if (channel != null) {
        try {
          channel.close();
        } catch (IOException ex) {
          TvLog2.error("TvGuidFileUtils", "### readLineStringFromFileWithProcessLock channel.close ex:" + ex.toString());
        }
      }
    }

    // readLine returns null for an empty file, so null becomes an empty string here.
    return (result != null ? result : "");
  }
}
