/*
 * Picks an image URL whose width is closest to a target from a JSON object whose keys encode
 * sizes, such as "pic_460x260". selectPicUrl parses each pic_ key into width and height and pairs
 * them with the key's URL. It passes the list to selectImage, which sorts by width and
 * binary-searches for the target width chosen by the scale argument.
 */
package com.tencent.qqlive.utils;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 图片选择器类
 */
public class ImageSelector {
    
    /**
     * 图片宽度比较器
     */
    static class WidthComparator implements Comparator {

        /**
         * Orders by ascending width; Collections.sort is stable, so images of equal width keep
         * their key order.
         */
        public int compare(Object o1, Object o2) {
            ImageInfo first = (ImageInfo) o1;
            ImageInfo second = (ImageInfo) o2;
            if (first.width < second.width) return -1;
            else if (first.width > second.width) return 1;
            else return 0;
        }

    }
    
    /**
     * 从json字符结构中选择合适尺寸的图片地址
     */
    public static String selectPicUrl(JSONObject json, char delimiter) {
        ImageInfo imageInfo = null;
        ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
        Iterator iterator = json.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (key.startsWith("pic_")) {
                Integer widthAndHeight = parsePicKey(key, delimiter);
                if (widthAndHeight != null) {
                    // The low 16 bits hold the width and the rest the height, so "pic_460x260"
                    // with delimiter 'x' gives width 460 and height 260.
                    int width = widthAndHeight & 0xFFFF;
                    int height = widthAndHeight >> 16;
                    ImageInfo temp = new ImageInfo(width, height, json.optString(key));
                    images.add(temp);
                }
            }
        }
        if (images.size() > 0) {
           imageInfo = selectImage(images, 3);
        }
        if (imageInfo != null) return imageInfo.url;
        return null;
    }
    
    /**
     * 解析图片尺寸信息
     * @param key　json对象中的key
     * @param delimiter　尺寸分隔符
     * @return　格式为:,(高度,宽度)
     */
    private static Integer parsePicKey(String key, char delimiter) {
        // Width is the text between the first '_' and the next delimiter; height is everything
        // after that delimiter. Widths above 65535 do not survive unpacking. Keys without both
        // separators, or with non-numeric parts, return null.
        if (TextUtils.isEmpty(key)) return null;
        int beginIndex = key.indexOf('_');
        int midIndex = key.indexOf(delimiter, beginIndex + 1);
        if (beginIndex != -1 && midIndex != -1) {
            try {
                Integer width = Integer.valueOf(key.substring(beginIndex + 1, midIndex));
                Integer height = Integer.valueOf(key.substring(midIndex + 1));
                return width | (height << 16);
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return null;
    }

    public static class ImageInfo {
        public int width;
        public int height;
        public String url;
        public ImageInfo(int width, int height, String url) {
            this.width = width;
            this.height = height;
            this.url = url;
        }
    }
    
    /**
     * Sorts the caller's list in place by width. Scale 1 targets 890 and scale 3 targets 460; for
     * any other scale no search runs and the narrowest image is returned.
     */
    public static ImageInfo selectImage(ArrayList<ImageInfo> images, int scale) {
        if (images == null || images.size() == 0) {
            throw new IllegalArgumentException();
        }
        CommonParams.getScreenWidth();
        ImageInfo info = null;
        Collections.sort(images, new WidthComparator());
        if (1 == scale) {
            info = findClosestImage(images, 890);
        } else if(3 == scale){
            info = findClosestImage(images, 460);
        }

        if (info == null) {
            TvLog2.error("ImageSelector", "not find suitable img!!!!!");
            info = images.get(0);
        } else if (info != null && TextUtils.isEmpty(info.url)) {
            int index = images.indexOf(info);
            if (index == images.size() - 1 && index > 0) {
                index = index - 1;
            } else if (index < images.size() - 1) {
                index = index + 1;
            }
            info = images.get(index);
        } 
        return info;
    }
    
    /**
     * 通过二分查找法查找最接近指定的宽度的图片
     * @param images 图片url列表
     * @param screenWidth 目标宽度
     * @return　最接近指定宽度的图片
     */
    private static ImageInfo findClosestImage(ArrayList<ImageInfo> images, int screenWidth) {
        int begin = 0;
        int end = images.size() - 1;
        ImageInfo info = null;
        while (begin <= end) {
            int mid = (begin + end)/2;
            info = images.get(mid);
            if (info.width == screenWidth) {
                return info;
            } else if (info.width > screenWidth) {
                end = mid -1;
            } else {
                begin = mid + 1;
            }
        }
        if (begin < images.size() && end >= 0) {
            ImageInfo lower = images.get(end);
            ImageInfo upper = images.get(begin);
            info = (screenWidth - lower.width <= upper.width - screenWidth) ? lower : upper;
        }
        return info;
    }   
    
}
