/*
 * Shows a remote image in this view and keeps a small on-disk cache of downloaded images, keyed by
 * an MD5 string the caller passes in. On construction it indexes the existing cache files, those
 * with the cache prefix and .png suffix, in the external cache directory, or in the internal one
 * when external storage is unavailable; each path is mapped to its modified time. showPage checks
 * that index. A hit reads the file on the calling thread; a miss downloads on a pool thread, then
 * displays the bytes and writes them to the cache. Before each write the oldest entries are
 * deleted until the count is under the limit, which defaults to one.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class AsyncCachedImageView extends AppCompatImageView {

    private final String cachePrefix = "advimg_";
    private final String cacheSuffix = ".png";
    private String cacheDir;
    /**
     * Maps each full cache file path to its last-modified time. showPage consults only this map,
     * so a file on disk that is missing from it is treated as absent. It is read in showPage and
     * written from the download thread in writeCacheFile.
     */
    private Map<String, Long> cacheFileTimes;
    /**
     * Upper bound on cached files. trimCache deletes entries until the index holds fewer than
     * this, so with the default of 1 each new image replaces the previous one.
     */
    private int maxCacheCount = 1;
    private Context context;
    /**
     * Holds the latest decoded bitmap so the runnable posted in showBitmap can read it on the UI
     * thread.
     */
    private Bitmap cachedBitmap;

    public AsyncCachedImageView(Context context) {
        this(context, null);
    }

    public AsyncCachedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncCachedImageView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        init();
    }

    /**
     * Takes effect at the next cache write; files beyond a lowered limit stay until then.
     */
    public void setDefaultPicCacheNum(int num) {
        this.maxCacheCount = num;
    }

    /**
     * md5 is used only to build the cache file name and is never compared with the downloaded
     * bytes, and uri is used only on a cache miss. The view is made visible at once, before a
     * downloaded image arrives.
     */
    public void showPage(String uri, String md5) {
        TvLog2.debug("AsyncCachedImageView" , "show Page--->picUrl" + uri + ";MD5" + md5);

        // This is a lookup in the in-memory index, not a check that the file exists, so a hit
        // needs this path to match exactly a key stored by loadCacheIndex or writeCacheFile.
        String cacheFileName = getCacheFilePath(md5);
        TvLog2.debug("AsyncCachedImageView" , "cache file name-->" + cacheFileName + "; contains-->"
                + cacheFileTimes.containsKey(cacheFileName));

        if (cacheFileTimes.containsKey(cacheFileName)) {
            loadLocalImage(md5);
        } else {
            downloadImage(uri, md5);
        }

        setVisibility(View.VISIBLE);
    }

    private void init() {
        loadCacheIndex();
    }

    private void loadCacheIndex() {
        cacheFileTimes = new HashMap<String, Long>();
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache directory is the fallback.
        File dir = context.getExternalCacheDir();
        if (dir == null)
            dir = context.getCacheDir();
        cacheDir = dir.getPath();
        TvLog2.debug("AsyncCachedImageView" , "cache file path-->" + cacheDir);

        // listFiles returns null on an I/O error, in which case the index simply stays empty.
        File[] files = dir.listFiles(new CacheFileFilter());
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getPath();
                long lastModified = files[i].lastModified();
                TvLog2.debug("AsyncCachedImageView" , "mCacheFileInfos put-->" + name);
                cacheFileTimes.put(name, lastModified);
            }
        }
    }

    /**
     * Decoding runs on the caller's thread: the UI thread for cache hits and a pool thread for
     * downloads. Only setImageBitmap is posted to the UI thread, and only when the context is an
     * Activity; otherwise nothing is displayed. decodeByteArray returns null for undecodable data,
     * which clears the image.
     */
    private void showBitmap(final byte[] decodedImage) {
        cachedBitmap = BitmapFactory.decodeByteArray(
                decodedImage, 0,
                decodedImage.length);

        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AsyncCachedImageView.this
                            .setImageBitmap(cachedBitmap);
                }
            });
        }
    }

    /**
     * A missing or unreadable file is only logged, and its index entry remains, so later calls for
     * this md5 take this path again.
     */
    private void loadLocalImage(String md5) {
        String filePath = getCacheFilePath(md5);
        FileInputStream is = null;
        try {
            is = new FileInputStream(new File(filePath));
            final byte[] decodedImage = readStream(is);
            TvLog2.debug("AsyncCachedImageView" , "getLocalImage-->" + decodedImage);
            showBitmap(decodedImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                TvLog2.error("AsyncCachedImageView" , "is close failed");
            }
        }
    }

    /**
     * downloadBytes returns null instead of throwing, so a failed download leaves the view
     * unchanged. The IOException caught here comes from writeCacheFile.
     */
    private void downloadImage(final String uri, final String md5) {
        ThreadPoolManager.execute2(new Runnable() {

            @Override
            public void run() {
                try {
                    ImageDownloader downloader = new ImageDownloader();
                    byte[] decodedImage = downloader.downloadBytes(uri);

                    if (decodedImage != null) {
                        TvLog2.info("AsyncCachedImageView" , "getUrlImage--> data size" + decodedImage.length);
                        // Display comes before the write, so a failed cache write does not stop
                        // the image from showing.
                        showBitmap(decodedImage);
                        writeCacheFile(md5, decodedImage);
                    }
                } catch (MalformedURLException e) {
                    TvLog2.error("AsyncCachedImageView" , "MalformedURLException-->" + e);
                } catch (IOException e) {
                    TvLog2.error("AsyncCachedImageView" , "IOException-->" + e);
                }
            }

        });
    }

    /**
     * Copies the whole stream into memory in 100-byte reads until read returns -1. The caller
     * closes the stream.
     */
    private byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[100];
        int len;
        while ((len = is.read(b)) != -1) {
            bos.write(b, 0, len);
        }
        byte[] data = bos.toByteArray();
        bos.close();

        return data;
    }

    /**
     * fileName is the md5 key, which is turned into a full path below. Trimming runs before the
     * new entry is added, so that entry is never a deletion candidate.
     */
    private void writeCacheFile(String fileName, byte[] data) throws IOException {
        trimCache();
        String path = getCacheFilePath(fileName);

        TvLog2.info("AsyncCachedImageView" , "write cache file-->" + path);

        File file = new File(path);
        // Removes an existing file at the same path. Its index entry is overwritten by the put
        // below.
        if (file.exists())
            file.delete();

        OutputStream os = null;
        try {
            os = new FileOutputStream(path);
            os.write(data);

            cacheFileTimes.put(path, file.lastModified());
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                throw e;
            }
        }
    }

    /**
     * Example: cacheDir "/c" and md5 "abc" give "/c/advimg_abc.png".
     */
    private String getCacheFilePath(String md5) {
        return cacheDir + File.separator + cachePrefix + md5 + cacheSuffix;
    }

    private void trimCache() {
        // The loop ends once the index is below the limit, or when the chosen oldest file no
        // longer exists on disk; in that case its entry stays in the index. Example: with
        // maxCacheCount 3 and three indexed files, one file is deleted, leaving room for the new
        // one.
        while (cacheFileTimes.size() >= maxCacheCount) {
            String deleteFileName = getEarliestCacheFile();
            File file = new File(deleteFileName);
            if (!file.exists())
                break;

            TvLog2.debug("AsyncCachedImageView" , "delete cache file-->" + file.getPath());

            file.delete();
            cacheFileTimes.remove(deleteFileName);
        }
    }

    /**
     * Linear scan for the smallest modified time. Because the test is <=, the last of several
     * equal times wins, and HashMap iteration order is unspecified. Returns "" when the map is
     * empty.
     */
    private String getEarliestCacheFile() {
        long minTime = Long.MAX_VALUE;
        String deleteFileName = "";

        Iterator iter = cacheFileTimes.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();

            TvLog2.debug("AsyncCachedImageView" , "file name-->" + (String) entry.getKey()
                    + ";time-->" + (Long) entry.getValue());

            if ((Long) entry.getValue() <= minTime) {
                deleteFileName = (String) entry.getKey();
                minTime = (Long) entry.getValue();
            }
        }
        return deleteFileName;
    }

    /**
     * Used by loadCacheIndex, so only files named with the cache prefix and suffix are indexed.
     * Other files in the shared cache directory are never tracked or deleted.
     */
    class CacheFileFilter implements FileFilter {

        private boolean hasPngSuffix(String name) {
            return name.endsWith(cacheSuffix);
        }

        private boolean hasCachePrefix(String name) {
            return name.startsWith(cachePrefix);
        }

        @Override
        public boolean accept(File file) {
            return hasCachePrefix(file.getName())
                    && hasPngSuffix(file.getName());
        }
    }

    /**
     * Performs a blocking HTTP GET, so it must run off the UI thread. Each failure is stored as a
     * message in errorMessage instead of being thrown.
     */
    public class ImageDownloader {
        private String errorMessage;

        /**
         * Returns the whole response body as bytes, or null when the status is not 200 or any I/O
         * step fails.
         */
        public byte[] downloadBytes(String urlString) {
            byte[] result = null;
            try {
                HttpEntity entity = fetchEntity(urlString);
                if (entity != null)
                    result = EntityUtils.toByteArray(entity);
            } catch (IOException e) {
                errorMessage = e.getMessage();
            }
            return result;
        }

        private HttpEntity fetchEntity(String uri) {
            HttpEntity result = null;

            try {
                HttpGet get = new HttpGet(uri);
                // Sends the shared account cookie from AccountProxy with every image request.
                get.addHeader("cookie", AccountProxy.getCommonCookie());
                HttpResponse response = CommonUtils.getHttpClient4HTTPS()
                        .execute(get);
                int code = response.getStatusLine().getStatusCode();

                // Only status 200 yields a body. Any other code, including other 2xx codes,
                // records "HTTP: " followed by the code and returns null.
                if (code == HttpStatus.SC_OK)
                    result = response.getEntity();
                else
                    errorMessage = "HTTP: " + code;
            } catch (ClientProtocolException e) {
                errorMessage = e.getMessage();
            } catch (IOException e) {
                errorMessage = e.getMessage();
            }

            return result;
        }

    }

}
