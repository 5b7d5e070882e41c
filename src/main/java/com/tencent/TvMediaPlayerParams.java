package com.tencent;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * JCE 结构：窗口播放器的打开参数（由页面序列化后交给 WindowPlayerProxy）及其中的本地视频。
 */
public final class TvMediaPlayerParams {

    private TvMediaPlayerParams() {
    }

    /**
     * 播放列表中的一个视频。
     */
    public static final class LocalVideo extends JceStruct {
        public String vid = "";
        public String title = "";
        public String coverId = "";
        public String horizImgUrl = "";
        public boolean hasFeature = true;
        public String menuPicUrl = "";
        public String totalTime = "";

        @Override
        public void writeTo(JceOutputStream out) {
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
            vid = in.readString(0, false);
            title = in.readString(1, false);
            coverId = in.readString(2, false);
            horizImgUrl = in.readString(3, false);
            hasFeature = in.read(hasFeature, 4, false);
            menuPicUrl = in.readString(5, false);
            totalTime = in.readString(6, false);
        }
    }

    /**
     * 打开或切换窗口播放的参数：a/b/c/d 为窗口的 x/y/宽/高，e 播放数据，f 专辑 id，g 视频 id，
     * h 播放器类型，i 儿童模式，j 组件 id，k 新的播放，l 上报 json，m 本地视频列表，n 选集页码，
     * o 隐藏播放，p 暂停。
     */
    public static final class PlayerParams extends JceStruct {
        public int a = 0;
        public int b = 0;
        public int c = 0;
        public int d = 0;
        public String e = "";
        public String f = "";
        public String g = "";
        public String h = "";
        public boolean i = false;
        public String j = "";
        public boolean k = false;
        public String l = "";
        public ArrayList<LocalVideo> m = null;
        public int n = 0;
        public boolean o = false;
        public boolean p = false;

        static ArrayList<LocalVideo> mTemplate = null;

        static {
            mTemplate = new ArrayList<LocalVideo>();
            mTemplate.add(new LocalVideo());
        }

        @Override
        public void writeTo(JceOutputStream out) {
            out.write(a, 0);
            out.write(b, 1);
            out.write(c, 2);
            out.write(d, 3);
            if (e != null) {
                out.write(e, 4);
            }
            if (f != null) {
                out.write(f, 5);
            }
            if (g != null) {
                out.write(g, 6);
            }
            if (h != null) {
                out.write(h, 7);
            }
            out.write(i, 8);
            if (j != null) {
                out.write(j, 9);
            }
            out.write(k, 10);
            if (l != null) {
                out.write(l, 11);
            }
            if (m != null) {
                out.write(m, 12);
            }
            out.write(n, 13);
            out.write(o, 14);
            out.write(p, 15);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void readFrom(JceInputStream in) {
            a = in.read(a, 0, false);
            b = in.read(b, 1, false);
            c = in.read(c, 2, false);
            d = in.read(d, 3, false);
            e = in.readString(4, false);
            f = in.readString(5, false);
            g = in.readString(6, false);
            h = in.readString(7, false);
            i = in.read(i, 8, false);
            j = in.readString(9, false);
            k = in.read(k, 10, false);
            l = in.readString(11, false);
            m = (ArrayList<LocalVideo>) in.read(mTemplate, 12, false);
            n = in.read(n, 13, false);
            o = in.read(o, 14, false);
            p = in.read(p, 15, false);
        }
    }
}
