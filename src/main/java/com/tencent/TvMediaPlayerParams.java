/*
 * Wraps two JCE structs that serialize window-player parameters by numbered tag: LocalVideo uses
 * tags 0 to 6, and PlayerParams uses tags 0 to 15, with tag 12 holding a list of LocalVideo. In
 * each struct, writeTo and readFrom must use the same tag and type for a field, or data written on
 * one side is misread on the other. writeTo leaves out null strings and a null list, while ints
 * and booleans are always written.
 */
package com.tencent;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * JCE 结构：窗口播放器的打开参数（由页面序列化后交给 WindowPlayerProxy）及其中的本地视频。
 */
public final class TvMediaPlayerParams {

    /**
     * The private constructor means the class only groups the two nested structs.
     */
    private TvMediaPlayerParams() {
    }

    /**
     * 播放列表中的一个视频。
     */
    public static final class LocalVideo extends JceStruct {
        /**
         * Strings start empty rather than null, so writeTo includes them unless a caller sets one
         * to null.
         */
        public String vid = "";
        public String title = "";
        public String coverId = "";
        public String horizImgUrl = "";
        public boolean hasFeature = true;
        public String menuPicUrl = "";
        public String totalTime = "";

        @Override
        public void writeTo(JceOutputStream out) {
            // A null string is left out of the stream rather than written.
            if (vid != null) {
                out.write(vid, 0);
            }
            if (title != null) {
                out.write(title, 1);
            }
            if (coverId != null) {
                out.write(coverId, 2);
            }
            if (horizImgUrl != null) {
                out.write(horizImgUrl, 3);
            }
            // Booleans are always written, even at their initial value.
            out.write(hasFeature, 4);
            if (menuPicUrl != null) {
                out.write(menuPicUrl, 5);
            }
            if (totalTime != null) {
                out.write(totalTime, 6);
            }
        }

        @Override
        public void readFrom(JceInputStream in) {
            // Each tag read here matches the one written in writeTo, so add new fields to both
            // methods with the same tag.
            vid = in.readString(0, false);
            title = in.readString(1, false);
            coverId = in.readString(2, false);
            horizImgUrl = in.readString(3, false);
            // The current value, true on a new struct, is passed along with tag 4.
            hasFeature = in.read(hasFeature, 4, false);
            menuPicUrl = in.readString(5, false);
            totalTime = in.readString(6, false);
        }
    }

    /**
     * 打开或切换窗口播放的参数：窗口的位置与大小、播放数据、专辑与视频 id、播放器类型、儿童模式、组件 id、
     * 新的播放、上报 json、本地视频列表、选集页码、隐藏播放与暂停。
     */
    public static final class PlayerParams extends JceStruct {
        public int x = 0;
        public int y = 0;
        public int width = 0;
        public int height = 0;
        public String playData = "";
        public String cid = "";
        public String vid = "";
        public String playerType = "";
        public boolean isChildMode = false;
        public String componentId = "";
        public boolean isNewPlay = false;
        public String reportJson = "";
        /**
         * Unlike the strings, the list starts null, so a struct never given videos writes no tag
         * 12.
         */
        public ArrayList<LocalVideo> localVideos = null;
        public int pageIndex = 0;
        public boolean isHidePlay = false;
        public boolean isPaused = false;

        /**
         * One-element sample list passed to the read of tag 12 so the reader knows the element
         * type; it is built once in the static block and shared by every instance.
         */
        static ArrayList<LocalVideo> mTemplate = null;

        static {
            mTemplate = new ArrayList<LocalVideo>();
            mTemplate.add(new LocalVideo());
        }

        @Override
        public void writeTo(JceOutputStream out) {
            out.write(x, 0);
            out.write(y, 1);
            out.write(width, 2);
            out.write(height, 3);
            if (playData != null) {
                out.write(playData, 4);
            }
            if (cid != null) {
                out.write(cid, 5);
            }
            if (vid != null) {
                out.write(vid, 6);
            }
            if (playerType != null) {
                out.write(playerType, 7);
            }
            out.write(isChildMode, 8);
            if (componentId != null) {
                out.write(componentId, 9);
            }
            out.write(isNewPlay, 10);
            if (reportJson != null) {
                out.write(reportJson, 11);
            }
            if (localVideos != null) {
                out.write(localVideos, 12);
            }
            out.write(pageIndex, 13);
            out.write(isHidePlay, 14);
            out.write(isPaused, 15);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void readFrom(JceInputStream in) {
            x = in.read(x, 0, false);
            y = in.read(y, 1, false);
            width = in.read(width, 2, false);
            height = in.read(height, 3, false);
            playData = in.readString(4, false);
            cid = in.readString(5, false);
            vid = in.readString(6, false);
            playerType = in.readString(7, false);
            isChildMode = in.read(isChildMode, 8, false);
            componentId = in.readString(9, false);
            isNewPlay = in.read(isNewPlay, 10, false);
            reportJson = in.readString(11, false);
            // The cast is unchecked because the read returns a plain object typed like the
            // template.
            localVideos = (ArrayList<LocalVideo>) in.read(mTemplate, 12, false);
            pageIndex = in.read(pageIndex, 13, false);
            isHidePlay = in.read(isHidePlay, 14, false);
            isPaused = in.read(isPaused, 15, false);
        }
    }
}
